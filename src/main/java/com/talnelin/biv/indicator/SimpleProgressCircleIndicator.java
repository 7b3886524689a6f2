/*
 * Shows load progress as a circle with a percent label: getView inflates and keeps the view, and
 * onProgress writes each valid value into it.
 */
package com.talnelin.biv.indicator;

import android.view.LayoutInflater;
import android.view.View;

import com.talnelin.biv.view.YTOBigImageView;
import com.talnelin.view.R;

import java.util.Locale;

public class SimpleProgressCircleIndicator implements ProgressIndicator {

    private CircleProgressView mProgressView;

    @Override
    public View getView(YTOBigImageView container) {
        // attachToRoot is false, so the view is returned without being added to the container.
        mProgressView = (CircleProgressView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.yv_simple_progress_indicator, container, false);
        return mProgressView;
    }

    @Override
    public void onStart() {

    }

    @Override public void onProgress(int progress) {
        // Calls made before getView, or with values outside 0–100 such as 150, are ignored.
        if (mProgressView != null && progress >= 0 && progress <= 100) {
            mProgressView.setProgress(progress);
            // For example, 42 becomes the label "42%".
            mProgressView.setText(String.format(Locale.getDefault(), "%d%%", progress));
        }
    }

    @Override
    public void onFinish() {

    }
}
