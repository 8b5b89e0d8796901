/*
 * Shows promotional HTML in a WebView inside an AlertDialog that has one Close button and is not
 * dismissed by touches outside it. newInstance stores the HTML and a theme resource in the
 * arguments. onCreate reads them, inflates the layout and loads the styled HTML. onCreateDialog
 * wraps that layout in an AlertDialog sized to the screen, and onStart stretches the Close button.
 * The steps depend on this order, because the dialog reuses the layout from onCreate and the
 * button exists only once the dialog is shown.
 */
package com.pelvarel.mobileapp.widgets

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.WebViewUtil
import com.pelvarel.mobileapp.core.utils.readStringFromFile

class PromotionDialogFragment : DialogFragment() {

    private lateinit var alertLayout: View
    private lateinit var alertDialog: AlertDialog
    /**
     * Both fields are filled from the fragment arguments in onCreate. dialogStyle becomes the
     * AlertDialog theme, and 0 leaves the builder's default theme.
     */
    internal var description: String? = null
    internal var dialogStyle: Int = 0

    companion object {
        const val DESCRIPTION = "DESCRIPTION"
        const val DIALOG_STYLE = "DIALOG"

        fun newInstance(description: String, dialogStyle: Int): PromotionDialogFragment {
            val instanceState = Bundle()
            instanceState.putString(DESCRIPTION, description)
            instanceState.putInt(DIALOG_STYLE, dialogStyle)
            val fragment = PromotionDialogFragment()
            fragment.arguments = instanceState
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            return fragment

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            val bundle = arguments
            if(bundle != null) {
                description = bundle.getString(DESCRIPTION)
                dialogStyle = bundle.getInt(DIALOG_STYLE)
            }
            val inflater = it.layoutInflater
            // alertLayout is set only when the fragment is attached to an activity. onCreateDialog
            // needs it, because reading an unset lateinit property throws.
            alertLayout = inflater.inflate(R.layout.promotion_dialog_fragment, null)
            alertLayout.findViewById<WebView>(R.id.wv_promotions).settings.useWideViewPort = true
            alertLayout.findViewById<WebView>(R.id.wv_promotions).settings.loadWithOverviewMode = true

            alertLayout.findViewById<WebView>(R.id.wv_promotions).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            //disable long click to copy/highlight text
            alertLayout.findViewById<WebView>(R.id.wv_promotions).setOnLongClickListener{
                // Returning true consumes the long press, so the WebView does not start text
                // selection.
                return@setOnLongClickListener true
            }

            description?.let { data ->
                val htmlStyle = it.readStringFromFile("htmlstyles/html_style.css")
                // The CSS read from the app file is merged with the description into one HTML
                // document before it is loaded.
                val modifiedDetails = WebViewUtil.addHtmlHeaderAndStyle(data, htmlStyle)
                alertLayout.findViewById<WebView>(R.id.wv_promotions).loadDataWithBaseURL(null, modifiedDetails, "text/html", "UTF-8", null)
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        context?.let {
            alertDialog = AlertDialog.Builder(it, dialogStyle).create()
            alertDialog.setView(alertLayout)
            alertDialog.window?.let { window ->
                val metrics = DisplayMetrics()
                window.windowManager?.let { windowManager ->
                    windowManager.defaultDisplay.getMetrics(metrics)
                    val screenWidth = metrics.widthPixels
                    val padding = 10
                    // Integer division comes first. A 1080 px wide screen gives 1080 / 100 * 10 =
                    // 100 px, so the dialog is 980 px wide; a 1050 px screen also gives 100 px.
                    val padding_in_px = screenWidth / 100 * padding
                    // The height is fixed at 400 dp converted to pixels, whatever the screen
                    // height.
                    val searchHeightPx = UnitConversionUtil.getPixelsFromDPs(it, 400f).toInt()

                    alertDialog.window?.setLayout(screenWidth - padding_in_px, searchHeightPx)
                }
                alertDialog.window?.let{
                    alertDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
                }
            }
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,  getText(R.string.generic_close)) { dialog, _ ->
                dialog.dismiss()
            }
        }
        // If the fragment has no context, alertDialog was never assigned, and returning it throws.
        return alertDialog
    }

    override fun onStart() {
        super.onStart()

        context?.let {
            // The Close button exists only after the dialog is shown, which super.onStart does, so
            // this code must run after that call.
            val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val negParams = negativeButton.layoutParams as LinearLayout.LayoutParams
            // The button is made to fill its row, with a 2 dp margin on each side.
            negParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            negParams.leftMargin = UnitConversionUtil.getPixelsFromDPs(it, 2f).toInt()
            negParams.rightMargin = UnitConversionUtil.getPixelsFromDPs(it, 2f).toInt()
            negativeButton.layoutParams = negParams
        }
    }
}
