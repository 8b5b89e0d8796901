/*
 * Edits the user's first and last name in two validated fields and submits changes through
 * EditNameContract.Presenter. The presenter field is filled through setPresenter and is subscribed
 * to a default Realm instance in onCreate and again on each resume. onViewCreated then asks the
 * presenter to load the profile, which calls back into showUserProfile to fill the fields. A tap
 * on the update button runs the form validation and, if it passes, hands both field texts to
 * updateUserName. On success the presenter refreshes the fields and calls finishActivity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEditNameRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.editprofile.almostdone.EditProfileAlmostDoneFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.NameValidator

import io.realm.Realm

import timber.log.Timber

class EditNameRevampFragment : BaseFragment(), EditNameContract.View {
    /**
     * Assigned only in setPresenter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: EditNameContract.Presenter

    private var _binding: FragmentEditNameRevampBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Built in initButtonListeners; if no validated activity is available at that point, it stays
     * null and no click listener is installed on the update button either.
     */
    private var validationForm: RequiredValidationForm? = null

    override fun finishActivity() {
        activity?.finish()
    }

    override fun showUserProfile(userProfileDB: UserDB?, passwordPlaceholder: String?) {
        // Fields are filled only while getValidatedActivity returns an activity; a null user
        // clears both fields.
        getValidatedActivity()?.run {
            binding.ffvUserFirstName.text = userProfileDB?.firstName
            binding.ffvUserLastName.text = userProfileDB?.lastName
        }
    }

    override fun navigateToAlmostDone(email: String?) {
        Timber.d("navigate to AlmostDone")
        val frag = EditProfileAlmostDoneFragment().apply {
            arguments = Bundle().apply {
                // EditProfileAlmostDoneFragment.onCreate reads this key back, and a null email
                // arrives there as an empty string.
                putString("email_id", email)
            }
        }
        pushFragment(frag, R.id.frame_layout_content, true, true)
    }

    override fun showUserNameChangeDialog(firstName: String?, lastName: String?) {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result of let is not stored. The presenter field is assigned only through
        // setPresenter, so the subscribe call on the next line depends on that having already
        // happened.
        application?.let { EditNamePresenter(it, editProfileView = this) }
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditNameRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on every resume with a new default Realm instance, in addition to the
        // call in onCreate.
        presenter.subscribe(Realm.getDefaultInstance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Runs after onCreateView, so the binding that showUserProfile writes to already exists.
        presenter.loadUserProfile()
        binding.run {
            activity?.window?.let { svEditProfile.setWindow(it) }
            // The delegate's scroll callback is left empty.
            svEditProfile.setDelegate(object : ScrollingViewCreatedDelegate() {
                override fun onScrollListener(
                    scrollView: ScrollView?,
                    x: Int,
                    y: Int,
                    oldX: Int,
                    oldY: Int
                ) {
                    // nothing.
                }
            })
            // Both name fields are editable on this screen.
            ffvUserFirstName.isEnabled = true
            ffvUserLastName.isEnabled = true
        }
        initButtonListeners()
    }

    private fun initButtonListeners() {
        getValidatedActivity()?.let { activity ->
            binding.run {
                ffvUserFirstName
                    .addValidator(NameValidator(activity, getString(R.string.generic_first_name_field_name)))
                ffvUserLastName
                    .addValidator(NameValidator(activity, getString(R.string.generic_last_name_field_name)))
                // The form is tied to the update button and holds both fields, which are checked
                // together by validate on each tap.
                validationForm = RequiredValidationForm(btnEditNameUpdate)
                validationForm?.add(ffvUserFirstName)
                validationForm?.add(ffvUserLastName)

                binding.btnEditNameUpdate.setOnClickListener {
                    getValidatedActivity()?.let {
                        if (validationForm?.validate().nullSafe()) {
                            val firstname = binding.ffvUserFirstName.getText()
                            val lastName = binding.ffvUserLastName.getText()
                            // getText may return null; in that case the update is skipped without
                            // any message.
                            if (firstname != null && lastName != null) {
                                presenter.updateUserName(firstName = firstname, lastName = lastName)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if given a presenter that is not an
        // EditNameContract.Presenter.
        this.presenter = presenter as EditNameContract.Presenter
    }

    companion object {
        fun newInstance() = EditNameRevampFragment()
    }
}
