/*
 * Inflates the confirmation layout in onCreateView and wires its one button in onViewCreated,
 * where a click finishes the whole hosting activity rather than removing only this fragment. The
 * view binding is held only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.resendvip.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentResendVipEmailSuccessBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

/**
 * Confirms that the VIP e-mail was sent again; the button closes the flow.
 */
class ResendVIPEmailSuccessFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentResendVipEmailSuccessBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentResendVipEmailSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null once the fragment is detached, and a click then does nothing.
        binding.btnSubmit.setOnClickListener { activity?.finish() }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
