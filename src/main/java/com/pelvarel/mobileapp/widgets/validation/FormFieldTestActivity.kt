/*
 * Test screen for form field components. It inflates the test layout, looks up the submit button
 * and title, and disables submit until something enables it.
 */
package com.pelvarel.mobileapp.widgets.validation

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.pelvarel.mobileapp.widgets.R

/**
 * Test Activity for the FormField reusable components
 */

open class FormFieldTestActivity : AppCompatActivity() {

    /**
     * None of these fields is assigned in onCreate, so they stay null until set from outside.
     */
    var validationForm: ValidationForm? = null
    var updateButton: AppCompatButton? = null
    var screenTitle: AppCompatTextView? = null

    var mDobTextInputEditText: FormFieldView? = null
    var mNameTextInputEditText: FormFieldView? = null
    var mPasswordTextInputEditText: FormFieldView? = null
    var mEmailTextInputEditText: FormFieldView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_form_field)
        updateButton = findViewById(R.id.button_submit_form)
        screenTitle = findViewById(R.id.tv_screen_title)
        updateButton?.isEnabled = false
    }
}
