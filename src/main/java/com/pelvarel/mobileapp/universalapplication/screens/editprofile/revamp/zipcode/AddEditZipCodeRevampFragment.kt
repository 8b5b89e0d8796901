/*
 * Shows a single zip code field and a save button. Entered values are checked against a required
 * rule and a country-specific zip code rule, and valid input is handed to the presenter. The
 * presenter is created in onCreate, and the lateinit presenter field is only ever assigned through
 * setPresenter. A successful update comes back through showUpdateUserZIPCode, which closes the
 * hosting activity. initFormForUserZipcodeChange runs the same validation without a button press.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.zipcode

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddEditZipcodeRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.AddEditZipcodeRevampContract
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator

import io.realm.Realm

class AddEditZipCodeRevampFragment : BaseFragment(), AddEditZipcodeRevampContract.View {

    private var _binding: FragmentAddEditZipcodeRevampBinding? = null
    /**
     * This getter throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: AddEditZipcodeRevampContract.Presenter

    private var zipCodeCall : Boolean = false
    private var afm: AutofillManager? = null

    /**
     * This value is read from the arguments in onViewCreated and chooses the country for zip code
     * validation. When it is null, the default region's iso code is used instead.
     */
    var countryIsoCode:String ? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application ?: return
        // The presenter's constructor registers this fragment as its view. It is then subscribed
        // with the default Realm instance, which it uses for user lookups and updates.
        val presenter = AddEditZipcodeRevampPresenter(app, this)
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddEditZipcodeRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This loads the stored user so that a later successful update can also write the new zip
        // code locally.
        presenter.loadUserProfile()

        val activity = validatedActivity ?: return

        countryIsoCode = arguments?.getString("COUNTRY_ISO_CODE")

        binding.apply {
            this.ffvAddEditZipcode.setText( arguments?.getString("ZIPCODE"))
            btnSaveZipcode?.setOnClickListener {
                // A ZipCodeValidator is added to the field each time the button is clicked, right
                // before the form is validated.
                ffvAddEditZipcode.addValidator(ZipCodeValidator(activity, getString(R.string.generic_zip_code_error),
                    countryIsoCode ?: RegionManagerUtils.getDefaultCountry().isocode.ifNull()))
                val form = RequiredValidationForm(btnSaveZipcode)
                form.add(this.ffvAddEditZipcode)
                // The update is requested only while isAttached is true and every rule passes. A
                // null field text is sent as an empty string.
                if (isAttached && form.validate()) {
                    presenter.updateUserZipCode(ffvAddEditZipcode.text ?: "")
                } else {
                    // When validation fails, the error message is exposed to accessibility
                    // services through the field's content description.
                    ffvAddEditZipcode.contentDescription = getString(R.string.zipcode_ada_error_message)
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as AddEditZipcodeRevampContract.Presenter
    }

    /**
     * This mirrors the save button's logic but does nothing when validation fails. It is reached
     * through the presenter's requestUserZipcodeChange.
     */
    override fun initFormForUserZipcodeChange() {
        val activity = validatedActivity ?: return
        binding.ffvAddEditZipcode.addValidator(
            ZipCodeValidator(activity, activity.getString(R.string.generic_zip_code_error),
                countryIsoCode ?: RegionManagerUtils.getDefaultCountry().isocode.ifNull())
        )
        Log.e("1cntrycd", countryIsoCode.toString())
        val forzip = RequiredValidationForm(binding.btnSaveZipcode)
        forzip.add(binding.ffvAddEditZipcode)
        if (isAttached && forzip.validate()) {
            presenter.updateUserZipCode(binding.ffvAddEditZipcode.text ?: "")
        }
    }

    override fun showUpdateUserZIPCode(zipcode: String) {
        // After a successful server update, the screen closes; the zipcode value itself is not
        // used here.
        validatedActivity?.finish()
    }

}
