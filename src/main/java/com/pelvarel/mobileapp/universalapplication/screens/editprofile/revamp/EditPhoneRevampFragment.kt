/*
 * Lets the user change their phone number. onCreate builds and subscribes the presenter, and
 * onViewCreated then asks it to load the stored user. showUserProfile fills the phone field, adds
 * a phone validator for the user's country and wires the update button. On a tap, the required
 * field is validated and its text is passed to presenter.updateUserPhoneNumber. The presenter
 * answers through showUpdateUserPhoneNumber or finishActivity, and both close the host activity.
 * The presenter field is set only through setPresenter, so that call must come before
 * onViewCreated.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEditPhoneRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator

import io.realm.Realm

/**
 * A simple [Fragment] subclass.
 * Use the [EditPhoneRevampFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EditPhoneRevampFragment : BaseFragment(), EditPhoneRevampContract.View {
    private var validationForm: RequiredValidationForm? = null
    private lateinit var presenter: EditPhoneRevampContract.Presenter

    private var _binding: FragmentEditPhoneRevampBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding: FragmentEditPhoneRevampBinding get() = _binding!!

    override fun showUserProfile(userDB: UserDB?, userPassword: String?) {

        // Uses the user's own country code, and falls back to the default region's code when the
        // user or their country is missing.
        val countryIsoCode = userDB?.country?.isocode ?: RegionManagerUtils.getDefaultCountry().isocode.ifNull()

        // When validatedActivity is null, nothing here runs: no validator is added, and the field
        // is not filled.
        validatedActivity?.let { validatedActivity ->
            binding.ffvUserPhoneNumber.addValidator(PhoneValidator(validatedActivity,
                validatedActivity.getString(R.string.generic_phone_number_revamp), countryIsoCode))

            val form = RequiredValidationForm(binding.btnEditPhoneUpdate).apply {
                add(binding.ffvUserPhoneNumber)
            }

            binding.ffvUserPhoneNumber.text = userDB?.phoneNumber.formatPhoneNumber()
            // onViewCreated calls initButtonListeners after loadUserProfile, and the presenter
            // calls this method synchronously from loadUserProfile. That later setOnClickListener
            // therefore replaces this listener.
            binding.btnEditPhoneUpdate.setOnClickListener {
                if (!isAttached()) return@setOnClickListener

                // A null field text ends the click without calling the presenter.
                if (form.validate()) {
                    presenter.updateUserPhoneNumber(
                        binding.ffvUserPhoneNumber.text ?: return@setOnClickListener)
                }
            }
        }
    }

    /**
     * Interface Method for changing the phone number of a user
     * Closes the screen once the phone number has been updated
     */
    override fun showUpdateUserPhoneNumber(number: String) {
        // The number argument is not read; reaching this point only means the update succeeded.
        validatedActivity?.finish()
    }

    /* interface Method destroy the Edit profile screen */
    override fun finishActivity() {
        activity?.finish()
    }

    /**
     * Assign all of the buttons their actions for this Fragment
     */
    private fun initButtonListeners() {
        validatedActivity ?: return
        binding.btnEditPhoneUpdate.setOnClickListener {
            if (!isAttached()) return@setOnClickListener

            // A new form is built on each tap and kept in validationForm. When the field text is
            // null, validation is skipped and nothing is sent.
            validationForm = RequiredValidationForm(binding.btnEditPhoneUpdate).apply {
                add(binding.ffvUserPhoneNumber)
                binding.ffvUserPhoneNumber.text?.let {
                    if (validate()) presenter.updateUserPhoneNumber(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If application is null, no presenter is created, and the lateinit presenter is still
        // unset when onViewCreated reads it, which throws.
        application?.let { application ->
            EditPhoneRevampPresenter(application, this@EditPhoneRevampFragment).subscribe(
                Realm.getDefaultInstance())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditPhoneRevampBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initButtonListeners, so that the button listener set here is the one
        // that stays.
        presenter.loadUserProfile()
        binding.ffvUserPhoneNumber.isEnabled = true
        initButtonListeners()
    }

    /* interface Method for setting the presenter for this instance */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if the presenter passed in is not an
        // EditPhoneRevampContract.Presenter.
        this.presenter = presenter as EditPhoneRevampContract.Presenter
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         * @return A new instance of fragment EditPhoneRevampFragment.
         */
        fun newInstance() = EditPhoneRevampFragment()
    }
}
