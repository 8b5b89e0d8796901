/*
 * Shows the signed-in user's name and the FLX join form, and asks the presenter to enrol the user
 * once the terms box is checked. The presenter is built in onCreate and stored by setPresenter.
 * onViewCreated wires the button and then calls loadUser, so the name arrives through showUser. A
 * successful join ends in joinLoyaltySuccess, which closes the activity with RESULT_OK.
 */
package com.pelvarel.mobileapp.universalapplication.screens.joinloyalty

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentJoinLoyaltyBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB

/**
 * The native FLX join form (the web-enrollment build opens the join web page instead): the user
 * accepts the FLX terms, may opt in to FLX e-mails, and joins.
 */
class JoinLoyaltyFragment : BaseFragment(), JoinLoyaltyContract.View {

    private var _binding: FragmentJoinLoyaltyBinding? = null
    private val binding get() = _binding!!
    private lateinit var presenter: JoinLoyaltyContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getApplication()?.also { JoinLoyaltyPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentJoinLoyaltyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvJoinLoyaltyDescription.text = getString(R.string.my_account_flx_join_desc)
        binding.cbJoinLoyaltyTerms.text = getString(R.string.join_loyalty_accept_terms)
        binding.cbJoinLoyaltyEmailOptIn.text = getString(R.string.join_loyalty_email_opt_in)
        binding.btnJoinLoyalty.text = getString(R.string.generic_flx_join)
        binding.btnJoinLoyalty.setOnClickListener {
            // A request is sent only when the terms box is checked; otherwise an alert asks for
            // acceptance. The e-mail opt-in is optional and is passed as its current checked
            // state.
            if (binding.cbJoinLoyaltyTerms.isChecked) {
                // Always sends FLX_TC_VERSION, the fixed "2.0", whatever the terms text shows.
                presenter.joinLoyalty(FLX_TC_VERSION, binding.cbJoinLoyaltyEmailOptIn.isChecked)
            } else {
                showAlert(null, getString(R.string.join_loyalty_accept_terms_alert))
            }
        }
        // Runs after the listeners are set and depends on setPresenter having already stored the
        // presenter, because the lateinit field throws if it has not been assigned.
        presenter.loadUser()
    }

    override fun showUser(userDB: UserDB) {
        // Skipped when the fragment is not attached. Otherwise the firstName and lastName are
        // filled into the localized name template.
        if (isAttached()) {
            binding.tvJoinLoyaltyName.text = getString(R.string.generic_localized_name).formatWithMap(
                mapOf("firstName" to userDB.firstName, "lastName" to userDB.lastName)
            )
        }
    }

    override fun joinLoyaltySuccess() {
        // If there is no validated activity, nothing happens: no result is set and the screen
        // stays open.
        getValidatedActivity()?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as JoinLoyaltyContract.Presenter
    }

    companion object {
        /** The FLX terms version this form shows (the one account creation accepts too). */
        const val FLX_TC_VERSION = "2.0"

        /**
         * The activity's whole extras bundle becomes the fragment's arguments, unchanged.
         */
        fun newInstance(extras: Bundle?) = JoinLoyaltyFragment().apply { arguments = extras }
    }
}
