/*
 * Shows a confirm form prefilled from four fragment arguments and sends the completed account to a
 * presenter. Arguments are copied to fields in onCreate and written into the fields in
 * onViewCreated, where email and birth date are locked and password and names are put under
 * validation. A press of the confirm button validates the form, shows a progress dialog and passes
 * a CompleteAccountWS to the presenter. The success callback then replaces the screen with
 * CompleteAccountSuccessFragment. The presenter reaches this fragment only through setPresenter,
 * and both onResume and the button handler need it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentConfirmAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.success.CompleteAccountSuccessFragment
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.NameValidator

class ConfirmAccountFragment : BaseFragment(), ConfirmAccountContract.View {
    private var _binding: FragmentConfirmAccountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var validationForm: RequiredValidationForm
    private lateinit var presenter: ConfirmAccountContract.Presenter

    /**
     * These are filled in onCreate and shown by initForm. They stay empty if there is no host
     * activity or no arguments at that point.
     */
    private var emailDataBundle: String? = ""
    private var firstNameDataBundle: String? = ""
    private var lastNameDataBundle: String? = ""
    private var dateOfBirthDataBundle: String? = ""

    companion object {
        /**
         * The bundle keys must match the ones read back in onCreate.
         */
        fun newInstance(email: String, firstName: String, lastName: String, dateOfBirth: String): ConfirmAccountFragment {
            return ConfirmAccountFragment().apply {
                arguments = Bundle().apply {
                    putString("SSO_EMAIL", email)
                    putString("SSO_FIRST_NAME", firstName)
                    putString("SSO_LAST_NAME", lastName)
                    putString("SSO_DATE_OF_BIRTH", dateOfBirth)
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        val activity = activity

        activity?.let {
            bundle?.let {
                emailDataBundle = it.getString("SSO_EMAIL") ?:""
                firstNameDataBundle = it.getString("SSO_FIRST_NAME") ?:""
                lastNameDataBundle = it.getString("SSO_LAST_NAME") ?:""
                dateOfBirthDataBundle = it.getString("SSO_DATE_OF_BIRTH") ?:""
            }
        }

        // The presenter is built with the application and this view but is not kept here. The
        // lateinit presenter field is set only through setPresenter, which must run before
        // onResume or a button press.
        application?.let {
            ConfirmAccountPresenter(it, this)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConfirmAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(R.string.generic_confirm_title)

        initForm()

        binding.btnConfirmAccount.setOnClickListener { onCompleteAccountClicked() }
    }

    private fun initForm() {
        validatedActivity?.let {
            binding.run {
                // Email and birth date are shown read-only. Only the password and the two names
                // are added to the required form, and the names also get a NameValidator.
                ffvEmail.text = emailDataBundle
                ffvDob.text = dateOfBirthDataBundle
                ffvFirstName.text = firstNameDataBundle
                ffvLastName.text = lastNameDataBundle
                ffvEmail.isEnabled = false
                ffvDob.isEnabled = false

                // validationForm is created only here, inside the validatedActivity check, and
                // onCompleteAccountClicked depends on it.
                validationForm = RequiredValidationForm(btnConfirmAccount)
                ffvFirstName.addValidator(NameValidator(it, getString(R.string.generic_first_name_field_name)))
                ffvLastName.addValidator(NameValidator(it, getString(R.string.generic_last_name_field_name)))

                validationForm.add(ffvPassword)
                validationForm.add(ffvFirstName)
                validationForm.add(ffvLastName)

                ffvDob.setEndButtonListener {
                    showAlert(null, getString(R.string.complete_account_dob_info))
                }
            }
        }
    }

    private fun onCompleteAccountClicked() {
        // Returns on a failed validation before any progress dialog is shown or request is built.
        if (!validationForm.validate()) {
            return
        }

        validatedActivity?.let {
            showProgressDialogWithMessage(it.getString(R.string.complete_account_completing))
            binding.run {
                // The request takes the email, password and both names from the fields, followed
                // by the fixed values false as a string, false and null.
                val completeAccountWS = CompleteAccountWS(
                    ffvEmail.getText(),
                    ffvPassword.getText(),
                    ffvFirstName.getText(),
                    ffvLastName.getText(),
                    false.toString(),
                    false,
                    null
                )
                // The progress dialog opened above is dismissed in onCompleteAccountSuccess or, if
                // the fragment pauses first, in onPause.
                presenter.completeAccount(completeAccountWS)
            }
        }
    }

    override fun onCompleteAccountSuccess() {
        // The callback may arrive after the fragment is detached, and in that case the dialog
        // handling and navigation are skipped.
        if (isAttached()) {
            dismissProgressDialog()
            pushFragment(CompleteAccountSuccessFragment(), R.id.frame_layout_content, true, true)

        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException for any presenter that does not implement
        // ConfirmAccountContract.Presenter.
        this.presenter = presenter as ConfirmAccountContract.Presenter
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first.
        presenter.subscribe()
    }

    override fun onPause() {
        if (isAttached()) {
            super.onPause()
            dismissProgressDialog()
        }
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }
}
