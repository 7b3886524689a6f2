/*
 * Lays its children out vertically and, as each child is added, collects every RadioButton inside
 * it at any depth and hooks that button's check listener. When a button becomes checked, every
 * other collected button is unchecked and the group's listener gets the checked button's id. The
 * check handling and getCheckedButton share only the collected list.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit in rows (LinearLayouts) inside it: checking one unchecks the
 * others and tells the listener.
 */
public class RadioGroup extends LinearLayout {
    private final List<RadioButton> mButtons = new ArrayList<>();
    private OnCheckedChangeListener mListener;
    private boolean mChanging;

    public RadioGroup(Context context) {
        this(context, null);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Collection happens only here, so only buttons already inside a child when that child is
        // added to the group are found.
        collect(child);
    }

    private void collect(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            mButtons.add(button);
            // Replaces any check listener the button had before.
            button.setOnCheckedChangeListener(this::onButtonChecked);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean checked) {
        // Uncheck events, including the ones the loop below causes, are ignored, so the listener
        // fires once for each newly checked button.
        if (!checked || mChanging) {
            return;
        }
        mChanging = true;
        for (RadioButton other : mButtons) {
            if (other != button) {
                other.setChecked(false);
            }
        }
        mChanging = false;
        if (mListener != null) {
            mListener.onCheckedChanged(this, button.getId());
        }
    }

    /**
     * The checked buttons.
     */
    public List<RadioButton> getCheckedButton() {
        // Builds a new list on each call; it is empty when no button is checked.
        List<RadioButton> checked = new ArrayList<>();
        for (RadioButton button : mButtons) {
            if (button.isChecked()) {
                checked.add(button);
            }
        }
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
