/*
 * Collects styled pieces in a list and turns them into a single spannable text when display is
 * called. Each piece covers its own range of the built text, and it gets a colour, style or size
 * span only for the attributes its builder set. The pieces persist until reset, and adding a piece
 * does not refresh the view.
 */
package com.talnelin.resourelib.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is built from pieces, each with its own colour and style: reset(),
 * addPiece(...) for each piece, then display().
 */
public class BabushkaText extends AppCompatTextView {
    /**
     * Is the only state shared by reset, addPiece and display, and stays unchanged between display
     * calls.
     */
    private final List<Piece> mPieces = new ArrayList<>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        mPieces.clear();
        // Clears the shown text too, so the old text does not stay visible until the next display.
        setText("");
    }

    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    public void display() {
        // Rebuilds the text from every piece on each call, so calling display twice shows the
        // pieces once, not twice.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : mPieces) {
            // The ranges follow the appended lengths: the pieces "Ab" then "cde" get ranges 0 to 2
            // and 2 to 5.
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            // A null attribute means it was never set, so the TextView's own colour, style or size
            // applies to that range.
            if (piece.textColor != null) {
                // The exclusive flags keep a span from growing over text that is later inserted at
                // its edges.
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.style != null) {
                builder.setSpan(new StyleSpan(piece.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.textSize != null) {
                builder.setSpan(new AbsoluteSizeSpan(piece.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public static class Piece {
        private final String text;
        private final Integer textColor;
        private final Integer style;
        private final Integer textSize;

        private Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
            style = builder.style;
            textSize = builder.textSize;
        }

        public static class Builder {
            private final String text;
            private Integer textColor;
            private Integer style;
            private Integer textSize;

            public Builder(String text) {
                // Null text becomes "", so such a piece appends nothing and its spans cover an
                // empty range.
                this.text = text == null ? "" : text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            /**
             * A Typeface style such as Typeface.BOLD.
             */
            public Builder style(int style) {
                this.style = style;
                return this;
            }

            /**
             * The size in pixels.
             */
            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
