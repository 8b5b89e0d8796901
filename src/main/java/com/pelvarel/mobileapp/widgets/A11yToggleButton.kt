package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.appcompat.widget.AppCompatToggleButton

/**
 * A toggle button (size picker) that screen readers announce as a selectable button with its
 * label, and whether it is selected, instead of a generic "switch".
 */
class A11yToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyleToggle
) : AppCompatToggleButton(context, attrs, defStyleAttr) {

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = Button::class.java.name
        info.isCheckable = false
        info.isSelected = isChecked
    }
}
