/*
 * Shows the last create-account step: it tells the user that an activation email went to the
 * address passed in its arguments, and it closes the hosting activity when they tap the button or
 * the toolbar home icon. The address is read once in onCreate and put into the message in
 * onViewCreated. The view binding exists only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.almostdone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCreateAccountAlmostDoneBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

class CreateAccountAlmostDoneFragment : BaseFragment() {

    private var emailAddress: String? = null

    private var _binding: FragmentCreateAccountAlmostDoneBinding? = null

    /**
     * Throws if used outside the onCreateView to onDestroyView window, when _binding is null.
     */
    private val binding get() = _binding!!

    companion object {
        const val BUNDLE_EMAIL_ID = "email_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves emailAddress null, and that null is still passed to
        // formatWithMap under the emailAddress key.
        arguments?.let { args ->
            emailAddress = args.getString(BUNDLE_EMAIL_ID, null)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCreateAccountAlmostDoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed; the next onCreateView
        // inflates a new binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding

        updateToolbar(R.string.generic_almost_done, BackIconConfig())
        setHasOptionsMenu(true)

        binding.tvAlmostDone.text = getString(R.string.create_account_activation_email_sent).formatWithMap(mapOf("emailAddress" to emailAddress))

        binding.btnSubmit.setOnClickListener {
            navigateToLaunchActivity()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The home (up) item is consumed here, so it finishes the activity instead of taking the
        // default up handling.
        if (id == android.R.id.home) {
            navigateToLaunchActivity()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The page view is tracked on every resume, not only the first display, and is skipped
        // when validatedActivity is null.
        validatedActivity?.let { AppAnalytics.getInstance(it).trackPageView("create_account_screen_almost_done") }
    }

    private fun navigateToLaunchActivity() {
        // Does nothing when the fragment is not attached, since activity is then null.
        activity?.finish()
    }

}
