package com.talnelin.resourelib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose look follows its state (pressed, disabled) through its background and text
 * colour state lists.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
