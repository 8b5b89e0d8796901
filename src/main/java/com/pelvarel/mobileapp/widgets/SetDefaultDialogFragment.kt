/*
 * Shows a dialog with one checkbox per option and reports the user's choices to a listener.
 * newInstance puts every input into the fragment arguments. onCreate must run first so the
 * listener exists. onCreateDialog then reads the arguments into fields and builds the checkboxes.
 * Each checkbox click writes into the shared checkedItems array, and the positive button hands
 * that same array back to the listener. Options that start checked, or are marked as not enabled,
 * cannot be toggled.
 */
package com.pelvarel.mobileapp.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Dialog Fragment that lists a series of checkboxes containing the list options. Options that start out checked are disabled. A positive and negative button perform callbacks to the listener.
 */
class SetDefaultDialogFragment : DialogFragment() {

    //region Listener
    interface SetDefaultDialogFragmentListener{

        /**
         * Called by the negative button just before the dialog dismisses itself.
         */
        fun onNegativeButtonDialogClicked()

        /**
         * selectedItems is the checkedItems array as updated by checkbox clicks, and
         * positionInAdapter is the value given to newInstance, passed back unchanged.
         */
        fun onPositiveButtonDialogClicked(selectedItems: BooleanArray, positionInAdapter: Int)
    }

    /**
     * The target fragment must implement the listener or be null, otherwise the cast in onCreate
     * throws. When it is null, both buttons only dismiss.
     */
    private var listener : SetDefaultDialogFragmentListener? = null
    //endregion

    /**
     * Object constants for access to the Fragment params.
     */
    companion object {
        private const val TITLE_KEY = "TITLE"
        private const val LIST_OPTIONS_KEY = "LIST_OPTIONS"
        private const val CHECKED_ITEMS_KEY = "CHECKED_ITEMS"
        private const val POSITION_IN_ADAPTER_KEY = "POSITION_IN_ADAPTER"
        private const val ENABLED_ITEMS_KEY = "ENABLED_ITEMS"
        private const val STYLE_KEY = "STYLE"

        /**
         * No enabled-items array is stored here, so only the pre-checked options end up disabled.
         */
        fun newInstance(title: String, listOptions: Array<String>, checkedItems: BooleanArray, positionInAdapter: Int, style: Int): SetDefaultDialogFragment {
            val fragment = SetDefaultDialogFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putCharSequenceArray(LIST_OPTIONS_KEY, listOptions)
            args.putBooleanArray(CHECKED_ITEMS_KEY, checkedItems)
            args.putInt(POSITION_IN_ADAPTER_KEY, positionInAdapter)
            args.putInt(STYLE_KEY, style)
            fragment.arguments = args
            return fragment
        }

        /** As above; options whose [enabledItems] entry is false are shown but cannot be changed. */
        fun newInstance(title: String, listOptions: Array<String>, checkedItems: BooleanArray, enabledItems: BooleanArray, positionInAdapter: Int, style: Int): SetDefaultDialogFragment =
            newInstance(title, listOptions, checkedItems, positionInAdapter, style).apply {
                // The inner newInstance has just set arguments, so this put always runs.
                arguments?.putBooleanArray(ENABLED_ITEMS_KEY, enabledItems)
            }
    }

    /**
     * Local variables.
     */
    private var listOptions: Array<CharSequence>? = null
    /**
     * One array is shared by the checkbox click listener and the positive button, so clicks are
     * what the listener receives.
     */
    private var checkedItems: BooleanArray? = null
    private var positionInListAdapter = 0
    /**
     * Assigned only when both arguments and activity are non-null; otherwise reading it at the
     * return of onCreateDialog throws.
     */
    private lateinit var alertDialog : AlertDialog

    //region Lifecycle Events
    /**
     * Sets the listener from the target fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.listener = targetFragment as SetDefaultDialogFragmentListener?
    }

    /**
     * Builds the underlying AlertDialog with one checkbox per list option.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments
        val activity = activity
        val title: String?
        if (arguments != null && activity != null) {
            this.listOptions = arguments.getCharSequenceArray(LIST_OPTIONS_KEY)
            this.checkedItems = arguments.getBooleanArray(CHECKED_ITEMS_KEY)
            title = arguments.getString(TITLE_KEY)
            this.positionInListAdapter = arguments.getInt(POSITION_IN_ADAPTER_KEY)

            // The stored style is used as the dialog theme resource.
            alertDialog = AlertDialog.Builder(activity, arguments.getInt(STYLE_KEY)).create()

            val inflater = activity.layoutInflater
            val parentView = inflater.inflate(R.layout.fragment_dialog_default_options, null)

            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // LayoutParams margins are in pixels, not dp, and the same params object is reused for
            // every checkbox.
            lp.setMargins(58, 16, 16, 16)
            lp.gravity = Gravity.START

            val checkBoxHolder = parentView.findViewById<View>(R.id.check_add_layout) as LinearLayout

            val listOptions = this.listOptions
            val checkedItems = this.checkedItems
            // If either array is missing, the dialog is returned with no content, title or
            // buttons.
            if(listOptions != null && checkedItems != null) {
                // checkedItems must be at least as long as listOptions, otherwise indexing it
                // throws.
                listOptions.indices.forEach {
                    val item = CheckBox(activity)
                    // The view id is the option index; the click listener relies on this to write
                    // the right array slot.
                    item.id = it
                    item.text = listOptions[it]
                    item.isChecked = checkedItems[it]
                    // Pre-checked options are locked, so the result can only gain ticks. For
                    // example, [true,false,false] with option 2 ticked becomes [true,false,true].
                    if(item.isChecked) {
                        item.isEnabled = false
                    }
                    // Only an explicit false disables an option; a missing array or a short one
                    // leaves it enabled.
                    if (arguments.getBooleanArray(ENABLED_ITEMS_KEY)?.getOrNull(it) == false) {
                        item.isEnabled = false
                    }
                    item.setOnClickListener(checkBoxClickListener)
                    checkBoxHolder.addView(item, lp)
                }

                alertDialog.setView(parentView)
                alertDialog.setTitle(title)
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.generic_cancel_uppercased),  object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        listener?.onNegativeButtonDialogClicked()
                        dismiss()
                    }
                })

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.generic_ok), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // Passes the captured array reference, so it reflects every click made
                        // before OK.
                        listener?.onPositiveButtonDialogClicked(checkedItems, positionInListAdapter)
                        dismiss()
                    }
                })
            }
        }
        return alertDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // onCreateDialog has already run by now, so dialog exists; taps outside it will not cancel
        // it.
        dialog?.setCanceledOnTouchOutside(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    //endregion

    //region OnClickListeners
    /**
     * Keeps checkedItems in sync with the clicked checkbox, whose id is its option index.
     */
    private val checkBoxClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Copies the checkbox's new state into the slot given by its id, the option index.
            checkedItems?.set(v!!.id, (v as CheckBox).isChecked)
        }
    }
    //endregion
}
