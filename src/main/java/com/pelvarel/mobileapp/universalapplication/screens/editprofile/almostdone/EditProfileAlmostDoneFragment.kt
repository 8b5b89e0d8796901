/*
 * Shows the "almost done" screen after a profile edit, telling the user that an activation email
 * went to the address passed in the fragment arguments. The email is read once in onCreate, and
 * the binding exists only between onCreateView and onDestroyView. onViewCreated fills the text and
 * wires the button, and both the button and the toolbar home item leave through
 * navigateToLaunchActivity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.almostdone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentEditProfileAlmostDoneBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity

class EditProfileAlmostDoneFragment: BaseFragment()  {

    /**
     * Stays null when the fragment has no arguments; otherwise getString with a default turns a
     * missing key or a stored null into an empty string.
     */
    private var emailAddress: String? = null

    private var _binding: FragmentEditProfileAlmostDoneBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            emailAddress = getString("email_id", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditProfileAlmostDoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy while it sits on the
        // back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item is the toolbar close icon set in onViewCreated, and it leaves the same
            // way as the button; any other item falls through to super.
            android.R.id.home -> {
                navigateToLaunchActivity()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun navigateToLaunchActivity() {
        activity?.apply {
            Intent(activity, SignInActivity::class.java).also {
                startActivity(it)
            }
            // Finishing the host after starting SignInActivity keeps Back from returning here; if
            // the fragment is detached, activity is null and nothing happens.
            this.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(R.string.generic_almost_done, CloseIconConfig())
        binding.run {
            // emailAddress can be null or empty here, as noted at the field.
            tvAlmostDone.text =  getString(R.string.create_account_activation_email_sent).formatWithMap(
                mapOf("emailAddress" to emailAddress))
            btnEditProfileSuccess.setOnClickListener {
                navigateToLaunchActivity()
            }
        }

    }

}
