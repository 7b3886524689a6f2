/*
 * Builds the three-part bar in code. The init block applies the YtoWebLauncher defaults, and
 * setWebLauncher later overwrites every colour, size, text and icon from one launcher. Taps on
 * each part are forwarded to a callback set separately, which may come before or after the
 * launcher.
 */
package com.talnelin.framework.jsbridge.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talnelin.framework.jsbridge.R
import com.talnelin.framework.jsbridge.YtoWebLauncher
import com.talnelin.framework.jsbridge.util.dp2px

/**
 * The native title bar: left button (icon and/or text), centred title, right button (text and/or
 * icon). Colours, sizes and icons come from the launcher, whose colour fields are resource ids.
 */
class YtoWebTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val leftView = TextView(context)
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    /**
     * The callbacks start null, so a tap before the matching setter does nothing. Each setter
     * replaces the previous callback.
     */
    private var titleClick: (() -> Unit)? = null
    private var leftTitleClick: (() -> Unit)? = null
    private var rightTitleClick: (() -> Unit)? = null

    init {
        // Fixed resource ids let other code find the three children with findViewById.
        leftView.id = R.id.webview_title_left
        titleView.id = R.id.webview_title
        rightView.id = R.id.webview_title_right
        // These defaults apply until setWebLauncher runs; like the launcher's fields, they are
        // resource ids turned into colours here.
        setBackgroundColor(ContextCompat.getColor(context, YtoWebLauncher.defaultTitleBackgroundColor))
        val padding = 12.dp2px()
        // The title keeps an 80 dp margin on both sides, whatever the side buttons hold, so it
        // stays centred. Longer text is cut with an ellipsis at the end, and a side button wider
        // than 80 dp overlaps it.
        val sideWidth = 80.dp2px()

        leftView.gravity = Gravity.CENTER_VERTICAL
        leftView.setPadding(padding, 0, padding, 0)
        leftView.compoundDrawablePadding = 4.dp2px()
        leftView.setSingleLine()
        leftView.setCompoundDrawablesWithIntrinsicBounds(YtoWebLauncher.defaultLeftIcon, 0, 0, 0)
        addView(leftView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))

        titleView.gravity = Gravity.CENTER
        titleView.setSingleLine()
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setTextColor(ContextCompat.getColor(context, YtoWebLauncher.defaultTitleTextColor))
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            leftMargin = sideWidth
            rightMargin = sideWidth
        })

        rightView.gravity = Gravity.CENTER_VERTICAL
        rightView.setPadding(padding, 0, padding, 0)
        rightView.compoundDrawablePadding = 4.dp2px()
        rightView.setSingleLine()
        // The right button stays hidden until setWebLauncher finds text or an icon for it.
        rightView.visibility = View.GONE
        addView(rightView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))

        titleView.setOnClickListener { titleClick?.invoke() }
        leftView.setOnClickListener { leftTitleClick?.invoke() }
        rightView.setOnClickListener { rightTitleClick?.invoke() }
    }

    fun setWebLauncher(launcher: YtoWebLauncher) {
        setBackgroundColor(ContextCompat.getColor(context, launcher.titleBackgroundColor))

        titleView.text = launcher.title
        // Sizes are set in raw pixels (COMPLEX_UNIT_PX), so the launcher's sizes must already be
        // pixel values.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, launcher.titleTextSize.toFloat())
        titleView.setTextColor(ContextCompat.getColor(context, launcher.titleTextColor))

        leftView.text = launcher.leftText
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, launcher.leftTextSize.toFloat())
        leftView.setTextColor(ContextCompat.getColor(context, launcher.leftTextColor))
        // An icon id of 0 clears the drawable. A null rightIcon below is mapped to that 0.
        leftView.setCompoundDrawablesWithIntrinsicBounds(launcher.leftIcon, 0, 0, 0)

        rightView.text = launcher.rightText
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, launcher.rightTextSize.toFloat())
        rightView.setTextColor(ContextCompat.getColor(context, launcher.rightTextColor))
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, launcher.rightIcon ?: 0, 0)
        // The button is shown if either text or icon is present: empty text with an icon shows the
        // icon alone, and empty text with no icon hides it.
        rightView.visibility =
            if (launcher.rightText.isEmpty() && launcher.rightIcon == null) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Takes a colour value, not a resource id, unlike the colours setWebLauncher reads.
     */
    fun setTitleBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setTitleClick(click: () -> Unit) {
        titleClick = click
    }

    fun setLeftTitleClick(click: () -> Unit) {
        leftTitleClick = click
    }

    fun setRightTitleClick(click: () -> Unit) {
        rightTitleClick = click
    }
}
