/*
 * Shows a barcode bitmap and its code on a full-screen fragment. newInstance packs both into the
 * arguments bundle, so they survive recreation, and onViewCreated reads them back. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentPdpBarcodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

/**
 * Full-screen store barcode of the product, opened from the PDP barcode row: the barcode image
 * with its number below it, for scanning at the till.
 */
class PDPBarcodeFragment : BaseFragment() {

    companion object {
        private const val BARCODE_BITMAP_KEY = "BARCODE_BITMAP_KEY"
        private const val BARCODE_VALUE_KEY = "BARCODE_VALUE_KEY"

        /**
         * Either value may be null: a null bitmap leaves the image view empty, and a null code
         * shows no text.
         */
        fun newInstance(barcodeBitmap: Bitmap?, barcodeValue: String?): PDPBarcodeFragment =
            PDPBarcodeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BARCODE_BITMAP_KEY, barcodeBitmap)
                    putString(BARCODE_VALUE_KEY, barcodeValue)
                }
            }
    }

    private var _binding: FragmentPdpBarcodeBinding? = null
    /**
     * Throws if used outside the view's lifetime, that is, before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPdpBarcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val barcodeBitmap: Bitmap? = arguments?.getParcelable(BARCODE_BITMAP_KEY)
        val barcodeValue = arguments?.getString(BARCODE_VALUE_KEY)
        barcodeBitmap?.let { binding.imageViewBarcode.setImageBitmap(it) }
        binding.tvBarcodeNumber.text = barcodeValue.orEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be freed while the fragment itself stays on the back
        // stack.
        _binding = null
    }
}
