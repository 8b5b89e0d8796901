/*
 * Shows the final screen of the account completion flow, whose single button takes both its label
 * and its action from the current sign-in state given by WebService.isAuthenticated. When a
 * session exists, the button reads as an acknowledgement and only closes the host activity.
 * Otherwise it reads as sign in, opens SignInActivity and then closes the host. The state is
 * checked again on click, so the action follows the state at that moment rather than the label.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.success

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCompleteAccountSuccessBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.webservice.services.WebService

class CompleteAccountSuccessFragment : BaseFragment() {

    private var _binding: FragmentCompleteAccountSuccessBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; it throws if
     * used outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateToolbar(R.string.generic_success_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCompleteAccountSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnSubmit.setOnClickListener {
                navigateToNextScreen()
            }
            // If getValidatedActivity yields null, the button keeps the text from its layout.
            getValidatedActivity()?.let { activity ->
                if (WebService.isAuthenticated(activity)) {
                    btnSubmit.text = getString(R.string.generic_ok_got_it)
                } else {
                    btnSubmit.text = getString(R.string.generic_sign_in)
                }
            }
        }
    }
    private fun navigateToNextScreen() {
        getValidatedActivity()?.let { activity ->
            if (WebService.isAuthenticated(activity)) {
                activity.finish()
            } else {
                startActivity(Intent(activity, SignInActivity::class.java))
                activity.finish()
            }
        }
    }
}
