/*
 * An AppCompatEditText that puts a clear drawable in its right compound slot while it is focused
 * and non-empty. A text watcher and the focus callback both call updateClearMark, which leaves the
 * left, top and bottom drawables as they were. When a touch is released on the mark at the right
 * edge, the text is cleared with setText("").
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.telnenor.moon.R;

/**
 * Edit text with a clear mark at its right end while it has focus and holds text. Tapping the
 * mark empties the text, which the text watchers see like any other edit.
 */
public class ClearableEditTextView extends AppCompatEditText {
    /**
     * Loaded once in init with its intrinsic bounds; onTouchEvent reads the width of those bounds
     * to size the tap area.
     */
    private Drawable mClearDrawable;

    public ClearableEditTextView(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.clear_mark);
        // setCompoundDrawables uses the bounds as given and does not measure the drawable, so they
        // must be set before it is first shown.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, because text given before the watcher was added did not reach
        // it.
        updateClearMark();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    private void updateClearMark() {
        // Called from the super constructor's setText before init has run.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; the other three drawables are passed back unchanged so a
        // caller's icons survive.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mark is only tappable while it is shown, i.e. while the right drawable is set.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The tap area starts where the mark begins: e.g. width 600, right padding 20 and a 40
            // px mark give markStart 540, so a release from x 540 to the edge clears.
            int markStart = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= markStart) {
                setText("");
            }
        }
        // The event still goes to the superclass after clearing, so cursor and focus handling run
        // as usual.
        return super.onTouchEvent(event);
    }
}
