package com.pelvarel.mobileapp.widgets.validation;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvarel.mobileapp.core.utils.StringUtilsKt;
import com.pelvarel.mobileapp.widgets.ExtendedEditText;
import com.pelvarel.mobileapp.widgets.R;
import com.pelvarel.mobileapp.widgets.databinding.ViewFormFieldLayoutBinding;
import com.pelvarel.mobileapp.widgets.utils.StringResourceTokenConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A labelled text field with validation: a TextInputLayout around an edit text, the validators
 * that check its value, and the error shown under it. The error appears once the user has left
 * the field (or the form asks for all errors); a ValidationForm re-checks the whole form on every
 * change. Subclasses format the typed text (transformEditable), restrict the keys
 * (initAdditionalListeners) or add views (performAdditionalInitialization).
 *
 * Attributes (R.styleable.FormFieldView): android:hint, android:inputType, android:imeOptions,
 * android:maxLength, fieldRequired (default true).
 */
public class FormFieldView extends LinearLayout implements Validatable {

  @NonNull
  public TextInputLayout textInputLayout;

  @NonNull
  public ExtendedEditText textInputEditText;

  /** Keeps the error visible even while the field has focus (set for screen-reader users). */
  public boolean alwaysShowErrorMessage = false;

  /** True once the user has focused the field, after which leaving it shows its error. */
  public boolean fieldHasHadFocus = false;

  protected ViewFormFieldLayoutBinding binding;

  private final List<FormFieldValidator> validators = new ArrayList<>();
  private boolean required = true;
  @Nullable
  private ValidationForm validationForm;
  @Nullable
  private View viewToValidateAgainst;
  @Nullable
  private OnClickListener endButtonListener;
  private boolean transforming = false;

  public FormFieldView(@NonNull Context context) {
    super(context);
    init(context, null, 0);
  }

  public FormFieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public FormFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    setOrientation(VERTICAL);
    binding = ViewFormFieldLayoutBinding.inflate(LayoutInflater.from(context), this);
    textInputLayout = binding.textInputLayout;
    textInputEditText = binding.extendedEditText;

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FormFieldView, defStyleAttr, 0);
    try {
      CharSequence hint = attributes.getText(R.styleable.FormFieldView_android_hint);
      if (hint != null) {
        textInputLayout.setHint(hint);
      }
      if (attributes.hasValue(R.styleable.FormFieldView_android_inputType)) {
        textInputEditText.setInputType(attributes.getInt(R.styleable.FormFieldView_android_inputType, EditorInfo.TYPE_CLASS_TEXT));
      }
      if (attributes.hasValue(R.styleable.FormFieldView_android_imeOptions)) {
        textInputEditText.setImeOptions(attributes.getInt(R.styleable.FormFieldView_android_imeOptions, EditorInfo.IME_ACTION_NEXT));
      }
      if (attributes.hasValue(R.styleable.FormFieldView_android_maxLength)) {
        updateMaxLength(attributes.getInt(R.styleable.FormFieldView_android_maxLength, Integer.MAX_VALUE));
      }
      required = attributes.getBoolean(R.styleable.FormFieldView_fieldRequired, true);
      performAdditionalInitialization(attributes);
    } finally {
      attributes.recycle();
    }

    textInputEditText.addTextChangedListener(new TextWatcher() {
      private int lengthBefore = 0;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lengthBefore = s.length();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (transforming) {
          return;
        }
        transforming = true;
        try {
          transformEditable(getContext(), editable, lengthBefore);
        } finally {
          transforming = false;
        }
        if (fieldHasHadFocus && !textInputEditText.hasFocus()) {
          showErrorMessage();
        } else if (textInputLayout.getError() != null && isValid()) {
          displayFormField(false, null, R.style.FormFieldValid);
        }
        if (validationForm != null) {
          validationForm.validateForm();
        }
      }
    });

    textInputEditText.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus) {
        fieldHasHadFocus = true;
      } else if (fieldHasHadFocus) {
        showErrorMessage();
      }
      performAdditionalOnFocusChangeListenerAction(view, hasFocus);
      if (getOnFocusChangeListener() != null) {
        getOnFocusChangeListener().onFocusChange(this, hasFocus);
      }
    });

    initAdditionalListeners(context);
  }

  // region hooks for subclasses

  /** Adds key listeners or watchers the field type needs. */
  protected void initAdditionalListeners(@NonNull Context context) {
  }

  /** Formats the text while it is typed; [previousLength] is its length before the change. */
  protected void transformEditable(@NonNull Context context, @NonNull Editable editable, int previousLength) {
  }

  /** Reads further attributes or adds views, during construction. */
  protected void performAdditionalInitialization(@NonNull TypedArray attrs) {
  }

  /** Called after the field's own focus handling. */
  protected void performAdditionalOnFocusChangeListenerAction(@NonNull View view, boolean hasFocus) {
  }

  // endregion

  // region text

  @Nullable
  public String getText() {
    Editable editable = textInputEditText.getText();
    return editable == null ? null : editable.toString();
  }

  public void setText(@Nullable String text) {
    textInputEditText.setText(text);
    if (text != null) {
      textInputEditText.setSelection(textInputEditText.length());
    }
  }

  public void setSelection(int index) {
    textInputEditText.setSelection(index);
  }

  public void setHint(@StringRes int hint) {
    textInputLayout.setHint(getContext().getString(hint));
  }

  public void setHint(@Nullable String hint) {
    textInputLayout.setHint(hint);
  }

  @Nullable
  public String getHint() {
    CharSequence hint = textInputLayout.getHint();
    return hint == null ? null : hint.toString();
  }

  /** Limits the number of characters that can be typed. */
  public void updateMaxLength(int maxLength) {
    textInputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
  }

  public void setInputType(int inputType) {
    textInputEditText.setInputType(inputType);
  }

  public void setImeOptions(int imeOptions) {
    textInputEditText.setImeOptions(imeOptions);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    textInputLayout.setEnabled(enabled);
    textInputEditText.setEnabled(enabled);
  }

  // endregion

  // region validation

  public void addValidator(@NonNull FormFieldValidator validator) {
    validators.add(validator);
  }

  /** Removes every validator; returns this field so a new validator can be chained. */
  @NonNull
  public FormFieldView clearValidators() {
    validators.clear();
    return this;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  @Override
  public boolean isRequired() {
    return required;
  }

  /** The field this one must match (e.g. the new password for its confirmation). */
  public void setViewToValidateAgainst(@Nullable View view) {
    viewToValidateAgainst = view;
  }

  @Nullable
  public View getViewToValidateAgainst() {
    return viewToValidateAgainst;
  }

  @Override
  public void setValidationForm(@Nullable ValidationForm validationForm) {
    this.validationForm = validationForm;
  }

  @Nullable
  @Override
  public ValidationResult validateFormField() {
    String value = getText();
    if (value == null || value.trim().isEmpty()) {
      if (!required) {
        return new ValidationResult(true, "");
      }
      if (validators.isEmpty()) {
        // A required field with no validator of its own is still refused when empty.
        String fieldName = getHint() != null ? getHint() : getContext().getString(R.string.error_generic_field_name);
        return new ValidationResult(false, StringUtilsKt.formatWithMap(getContext().getString(R.string.error_missing_field_name),
            Collections.singletonMap(StringResourceTokenConstants.FIELD_NAME, fieldName)));
      }
    }
    for (FormFieldValidator validator : validators) {
      ValidationResult result = validator.validate(value);
      if (!result.isValid()) {
        return result;
      }
    }
    return new ValidationResult(true, "");
  }

  @Override
  public boolean isValid() {
    ValidationResult result = validateFormField();
    return result == null || result.isValid();
  }

  @Override
  public void showErrorMessage() {
    ValidationResult result = validateFormField();
    if (result != null && !result.isValid()) {
      displayFormField(true, result.getMessage(), R.style.FormFieldError);
    } else {
      displayFormField(false, null, R.style.FormFieldValid);
    }
  }

  @Override
  public void displayFormField(boolean isError, @Nullable String message, int styleRes) {
    if (isError) {
      textInputLayout.setErrorEnabled(true);
      textInputLayout.setError(message);
      textInputLayout.setErrorTextAppearance(styleRes);
    } else {
      textInputLayout.setError(null);
      textInputLayout.setErrorEnabled(false);
    }
  }

  public boolean getErrorEnabled() {
    return textInputLayout.isErrorEnabled();
  }

  public void setErrorEnabled(boolean enabled) {
    textInputLayout.setErrorEnabled(enabled);
  }

  public ExtendedEditText getTextInputEditText() {
    return textInputEditText;
  }

  public boolean isErrorEnabled() {
    return textInputLayout.isErrorEnabled();
  }

  public void setError(@Nullable CharSequence error) {
    textInputLayout.setError(error);
  }

  // endregion

  // region end button, keyboard and accessibility

  /** Shows the end icon as a button (e.g. "use my location") calling [listener]. */
  public void setEndButtonListener(@Nullable OnClickListener listener) {
    endButtonListener = listener;
    if (listener != null) {
      textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
      textInputLayout.setEndIconOnClickListener(listener);
    } else {
      textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
    }
  }

  public void setEndTextButtonVisibiltiy(int visibility) {
    textInputLayout.setEndIconVisible(visibility == View.VISIBLE && endButtonListener != null);
  }

  public void setEditorActionListener(@Nullable EditorActionListener listener) {
    if (listener == null) {
      textInputEditText.setOnEditorActionListener(null);
      return;
    }
    textInputEditText.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
      listener.onActionClick();
      return false;
    });
  }

  public void setEditorActionListener(@Nullable TextView.OnEditorActionListener listener) {
    textInputEditText.setOnEditorActionListener(listener);
  }

  public void requestFocusAndShowKeyboard() {
    textInputEditText.requestFocus();
    InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null) {
      manager.showSoftInput(textInputEditText, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /** Makes screen readers announce [contentDescription] for the field's edit text. */
  public void setAccessibilityDelegate(@Nullable final String contentDescription) {
    textInputEditText.setAccessibilityDelegate(new AccessibilityDelegate() {
      @Override
      public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription(contentDescription);
      }
    });
  }

  public void setTextInputLayoutContentDescription(@Nullable String contentDescription) {
    textInputLayout.setContentDescription(contentDescription);
  }

  public void setTextInputEditTextOnTouchListener(@Nullable OnTouchListener listener) {
    textInputEditText.setOnTouchListener(listener);
  }

  public int getTextInputEditTextImportantForAccessibility() {
    return textInputEditText.getImportantForAccessibility();
  }

  public void setTextInputEditTextImportantForAccessibility(int mode) {
    textInputEditText.setImportantForAccessibility(mode);
  }

  // endregion
}
