/*
 * Draws the whole bar on the canvas. onMeasure sizes the view to the text height, and onDraw
 * splits the padded width into the reached part, the label and the unreached part. Setting
 * progress or reachedBarColor invalidates the view, so the next onDraw reads the new value. One
 * Paint serves all three parts, and its colour is switched between them.
 */
package com.talnelin.framework.jsbridge.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.talnelin.framework.jsbridge.R
import com.talnelin.framework.jsbridge.util.dp2px

/**
 * A thin horizontal bar: the reached part, the percentage, then the unreached part.
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max = 100

    /**
     * Clamped to 0..max when set, so 150 with max 100 stores 100; changing max afterwards does not
     * re-clamp a stored value.
     */
    var progress = 0
        set(value) {
            field = value.coerceIn(0, max)
            invalidate()
        }

    var reachedBarColor = ContextCompat.getColor(context, R.color.webview_colorPrimaryDark)
        set(value) {
            field = value
            invalidate()
        }

    private val unreachedBarColor = ContextCompat.getColor(context, R.color.webview_progress_unreached)
    private val barHeight = resources.getDimension(R.dimen.webview_progress_bar_height)
    private val textOffset = 2.dp2px().toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.getDimension(R.dimen.webview_progress_text_size)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the text height plus vertical padding; barHeight plays no part, so the bar
        // is drawn as a thinner strip centred in that height.
        val height = (paint.descent() - paint.ascent()).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val centerY = height / 2f
        val text = "$progress%"
        val textWidth = paint.measureText(text)
        // The label and its two gaps come out of the width first, so the label never passes the
        // right edge: with 300 px of width, a 40 px label, 4 px gaps and progress 50 of 100, the
        // bar ends at (300 - 40 - 8) * 0.5 = 126.
        val reachedEnd = left + (right - left - textWidth - textOffset * 2) * progress / max

        paint.color = reachedBarColor
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint)
        }
        val textStart = reachedEnd + textOffset
        // The label is drawn in whatever colour the paint still holds, the reached colour.
        // Subtracting half of descent + ascent centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (paint.descent() + paint.ascent()) / 2, paint)
        val unreachedStart = textStart + textWidth + textOffset
        // At progress == max this start works out to exactly right, so no unreached part is drawn.
        if (unreachedStart < right) {
            paint.color = unreachedBarColor
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, paint)
        }
    }
}
