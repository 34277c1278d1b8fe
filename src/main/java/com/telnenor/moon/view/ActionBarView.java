/*
 * A LinearLayout that inflates the action bar layout into itself and exposes a back button, a
 * title and a command button. Clicks on both buttons come to this view's onClick, which forwards
 * each one by view id to whichever listener the owner has set. With no listener set, a click does
 * nothing. Both buttons draw their icons from a bundled font asset.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;

public class ActionBarView extends LinearLayout implements View.OnClickListener {
    private LinearLayout container;
    private View contentView;
    private TextView backView;
    private TextView titleView;
    private TextView commandView;
    private View.OnClickListener backListener;
    private View.OnClickListener commandListener;

    public ActionBarView(Context context) {
        super(context);

        initViews();
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    // the style attribute is not passed on
    public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Called by every constructor: inflates without a parent, adds the result to fill this layout,
     * then looks up the three child views, which the getters and setters below read.
     */
    private void initViews() {
        container = this;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.actionbar, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(contentView, lp);

        backView = (TextView) contentView.findViewById(R.id.actionbar_back);
        titleView = (TextView) contentView.findViewById(R.id.actionbar_title);
        commandView = (TextView) contentView.findViewById(R.id.actionbar_command);
        // This view is the click listener for both buttons, so onClick can route by id to whatever
        // listener is stored at the time of the click.
        backView.setOnClickListener(this);
        commandView.setOnClickListener(this);

        // The entity characters set below only draw as icons with this typeface.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/actionbar.ttf");
        backView.setTypeface(typeface);
        backView.setText(Html.fromHtml("&#321;"));
        commandView.setTypeface(typeface);
        commandView.setText(Html.fromHtml("&#358;"));
    }

    public final TextView getCommandView() {
        return commandView;
    }

    /**
     * Only stored here; onClick reads it at click time, so it can be set or replaced after
     * construction, and null makes the back button do nothing.
     */
    public final void setBackListener(View.OnClickListener listener) {
        backListener = listener;
    }

    public final void setCommandListener(View.OnClickListener listener) {
        commandListener = listener;
    }

    public final void setTitle(CharSequence str) {
        titleView.setText(str);
    }

    /**
     * GONE also removes the command button from the layout, not just from view.
     */
    public final void hideCommand() {
        commandView.setVisibility(View.GONE);
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnCommandListener {
        void onCommand();
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; a view with any other id is ignored.
        switch (v.getId()) {
        case R.id.actionbar_back :
            if (backListener != null)
                backListener.onClick(v);
            break;
        case R.id.actionbar_command :
            if (commandListener != null)
                commandListener.onClick(v);
            break;
        default :
            break;
        }
    }
}
