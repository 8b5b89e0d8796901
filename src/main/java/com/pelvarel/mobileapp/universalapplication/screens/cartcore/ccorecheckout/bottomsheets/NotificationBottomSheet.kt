/*
 * Shows a non-cancelable bottom sheet with a title, two descriptions and an optional action
 * button. show() writes every value and the callback into companion fields before it displays the
 * sheet under a fixed tag, and setUpViews reads them once the view exists. Because these fields
 * are shared, the last show() call decides what any instance displays and which callback it uses.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.databinding.NotificationBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NotificationBottomSheet : BottomSheetDialogFragment() {
    private var _binding: NotificationBottomSheetBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    companion object {
        private const val TAG = "NotificationBottomSheetFragment"
        /**
         * Shared by all instances, so a sheet recreated in the same process, such as after a
         * rotation, shows these last stored values again.
         */
        private var titleText: String? = null
        private var descOneText: String? = null
        private var descTwoText: String? = null
        private var buttonText: String? = null
        private var notificationCallback: NotificationBottomSheetCallback? = null
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            descOne: String?,
            descTwo: String?,
            button: String?,
            notificationCallback: NotificationBottomSheetCallback

        ) {
            NotificationBottomSheet().apply {
                titleText = title
                descOneText = descOne
                descTwoText = descTwo
                buttonText = button
                NotificationBottomSheet.notificationCallback = notificationCallback
                isCancelable = false
                show(fragmentManager, TAG)
            }
        }

        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as NotificationBottomSheet?)?.dismiss()
        }
    }

    private fun setUpViews() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // Blank or null values leave the layout's own text in place instead of clearing it.
        if (titleText.isNotNullOrBlank()) {
            binding.tvTitle.text = titleText
        }
        if (descOneText.isNotNullOrBlank()) {
            binding.tvDescOne.text = descOneText
        }
        if (descTwoText.isNotNullOrBlank()) {
            binding.tvDescTwo.text = descTwoText
        }

        // The action button appears only when its label is not blank; its click calls the callback
        // but leaves the sheet open.
        if (buttonText.isNotNullOrBlank()) {
            binding.btnPickAnotherOption.apply {
                text = buttonText
                setOnClickListener {
                    notificationCallback?.onBottomSheetButtonClicked()
                }
                visibility = View.VISIBLE
            }
        } else {
            binding.btnPickAnotherOption.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NotificationBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed views; binding must not be read after
        // this point.
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is also set non-cancelable directly, which matches the isCancelable value set
        // in show().
        dialog?.setCancelable(false)
        setUpViews()
    }
}
