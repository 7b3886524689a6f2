/*
 * Shows a row of small indicator images that marks one position as selected. setImgCount rebuilds
 * the children as square ImageViews with the bin_def background and gives the first one bin_s.
 * setSelectPoint later moves bin_s to a given index and resets every other child to bin_def.
 * setImgSize takes effect only on the next setImgCount, because the size is read only while the
 * images are built.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnelin.domesticyto.R;

public class BinnerImgView extends LinearLayout {


    /**
     * Side length of each image in raw pixels; setImgCount reads it only while building the
     * images.
     */
    private int imgSize = 20;
    private int color;
    private int defColor = Color.parseColor("#999999");
    private Context context;

    public BinnerImgView(Context context) {
        super(context);
        init(context);
    }

    public BinnerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BinnerImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
    }


    public BinnerImgView setImgCount(int size) {

        // Clearing first makes repeated calls replace the images rather than append. A count of 0
        // or less leaves the view empty.
        removeAllViews();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            // The size and margins are raw pixels: imgSize square with 5 on each side.
            LayoutParams layoutParams = new LayoutParams(imgSize, imgSize);
            layoutParams.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.bin_def);

            addView(imageView);

        }

        // Guards the zero-count case, where there is no first child to mark.
        if (getChildCount() > 0)
            getChildAt(0).setBackgroundResource(R.drawable.bin_s);

        return this;
    }


    public BinnerImgView setImgColor(int color) {
        this.color = color;
        return this;
    }

    public BinnerImgView setDefColor(int defColor) {
        this.defColor = defColor;
        return this;
    }

    public BinnerImgView setImgSize(int size) {
        this.imgSize = size;
        return this;
    }

    /**
     * An index outside 0 to count-1 leaves every image unselected; for example, index 5 with 3
     * images resets all three to bin_def.
     */
    public BinnerImgView setSelectPoint(int index) {
        if (getChildCount() == 0)
            return this;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                getChildAt(i).setBackgroundResource(R.drawable.bin_s);
            } else {
                getChildAt(i).setBackgroundResource(R.drawable.bin_def);
            }
        }

        return this;
    }

}
