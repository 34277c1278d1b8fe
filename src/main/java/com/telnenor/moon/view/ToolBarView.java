package com.telnenor.moon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnenor.moon.R;

/**
 * Drop-down menu of the message detail's action bar: share (id share) and delete (id delete).
 * A tap closes the menu and goes to the given listener.
 */
public class ToolBarView {
    private final PopupWindow mPopup;

    public ToolBarView(Context context, final View.OnClickListener listener) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(context.getResources().getColor(R.color.card_bg));
        mPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0));
        View.OnClickListener onItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
                listener.onClick(v);
            }
        };
        addItem(menu, R.id.share, context.getString(R.string.share_str), onItem);
        addItem(menu, R.id.delete, context.getString(R.string.msg_toolbar_delete), onItem);
    }

    private static void addItem(LinearLayout menu, int id, String text, View.OnClickListener onItem) {
        float density = menu.getResources().getDisplayMetrics().density;
        TextView item = new TextView(menu.getContext());
        item.setId(id);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(menu.getResources().getColor(R.color.text_primary));
        item.setOnClickListener(onItem);
        menu.addView(item, new LinearLayout.LayoutParams((int) (120 * density), (int) (44 * density)));
    }

    public void show(View anchor) {
        mPopup.showAsDropDown(anchor);
    }
}
