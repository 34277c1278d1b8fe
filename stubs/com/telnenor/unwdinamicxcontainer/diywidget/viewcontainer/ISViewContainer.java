/* Stand-in for the maker's DinamicX container module: the status view that shows a network
 * error (icon, text, retry button) or an empty-data message. */
package com.telnenor.unwdinamicxcontainer.diywidget.viewcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ISViewContainer extends FrameLayout {
    private final ImageView icon;
    private final TextView message;
    private final Button retry;
    private View.OnClickListener errorListener;

    public ISViewContainer(Context context) {
        this(context, null);
    }

    public ISViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        retry = new Button(context);
        retry.setOnClickListener(v -> {
            if (errorListener != null) {
                errorListener.onClick(v);
            }
        });
        box.addView(icon);
        box.addView(message);
        box.addView(retry);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setErrorViewListener(View.OnClickListener listener) {
        this.errorListener = listener;
    }

    public void onNetworkError(String text, int iconRes, String buttonText) {
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        icon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        message.setText(text);
        retry.setText(buttonText);
        retry.setVisibility(VISIBLE);
    }

    public void onEmptyData(String text) {
        icon.setVisibility(GONE);
        message.setText(text);
        retry.setVisibility(GONE);
    }
}
