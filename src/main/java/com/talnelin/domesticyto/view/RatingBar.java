/*
 * Builds five equal-width star images and reads android:clickable, which is true unless set. Each
 * touch's x position is mapped to a whole star count. setStar clamps the value and redraws, and
 * only a touch that changes the count notifies the listener.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars: a tap or a slide sets the rating (whole stars) and tells the listener; a bar that
 * is not clickable only shows its rating.
 */
public class RatingBar extends LinearLayout {
    private static final int STARS = 5;
    private float mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});
        setClickable(a.getBoolean(0, true));
        a.recycle();
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showStars();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            // Returning false leaves the touch to the parent, so a display-only bar does not
            // react.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            // For width 500 and x 230: 230*5/500 = 2.3, and ceil gives 3. Math.max(1, …) keeps a
            // view of width 0 from dividing by zero.
            int star = (int) Math.ceil(event.getX() * STARS / Math.max(1, getWidth()));
            // A touch at x 0 or left of the view gives 0 or less and is raised to 1; one past the
            // right edge is lowered to 5.
            star = Math.max(1, Math.min(STARS, star));
            if (star != mStar) {
                setStar(star);
                if (mListener != null) {
                    mListener.onRatingChange(star);
                }
            }
        }
        // Consuming ACTION_DOWN keeps the move and up events of the same gesture coming to this
        // view.
        return true;
    }

    public void setStar(float star) {
        // Clamps to 0..5 without rounding and does not call the listener.
        mStar = Math.max(0, Math.min(STARS, star));
        showStars();
    }

    public float getStar() {
        return mStar;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private void showStars() {
        // Star i is lit while i < mStar, so 2.5 lights three stars (0, 1 and 2).
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mStar
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
