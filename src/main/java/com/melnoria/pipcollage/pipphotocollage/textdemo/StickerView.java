/*
 * Wraps a sticker's content view with a margin, a white border and a delete button in the
 * top-right corner, and lets the user drag the whole sticker. Touches move it by raw-screen
 * deltas. A touch that ends within touch slop of where it began counts as a click.
 * setControlItemsHidden shows or hides the border and the button together, and both start out
 * visible.
 */
package com.melnoria.pipcollage.pipphotocollage.textdemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the collage, which the user drags to move; while its controls show, a border
 * and a delete button that removes it.
 */
public class StickerView extends FrameLayout {

    private final ImageView deleteButton;
    private final GradientDrawable border = new GradientDrawable();
    private final int touchSlop;
    /**
     * downX and downY hold where the gesture began, for the click test; lastX and lastY hold the
     * previous event, for the move step.
     */
    private float downX, downY, lastX, lastY;

    /** sizeDp: the sticker's side in dp, or WRAP_CONTENT */
    public StickerView(Context context, View content, int sizeDp) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // its own size: the default layout params would stretch it over the whole collage
        int size = sizeDp > 0 ? dp(sizeDp) : sizeDp;
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        int buttonSize = dp(24);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half the button size on each side makes room for the button, which overlaps the
        // content's corner; with 24 dp that margin is 12 dp.
        contentParams.setMargins(buttonSize / 2, buttonSize / 2, buttonSize / 2, buttonSize / 2);
        addView(content, contentParams);

        border.setStroke(dp(1), Color.WHITE);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(android.R.drawable.ic_delete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(deleteButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
        setControlItemsHidden(false);
    }

    private int dp(int value) {
        // The cast truncates: 1 dp at density 1.5 gives 1 px, and 24 dp gives 36 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setControlItemsHidden(boolean hidden) {
        deleteButton.setVisibility(hidden ? GONE : VISIBLE);
        setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw values are screen positions, so they don't shift while the view moves under
                // the finger; view-local values would.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds only the step since the last event, so the sticker keeps its earlier offset
                // across separate drags.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // Compares each axis against the down point rather than the last point, so a drag
                // that returns to its start still counts as a click.
                if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, go to the framework; a cancel leaves the last
                // translation in place.
                return super.onTouchEvent(event);
        }
    }
}
