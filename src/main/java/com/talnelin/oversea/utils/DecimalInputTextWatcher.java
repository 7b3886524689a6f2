/*
 * TextWatcher that trims the number after each edit so it keeps to the configured digit counts.
 * Each change it makes to the Editable runs afterTextChanged again, and that pass checks the new
 * text.
 */
package com.talnelin.oversea.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 小数输入限制: at most integerDigits digits before the point and decimalDigits after it; a
 * leading "." becomes "0.".
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final int mIntegerDigits;
    private final int mDecimalDigits;

    public DecimalInputTextWatcher(int integerDigits, int decimalDigits) {
        mIntegerDigits = integerDigits;
        mDecimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Inserting the 0 fires this watcher again, and the digit checks run on that second pass.
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        // With no point, extra integer digits are cut from the end: with 3 integer digits, 12345
        // becomes 123.
        if (point < 0) {
            if (text.length() > mIntegerDigits) {
                s.delete(mIntegerDigits, text.length());
            }
        } else if (point > mIntegerDigits) {
            // Drops the digits just before the point, so with 3 integer digits 12345.6 becomes
            // 123.6.
            s.delete(mIntegerDigits, point);
        } else if (text.length() - point - 1 > mDecimalDigits) {
            // With 2 decimal digits, 1.234 is cut from index 4 and becomes 1.23.
            s.delete(point + 1 + mDecimalDigits, text.length());
        }
    }
}
