/*
 * Compound view that inflates a card layout into itself and exposes its message text, action
 * button and image through setters. Each constructor calls init, which finds the three child views
 * and applies the optional text and colour attributes from XML. A click listener set on the card
 * is forwarded to the button.
 */
package com.pelvarel.mobileapp.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class InfoCard : LinearLayout {

    private var infoTextView: AppCompatTextView? = null
    private var infoButton: AppCompatButton? = null
    private var infoImageView: AppCompatImageView? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflates with this view as root, so the children are attached directly under this
        // LinearLayout and the ids below are looked up among them.
        View.inflate(context, R.layout.view_info_card, this)

        infoTextView = findViewById(R.id.tv_system_error_info)
        infoButton = findViewById(R.id.btn_system_error)
        infoImageView = findViewById(R.id.iv_system_error_warning)

        // Attributes come from the InfoCard styleable, and each one is applied only when present,
        // so an unset attribute keeps the layout's own value.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.InfoCard, defStyle, 0
        )

        if (typedArray.hasValue(R.styleable.InfoCard_android_text)) {
            infoTextView?.text = typedArray.getString(
                R.styleable.InfoCard_android_text
            )
        }

        if (typedArray.hasValue(R.styleable.InfoCard_android_textColor)) {
            infoTextView?.setTextColor(
                typedArray.getColor(
                    R.styleable.InfoCard_android_textColor,
                    ContextCompat.getColor(context, android.R.color.black)
                )
            )
        }

        if (typedArray.hasValue(R.styleable.InfoCard_buttonText)) {
            infoButton?.text = typedArray.getString(
                R.styleable.InfoCard_buttonText
            )
        }

        if (typedArray.hasValue(R.styleable.InfoCard_buttonTextColor)) {
            infoButton?.setTextColor(
                typedArray.getColor(
                    R.styleable.InfoCard_buttonTextColor,
                    ContextCompat.getColor(context, android.R.color.black)
                )
            )
        }

        // The TypedArray is recycled only after every value has been read, and nothing may read it
        // after this.
        typedArray.recycle()
    }

    fun setText(text: String) {
        infoTextView?.text = text
    }

    fun setButtonText(buttonText: String) {
        infoButton?.text = buttonText
    }

    /**
     * Only the button receives the listener, so taps elsewhere on the card do not trigger it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        infoButton?.setOnClickListener(l)
    }

    fun setImageResource(drawableResourceId: Int) {
        infoImageView?.setImageResource(drawableResourceId)
    }

    @SuppressLint("SupportAnnotationUsage")
    @DrawableRes
    fun setImageVisibility(visibility: Int) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        infoImageView?.visibility = visibility
    }

    @SuppressLint("SupportAnnotationUsage")
    @DrawableRes
    fun setButtonVisibility(visibility: Int) {
        infoButton?.visibility = visibility
    }

    fun setImageTopMargin(marginResId: Int) {
        val layoutParams = infoImageView?.layoutParams as ConstraintLayout.LayoutParams
        // Left and right margins are 8 raw pixels, the top margin is the given dimension resource
        // in pixels, and the bottom margin is 0. The existing params object is changed in place.
        layoutParams.setMargins(8, resources.getDimensionPixelSize(marginResId), 8, 0)
    }
}
