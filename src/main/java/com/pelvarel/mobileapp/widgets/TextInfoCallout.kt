package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat

/**
 * A call-out: an info icon beside a title and a message (launch dates, loyalty points, shipping
 * notes on the product page).
 */
class TextInfoCallout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = AppCompatImageView(context)
    private val title = AppCompatTextView(context)
    private val message = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        icon.setImageResource(android.R.drawable.ic_dialog_info)
        addView(icon, LayoutParams(iconSize, iconSize).apply { marginEnd = padding })
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        title.visibility = GONE
        message.visibility = GONE
        texts.addView(title)
        texts.addView(message)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setCallOutTitleText(text: CharSequence?) {
        title.text = text
        title.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Shows [text] as the message, read as HTML when [isHtml]. */
    fun setCallOutMessageText(text: CharSequence?, isHtml: Boolean = false) {
        message.text = if (isHtml && text != null) {
            HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            text
        }
        message.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setCallOutTitleMaxLines(maxLines: Int) {
        title.maxLines = maxLines
        title.ellipsize = TextUtils.TruncateAt.END
    }

    fun setCallOutTitleWithNoEllipses() {
        title.ellipsize = null
        title.maxLines = Int.MAX_VALUE
    }

    fun setTitleStyle(@StyleRes styleRes: Int) {
        TextViewCompat.setTextAppearance(title, styleRes)
    }

    fun setMessageStyle(@StyleRes styleRes: Int) {
        TextViewCompat.setTextAppearance(message, styleRes)
    }

    /** Tints the icon with the colour ([android:tint] or [android:fillColor]) of [styleRes]. */
    fun setIconStyle(@StyleRes styleRes: Int) {
        val attributes = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.tint, android.R.attr.fillColor))
        try {
            val color = attributes.getColor(0, attributes.getColor(1, 0))
            if (color != 0) {
                icon.imageTintList = ColorStateList.valueOf(color)
            }
        } finally {
            attributes.recycle()
        }
    }
}
