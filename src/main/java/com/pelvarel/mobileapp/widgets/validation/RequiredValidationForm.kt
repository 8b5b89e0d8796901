/*
 * Tracks a set of Validatable fields for one form control, and re-runs validateForm whenever a
 * field is added or removed so the listener hears the current result. validate() runs each field's
 * own validation and marks failing required fields with their message. It then picks the failing
 * field highest on screen, announces the error and moves focus and scroll to that field. When
 * accessibility is on, those steps are delayed. showAllErrors only shows messages and leaves focus
 * alone.
 */
package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ScrollView
import com.pelvarel.mobileapp.widgets.R

class RequiredValidationForm(private val validationFormControl: View) : ValidationForm(validationFormControl) {

    /**
     * Used both for moving accessibility focus after the announcement and, when accessibility is
     * on, for the delayed focus and scroll step.
     */
    private val ADA_DELAY = 3000L
    /**
     * Adding the same field twice keeps one entry, and iteration order is not insertion order, so
     * validate compares positions rather than trusting the first failure found.
     */
    private val formFields: HashSet<Validatable> = HashSet()

    /**
     * Sums each view's left and top while walking up the parents until mainParent is reached; a
     * field at top 40 inside a group at top 300 in the scroll view gives y = 340. Every ancestor
     * up to mainParent must be a ViewGroup for the cast to hold.
     */
    private fun getDeepChildOffset(mainParent: ViewGroup, parent: ViewParent, child: View, accumulatedOffset: Point) {
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }

    private fun scrollToView(scrollViewParent: ScrollView, child: View) {
        val accumulatedOffset = Point()
        getDeepChildOffset(scrollViewParent, child.parent, child, accumulatedOffset)
        // Only the vertical offset is used; the accumulated x is ignored.
        scrollViewParent.smoothScrollTo(0, accumulatedOffset.y)
    }

    override fun add(formField: Validatable) {
        formFields.add(formField)
        formField.setValidationForm(this)
        validateForm()
    }

    override fun remove(formField: FormFieldView) {
        formFields.remove(formField)
        // The removed field is redrawn in the valid style with no message, so any error it showed
        // is cleared.
        formField.displayFormField(false, null, R.style.FormFieldValid)
        validateForm()
    }

    /**
     * Stops at the first invalid field. The control is enabled on both paths, so the outcome is
     * reported only through the listener and the return value.
     */
    override fun validateForm(): Boolean {
        for (formField in formFields) {
            if (!formField.isValid()) {
                validationFormControl.isEnabled = true
                validationFormListener?.onFormValidated(false)
                return false
            }
        }
        validationFormControl.isEnabled = true
        validationFormListener?.onFormValidated(true)
        return true
    }

    /**
     * Uses isValid and shows errors even for fields that are not required, unlike validate.
     */
    fun showAllErrors() {
        for (formField in formFields) {
            if (!formField.isValid()) {
                formField.showErrorMessage()
            }
        }
    }

    /**
     * returns a boolean indicating if validation was successful and a scroll to first invalid field if validation failed
     */
    fun validate(): Boolean {
        var valid = true
        var firstInvalidView: FormFieldView? = null
        val errorMessages = StringBuilder()
        for (field in formFields) {
            // A null result counts as valid, and failures on fields that are not required are
            // neither shown nor counted.
            val validationResult : ValidationResult? = field.validateFormField()
            if(validationResult != null && !validationResult.isValid && field.isRequired()) {
                field.displayFormField(true, validationResult.message, R.style.FormFieldError)
                errorMessages.append(validationResult.message.removeSuffix(".") + ". ")
                if (firstInvalidView == null) {
                    firstInvalidView = field as FormFieldView
                } else if ((field as FormFieldView).bottom < firstInvalidView.bottom) {
                    firstInvalidView = field
                }
                valid = false
            }
        }

        val context = validationFormControl.context
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        //Send accessibility announcement that the form is invalid and that the first error message should be shown. Scroll to first invalid form field.
        if (!valid) {
            // Announces the generic invalid-form message at once, then moves accessibility focus
            // into the chosen field's edit text after ADA_DELAY.
            if (accessibilityManager.isEnabled) {
                val accessibilityEvent = AccessibilityEvent.obtain()
                accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                accessibilityEvent.text.add(context.getString(R.string.error_invalid_form_a11y))
                accessibilityEvent.setSource(validationFormControl)
                accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
                firstInvalidView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                Handler(Looper.getMainLooper()).postDelayed({
                    firstInvalidView?.textInputEditText?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,null)
                    firstInvalidView?.textInputEditText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                },ADA_DELAY)
            }

            val focusDelay = when {
                accessibilityManager.isEnabled -> ADA_DELAY
                else -> 0L
            }

            if (accessibilityManager.isEnabled) {
                // Set before the delayed focus arrives, so a NewPasswordFormFieldViewBase field
                // keeps its hint hidden when focused here.
                firstInvalidView?.alwaysShowErrorMessage = true
            }

            firstInvalidView?.let{
                Handler(Looper.getMainLooper()).postDelayed({
                    // Clearing first makes the request produce a fresh focus change even when the
                    // field already had focus.
                    it.clearFocus()
                    it.requestFocus()
                    val scrollView = FormFieldViewUtils.findParentScrollView(it)
                    // Without a parent scroll view the field only receives focus and no scroll
                    // happens.
                    if (scrollView != null) {
                        scrollToView(scrollView, it)
                    }
                },focusDelay)
            }
        }

        return valid
    }
}
