/*
 * Receives email, first name, last name and date of birth through its arguments and passes them on
 * unchanged. When the continue button is tapped, it builds a ConfirmAccountFragment with those
 * values, which replaces this one in frame_layout_content. The values travel from the Bundle built
 * in newInstance into the four fields in onCreate, then into the next fragment's newInstance.
 * Nothing in this fragment shows or edits them.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCompleteAccountInfoBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.confirm.ConfirmAccountFragment

class ConfirmAccountInfoFragment : BaseFragment() {
    private var _binding: FragmentCompleteAccountInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * All four fields start empty and are filled once in onCreate. Each is forwarded as it is, so
     * a missing argument reaches the next screen as an empty string.
     */
    private var emailDataBundle: String = ""
    private var firstNameDataBundle: String = ""
    private var lastNameDataBundle: String = ""
    private var dateOfBirthDataBundle: String = ""

    companion object {
        fun newInstance(
            email: String,
            firstName: String,
            lastName: String,
            dateOfBirth: String,
        ): ConfirmAccountInfoFragment {
            val fragment = ConfirmAccountInfoFragment()
            val args = Bundle()
            // These keys must match the ones read in onCreate, or the matching fields stay empty.
            args.putString("SSO_EMAIL", email)
            args.putString("SSO_FIRST_NAME", firstName)
            args.putString("SSO_LAST_NAME", lastName)
            args.putString("SSO_DATE_OF_BIRTH", dateOfBirth)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments)?.apply {
            // getActivity here resolves to the fragment's method, since Bundle has none. With no
            // host activity, all four fields keep their empty defaults.
            if (getActivity() == null) return@apply
            emailDataBundle = getString("SSO_EMAIL", "")
            firstNameDataBundle = getString("SSO_FIRST_NAME", "")
            lastNameDataBundle = getString("SSO_LAST_NAME", "")
            dateOfBirthDataBundle = getString("SSO_DATE_OF_BIRTH", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCompleteAccountInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnContinue.setOnClickListener {
            navigateToNextFragment()
        }
    }

    private fun navigateToNextFragment() {
        val destinationFragment = ConfirmAccountFragment.newInstance(
            email = emailDataBundle,
            firstName = firstNameDataBundle,
            lastName = lastNameDataBundle,
            dateOfBirth = dateOfBirthDataBundle
        )
        // If baseActivity is null the tap does nothing; otherwise the new fragment takes this
        // one's place inside frame_layout_content.
        baseActivity?.replaceFragment(
            destinationFragment,
            R.id.frame_layout_content,
            false
        )
    }
}
