/*
 * Shows the user's stored profile in read-only fields and opens one change dialog each for name,
 * email, password, phone number and ZIP code, passing the validated input to the presenter. The
 * lifecycle callbacks manage the presenter's Realm subscription: subscribe in onCreate, swap in a
 * fresh default instance in onResume, and release in onDestroy. Every change dialog follows the
 * same sequence. The show method builds an AlertDialog with a null positive handler and disables
 * that button once the dialog is shown. A matching initForm method then attaches validators, a
 * RequiredValidationForm and its own click listener, which calls the presenter and dismisses the
 * dialog. The overridden contract methods fill the fields, open these dialogs and navigate to the
 * AlmostDone screen or back to sign-in, while feature checks on the activity decide which edit
 * buttons and loyalty-only fields appear.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.AlertDialogChangePasswordBinding
import com.pelvarel.mobileapp.universalapplication.databinding.AlertDialogChangeUserEmailBinding
import com.pelvarel.mobileapp.universalapplication.databinding.AlertDialogChangeUserNameBinding
import com.pelvarel.mobileapp.universalapplication.databinding.AlertDialogChangeUserPhoneNumberBinding
import com.pelvarel.mobileapp.universalapplication.databinding.AlertDialogChangeUserZipCodeBinding
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEditProfileBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.almostdone.EditProfileAlmostDoneFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.isEditEmail
import com.pelvarel.mobileapp.universalapplication.utils.isEditMobileNumber
import com.pelvarel.mobileapp.universalapplication.utils.isEnableTalkBack
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isSSOPasswordUpdateDisabled
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.widgets.ResizeScrollViewInAdjustPan
import com.pelvarel.mobileapp.widgets.validation.FormFieldView
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator
import io.realm.Realm
import timber.log.Timber

class EditProfileFragment : BaseFragment(), EditProfileContract.View {

    //region Fields

    private lateinit var presenter: EditProfileContract.Presenter

    /**
     * Scroll target for the keyboard-resize callback in onViewCreated: while the password field
     * has focus, this view's bottom edge becomes the vertical scroll offset. While it is null,
     * that scroll is skipped.
     */
    internal var passwordHintView: LinearLayout? = null

    //endregion

    //region Properties

    private var _binding: FragmentEditProfileBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException, so code that may run after the view is gone must not read it.
     */
    private val binding
        get() = _binding!!

    //endregion

    //region Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructed presenter is not kept here. The presenter field is filled only through
        // setPresenter, and subscribe below reads that lateinit field, so it throws
        // UninitializedPropertyAccessException unless setPresenter has run by then.
        application?.let {
            EditProfilePresenter(it, this)
        }
        // This also runs again in onResume, so each return to the screen subscribes with the
        // current default Realm instance; the one held before is closed then, the last at onDestroy.
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment, which can outlive its view, keeps no reference to the destroyed
        // view hierarchy; binding reads after this throw.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The new instance is opened before the held one is closed, so the stored user read from
        // it stays usable.
        val realm = Realm.getDefaultInstance()
        presenter.unSubscribe()
        presenter.subscribe(realm)
    }

    override fun onDestroy() {
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opts this fragment in to options-menu callbacks.
        setHasOptionsMenu(true)

        // Runs once per view creation. That is after the subscribe in onCreate and before onResume
        // swaps in a new Realm instance.
        presenter.loadUserProfile()

        with(binding) {
            activity?.window?.let {
                // Skipped when the fragment has no activity window.
                svEditProfile.setWindow(it)
            }
            svEditProfile.setDelegate(object :
                ResizeScrollViewInAdjustPan.SizeNotifierRelativeLayoutDelegate {
                // keyboardHeight is not read; the target depends only on the hint view's position.
                // Example: with the hint view's bottom at 900 px, the scroll offset becomes 900
                // whatever the keyboard height.
                override fun onSizeChanged(keyboardHeight: Int) {
                    if (ffvUserPassword.hasFocus()) {
                        // Posted so the scroll runs after the pending layout pass, when the
                        // resized views report their new bottom positions.
                        svEditProfile.post {
                            passwordHintView?.let { view ->
                                val scrollAbsoluteTargetPosition: Int =
                                    view.bottom
                                svEditProfile.scrollTo(
                                    0,
                                    scrollAbsoluteTargetPosition
                                )
                            }
                        }
                    }
                }
            })
            with(ffvUserFullName) {
                // All five profile fields are shown disabled; the edits this class makes go
                // through the end-button dialogs wired in initButtonListeners.
                isEnabled = false
            }
            with(ffvUserEmail) {
                isEnabled = false
            }
            with(ffvUserPassword) {
                isEnabled = false
            }
            with(ffvPhoneNumber) {
                isEnabled = false
            }
            with(ffvAddressZip) {
                isEnabled = false
            }

            // Needs both binding and validatedActivity, so it runs last, after the view exists.
            initButtonListeners()
        }
    }

    //endregion

    override fun navigateToAlmostDone(userName: String?) {
        Timber.d("navigate to AlmostDone")
        // The value passed as userName is stored under the key "email_id"; a null userName is
        // stored as null.
        val fragment = EditProfileAlmostDoneFragment().apply {
            arguments = Bundle().apply {
                putString("email_id", userName)
            }
        }

        pushFragment(fragment, R.id.frame_layout_content, true, true)
    }

    override fun navigateToLogin() {
        Timber.d("Navigate to Login")
        // Returns before building the Intent from activity when the fragment is not attached.
        if (!isAttached) return
        val signInIntent = Intent(activity, SignInActivity::class.java)
        startActivity(signInIntent)
        // Finishing the current activity removes it from the back stack, so Back from sign-in does
        // not return to this screen.
        activity?.finish()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if any other presenter type is passed. This is the
        // only assignment to the lateinit presenter field.
        this.presenter = presenter as EditProfileContract.Presenter
    }

    override fun showUpdateUserPhoneNumber(number: String) {
        // Returns early when not attached, before any binding access.
        if (!isAttached) return
        with(binding) {
            // Shown with formatPhoneNumber, the same formatting the phone dialog uses for its
            // prefilled text.
            ffvPhoneNumber.setText(number.formatPhoneNumber())
        }
    }

    override fun showUpdateUserZIPCode(zipcode: String) {
        // Returns early when not attached; the ZIP code is shown unformatted.
        if (!isAttached) return
        with(binding) {
            ffvAddressZip.setText(zipcode)
        }
    }

    override fun showUserEmailChangeDialog(userEmail: String?) {
        // Nothing is shown when validatedActivity is null.
        validatedActivity?.let { activity ->
            val dialogBinding =
                AlertDialogChangeUserEmailBinding.inflate(LayoutInflater.from(context))
                    .apply {
                        ffvUserNewEmail.setText(userEmail)
                    }

            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_profile_update_email)
            builder.setView(dialogBinding.root)
            // A null handler leaves the positive button without a dismiss action of its own.
            // initFormForUserEmailChange later sets a click listener directly on the button, so
            // the dialog stays open until an update actually reaches the presenter.
            builder.setPositiveButton(activity.getString(R.string.generic_update), null)
            // Cancel records the email-cancel analytics event, then clears focus on the profile
            // screen and hides the keyboard; the button's default behaviour closes the dialog.
            builder.setNegativeButton(activity.getString(R.string.generic_cancel)) { _, _ ->
                writeAnalyticsTagChangeEmailCanceled()
                clearFocusAndHideKeyboard()
            }
            // Not cancelable, so Back and touches outside leave it open; it closes through Cancel
            // or a successful update.
            builder.setCancelable(false)

            val dialog = builder.create()
            // The buttons exist only once the dialog is shown, so they are configured here. The
            // positive button starts disabled and is handed to the form built by
            // initFormForUserEmailChange.
            dialog.setOnShowListener { dialogInterface ->
                val alertDialog = dialogInterface as AlertDialog
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                alertDialog.setCanceledOnTouchOutside(false)
                initFormForUserEmailChange(dialog, dialogBinding)
            }
            // Runs for a cancel of the dialog; a dismiss() after a successful update does not
            // trigger it.
            dialog.setOnCancelListener { dialogInterface ->
                clearFocusAndHideKeyboard()
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    override fun showUserNameChangeDialog(firstName: String?, lastName: String?) {
        validatedActivity?.let { activity ->
            val dialogBinding =
                AlertDialogChangeUserNameBinding.inflate(LayoutInflater.from(context))
                    .apply {
                        ffvUserFirstName.setText(firstName)
                        ffvUserLastName.setText(lastName)
                    }

            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_profile_update_name)
            builder.setView(dialogBinding.root)
            builder.setPositiveButton(activity.getString(R.string.generic_update), null)
            // Cancel records the name-cancel analytics event before clearing focus and hiding the
            // keyboard.
            builder.setNegativeButton(activity.getString(R.string.generic_cancel)) { _, _ ->
                writeAnalyticsTagChangeNameCanceled()
                clearFocusAndHideKeyboard()
            }
            // Cancelable, unlike the email and password dialogs, so Back cancels it and the cancel
            // listener below hides the keyboard.
            builder.setCancelable(true)

            val dialog = builder.create()
            // When isEnableTalkBack() is true, the first-name field takes focus and the keyboard
            // is requested before show(), so focus starts inside the form.
            if (requireContext().isEnableTalkBack())
                dialogBinding.ffvUserFirstName.requestFocusAndShowKeyboard()
            dialog.setOnShowListener { dialogInterface ->
                val alertDialog = dialogInterface as AlertDialog
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                alertDialog.setCanceledOnTouchOutside(false)
                initFormForUserNameChange(dialog, dialogBinding)
            }
            dialog.setOnCancelListener { dialogInterface ->
                clearFocusAndHideKeyboard()
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    override fun showUserPasswordChangeDialog() {
        validatedActivity?.let {
            val dialogBinding =
                AlertDialogChangePasswordBinding.inflate(LayoutInflater.from(context))
            with(dialogBinding) {
                // it is the validated activity; its window is given to the dialog's scroll view,
                // as onViewCreated does for the screen's own scroll view.
                svChangePassword.setWindow(it.window)
                svChangePassword.setDelegate(object :
                    ResizeScrollViewInAdjustPan.SizeNotifierRelativeLayoutDelegate {
                    // While the new-password field has focus, each size change scrolls the dialog
                    // content to spaceBottom's bottom edge, posted until after layout.
                    override fun onSizeChanged(keyboardHeight: Int) {
                        if (ffvUserNewPassword.hasFocus()) {
                            svChangePassword.post {
                                svChangePassword.scrollTo(
                                    0,
                                    spaceBottom.bottom
                                )
                            }
                        }
                    }
                })
            }

            val builder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_profile_update_password)
            builder.setView(dialogBinding.root)
            builder.setPositiveButton(activity?.getString(R.string.generic_update), null)
            builder.setNegativeButton(activity?.getString(R.string.generic_cancel)) { _, _ ->
                writeAnalyticsTagChangePasswordCanceled()
                clearFocusAndHideKeyboard()
            }
            // Not cancelable, the same as the email dialog.
            builder.setCancelable(false)

            val dialog = builder.create()
            dialog.setOnShowListener { dialogInterface ->
                val alertDialog = dialogInterface as AlertDialog
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                alertDialog.setCanceledOnTouchOutside(false)
                // The activity is passed as the context argument together with the dialog and its
                // binding.
                initFormForUserPasswordChange(it, dialog, dialogBinding)
            }
            dialog.setOnCancelListener { dialogInterface ->
                clearFocusAndHideKeyboard()
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    override fun showUserPhoneNumberChangeDialog(phoneNumber: String?, isoCode: String?) {
        validatedActivity?.let {
            val dialogBinding =
                AlertDialogChangeUserPhoneNumberBinding.inflate(LayoutInflater.from(context))
            // Falls back to the default region's code when isoCode is null. ifNull() yields the
            // non-null String that initFormForUserPhoneNumberChange requires. Example: for a null
            // isoCode, the PhoneValidator is built with defaultCountry's isocode.
            val countryIsoCode = isoCode ?: RegionManagerUtils.defaultCountry.isocode.ifNull()
            // Prefilled formatted; on update, the text read back is whatever the field then holds.
            dialogBinding.ffvUserPhoneNumber.setText(phoneNumber.formatPhoneNumber())
            val builder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_profile_update_phone_number)
            builder.setView(dialogBinding.root)
            builder.setPositiveButton(activity?.getString(R.string.generic_update), null)
            // Cancel here records no analytics event, unlike the name, email and password dialogs.
            builder.setNegativeButton(activity?.getString(R.string.generic_cancel)) { _, _ ->
                clearFocusAndHideKeyboard()
            }
            builder.setCancelable(true)

            val dialog = builder.create()
            if (requireContext().isEnableTalkBack())
                dialogBinding.ffvUserPhoneNumber.requestFocusAndShowKeyboard()
            dialog.setOnShowListener { dialogInterface ->
                val alertDialog = dialogInterface as AlertDialog
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                alertDialog.setCanceledOnTouchOutside(false)
                initFormForUserPhoneNumberChange(dialog, dialogBinding, countryIsoCode)
            }
            dialog.setOnCancelListener { dialogInterface ->
                clearFocusAndHideKeyboard()
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    override fun showUserProfile(user: UserDB?, userPassword: String?) {
        validatedActivity?.let {
            with(binding) {
                // First and last name are joined with one space; for example, "Ana" and "Ruiz"
                // give "Ana Ruiz".
                ffvUserFullName.setText(user?.firstName + " " + user?.lastName)
                ffvUserEmail.setText(user?.emailAddress)
                // The password supplied by the caller is written into the field as given.
                ffvUserPassword.setText(userPassword)

                // isLoyalty() decides whether the phone and ZIP fields take part at all. GONE
                // removes them from the layout, and their text is not touched in that branch.
                if (it.isLoyalty()) {
                    ffvPhoneNumber.visibility = View.VISIBLE
                    ffvAddressZip.visibility = View.VISIBLE

                    // Check if cached user info is missing country data and use default region country if necessary
                    val countryIsoCode = user?.country?.isocode ?: RegionManagerUtils.defaultCountry.isocode.ifNull()
                    // Prefilled with the same formatting used by showUpdateUserPhoneNumber.
                    ffvPhoneNumber.setText((user?.phoneNumber).formatPhoneNumber())
                    ffvAddressZip.setText(user?.postalCode)
                } else {
                    ffvPhoneNumber.visibility = View.GONE
                    ffvAddressZip.visibility = View.GONE
                }
            }
        }
    }

    override fun showUserZipCodeChangeDialog(zipCode: String?, isoCode: String?) {
        validatedActivity?.let { activity ->
            val dialogBinding =
                AlertDialogChangeUserZipCodeBinding.inflate(LayoutInflater.from(context))
                    .apply {
                        ffvAddressZip.setText(zipCode)
                    }

            val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_profile_update_zip_code)
            builder.setView(dialogBinding.root)
            builder.setPositiveButton(activity.getString(R.string.generic_update), null)
            // As with the phone dialog, Cancel records no analytics event.
            builder.setNegativeButton(activity.getString(R.string.generic_cancel)) { _, _ ->
                clearFocusAndHideKeyboard()
            }
            builder.setCancelable(true)

            val dialog = builder.create()
            if (requireContext().isEnableTalkBack())
                dialogBinding.ffvAddressZip.requestFocusAndShowKeyboard()
            dialog.setOnShowListener { dialogInterface ->
                val alertDialog = dialogInterface as AlertDialog
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                alertDialog.setCanceledOnTouchOutside(false)
                // The nullable isoCode is passed through; the default-region fallback happens
                // inside initFormForUserZipCodeEdit.
                initFormForUserZipCodeEdit(dialog, dialogBinding, isoCode)
            }
            dialog.setOnCancelListener { dialogInterface ->
                clearFocusAndHideKeyboard()
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Called from the dialog buttons and cancel listeners. Clearing focus on the profile root
     * drops focus from any screen field, then the keyboard is hidden for the activity; it reads
     * binding, so it needs the view.
     */
    private fun clearFocusAndHideKeyboard() {
        with(binding) {
            clEditProfile.clearFocus()
        }
        KeyboardUtil.hideKeyboard(activity)
    }

    /**
     * Sets the end-button actions from activity feature checks. Name and ZIP always open their
     * dialogs through the presenter; email and phone do so only when isEditEmail or
     * isEditMobileNumber holds; password only when isSSOPasswordUpdateDisabled is false. A hidden
     * button gets no listener.
     */
    private fun initButtonListeners() {
        validatedActivity?.let {
            with(binding) {

                ffvUserFullName.setEndButtonListener {
                    presenter.requestUserNameChange()
                }
                if (it.isEditEmail()) {
                    ffvUserEmail.setEndTextButtonVisibiltiy(View.VISIBLE)
                    ffvUserEmail.setEndButtonListener {
                        presenter.requestUserEmailChange()
                    }
                } else {
                    ffvUserEmail.setEndTextButtonVisibiltiy(View.GONE)
                }
                if (it.isSSOPasswordUpdateDisabled()) {
                    ffvUserPassword.setEndTextButtonVisibiltiy(View.GONE)
                } else {
                    ffvUserPassword.setEndTextButtonVisibiltiy(View.VISIBLE)
                    ffvUserPassword.setEndButtonListener {
                        presenter.requestUserPasswordChange()
                    }
                }
                if (it.isEditMobileNumber()) {
                    ffvPhoneNumber.setEndTextButtonVisibiltiy(View.VISIBLE)
                    ffvPhoneNumber.setEndButtonListener {
                        presenter.requestUserPhoneNumberChange()
                    }
                } else {
                    ffvPhoneNumber.setEndTextButtonVisibiltiy(View.GONE)
                }
                // The ZIP end button's visibility is not changed here; showUserProfile hides the
                // whole field when isLoyalty() is false.
                ffvAddressZip.setEndButtonListener {
                    presenter.requestUserZipCodeChange()
                }
                // The password field exposes a fixed content description, and its edit text is
                // excluded from accessibility, so screen readers announce the description instead
                // of the field's text.
                ffvUserPassword.setTextInputLayoutContentDescription(getString(R.string.edit_profile_password_hidden_ally))
                ffvUserPassword.textInputEditTextImportantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

        }
    }

    private fun initFormForUserEmailChange(
        dialog: AlertDialog,
        dialogBinding: AlertDialogChangeUserEmailBinding,
    ) {
        validatedActivity?.let { activity ->
            with(dialogBinding) {
                // The new email is checked by EmailValidator; the current password gets no
                // validator beyond being required.
                ffvUserNewEmail.addValidator(EmailValidator(activity))

                // Fill in all required fields in here
                val requiredForm = RequiredValidationForm(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
                requiredForm.add(ffvUserCurrentPassword)
                requiredForm.add(ffvUserNewEmail)

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setOnClickListener {
                        // Ignores clicks when not attached, then runs every required check and
                        // reads both texts. Only when both texts are non-null is updateUserEmail
                        // called and the dialog dismissed; a null text leaves the dialog open.
                        if (!isAttached) return@setOnClickListener
                        if (requiredForm.validate()) {
                            // Get the information to be returned to update the profile
                            val userCurrentPassword = ffvUserCurrentPassword.getText()
                            val userNewEmail = ffvUserNewEmail.getText()

                            if (userCurrentPassword != null && userNewEmail != null) {
                                presenter.updateUserEmail(userCurrentPassword, userNewEmail)
                                // dismiss() does not fire the cancel listener, so this path does
                                // not hide the keyboard.
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initFormForUserNameChange(
        dialog: AlertDialog,
        dialogBinding: AlertDialogChangeUserNameBinding
    ) {
        validatedActivity?.let { activity ->

            with(dialogBinding) {
                // Each name gets its own NameValidator, built with the matching first-name or
                // last-name label string.
                ffvUserFirstName.addValidator(NameValidator(activity, activity.getString(R.string.generic_first_name)))
                ffvUserLastName.addValidator(NameValidator(activity, activity.getString(R.string.generic_last_name)))

                // Fill in all required fields in here
                val requiredForm = RequiredValidationForm(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
                requiredForm.add(ffvUserFirstName)
                requiredForm.add(ffvUserLastName)

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setOnClickListener {
                        if (!isAttached) return@setOnClickListener

                        // Same outcome as the email form, written with early returns: a failed
                        // validation or a null text keeps the dialog open.
                        if (!requiredForm.validate()) return@setOnClickListener

                        // Get the information to be returned to update the profile
                        val userFirstName = ffvUserFirstName.getText()
                        val userLastName = ffvUserLastName.getText()

                        if (userFirstName != null && userLastName != null) {
                            presenter.updateUserName(userFirstName, userLastName)
                            dialog.dismiss()
                        }
                    }
                }
            }

        }
    }

    private fun initFormForUserPasswordChange(
        context: Context,
        dialog: AlertDialog,
        dialogBinding: AlertDialogChangePasswordBinding
    ) {
        // When not attached, no form is set up and the positive button stays disabled from the
        // show listener.
        if (!isAttached) return
        with(dialogBinding) {
            // Fill in all required fields in here
            val requiredForm = RequiredValidationForm(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
            requiredForm.add(ffvUserOldPassword)
            requiredForm.add(ffvUserNewPassword)
            // The confirmation field is tied to the new-password field through
            // setViewToValidateAgainst; none of the three password fields gets any other
            // validator.
            requiredForm.add(ffvUserConfirmPassword.apply {
                setViewToValidateAgainst(dialogBinding.ffvUserNewPassword)
            })

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                setOnClickListener {
                    if (!isAttached) return@setOnClickListener
                    if (requiredForm.validate()) {
                        // Get the information to be returned to update the profile
                        val userOldPassword = ffvUserOldPassword.getText()
                        val userNewPassword = ffvUserNewPassword.getText()

                        if (userOldPassword != null && userNewPassword != null) {
                            // Only the old and new passwords go to the presenter; the confirmation
                            // serves validation alone.
                            presenter.updateUserPassword(userOldPassword, userNewPassword)
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    private fun initFormForUserPhoneNumberChange(
        dialog: AlertDialog,
        dialogBinding: AlertDialogChangeUserPhoneNumberBinding,
        isoCode: String
    ) {
        validatedActivity?.let { activity ->
            with(dialogBinding) {
                // PhoneValidator receives the country code resolved in
                // showUserPhoneNumberChangeDialog, together with the phone-number label.
                ffvUserPhoneNumber.addValidator(PhoneValidator(activity, activity.getString(R.string.generic_phone_number), isoCode))

                // Fill in all required fields in here
                val requiredForm = RequiredValidationForm(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
                requiredForm.add(ffvUserPhoneNumber)

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setOnClickListener {
                        if (!isAttached) return@setOnClickListener
                        if (requiredForm.validate()) {
                            // Get the information to be returned to update the profile
                            val userPhoneNumber = ffvUserPhoneNumber.getText()

                            if (userPhoneNumber != null) {
                                presenter.updateUserPhoneNumber(userPhoneNumber)
                            }

                            // Unlike the name, email and password forms, this dismisses after
                            // validation even when the text is null; only the presenter call is
                            // skipped.
                            dialog.dismiss()
                        }
                    }
                }
            }

        }
    }

    private fun initFormForUserZipCodeEdit(
        dialog: AlertDialog,
        dialogBinding: AlertDialogChangeUserZipCodeBinding,
        isoCode: String?
    ) {
        validatedActivity?.let { activity ->
            with(dialogBinding) {
                // Example: with a null isoCode, the validator is built with the default region's
                // isocode through ifNull().
                ffvAddressZip.addValidator(ZipCodeValidator(activity, activity.getString(R.string.generic_zip_code), isoCode ?: RegionManagerUtils.defaultCountry.isocode.ifNull()))

                // Fill in all required fields in here
                val requiredForm = RequiredValidationForm(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
                requiredForm.add(ffvAddressZip)

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setOnClickListener {
                        if (!isAttached) return@setOnClickListener
                        if (requiredForm.validate()) {
                            // Get the information to be returned to update the profile
                            val userZipCode = ffvAddressZip.getText()

                            if (userZipCode != null) {
                                presenter.updateUserZipCode(userZipCode)
                            }

                            // As in the phone form, the dialog closes after validation whether or
                            // not a text was read.
                            dialog.dismiss()
                        }
                    }
                }
            }

        }
    }

    /**
     * Used before show() when isEnableTalkBack() is true: focuses this field, then asks
     * KeyboardUtil to show the keyboard for the fragment's activity.
     */
    private fun FormFieldView.requestFocusAndShowKeyboard() {
        this.requestFocus()
        KeyboardUtil.showKeyboard(activity)
    }

    /**
     * Each cancel tracker sends the same event name with a Modified_Field value naming the field:
     * "email" here, "name" and "password" below. Nothing is sent when validatedActivity is null.
     */
    private fun writeAnalyticsTagChangeEmailCanceled() {
        validatedActivity?.let {
            val params = hashMapOf<String, String>(
                "Modified_Field" to "email"
            )
            AppAnalytics.getInstance(it).trackEvent("event177", params)
        }
    }

    /**
     * Sent from the name dialog's Cancel button, with Modified_Field set to "name".
     */
    private fun writeAnalyticsTagChangeNameCanceled() {
        validatedActivity?.let {
            val params = hashMapOf<String, String>(
                "Modified_Field" to "name"
            )
            AppAnalytics.getInstance(it).trackEvent("event177", params)
        }
    }

    /**
     * Sent from the password dialog's Cancel button, with Modified_Field set to "password".
     */
    private fun writeAnalyticsTagChangePasswordCanceled() {
        validatedActivity?.let {
            val params = hashMapOf<String, String>(
                "Modified_Field" to "password"
            )
            AppAnalytics.getInstance(it).trackEvent("event177", params)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; the profile is requested from the presenter in
         * onViewCreated rather than passed in.
         */
        fun newInstance() = EditProfileFragment()
    }
}
