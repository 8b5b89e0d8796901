/*
 * Dialog fragment that shows a progress bar with a message in a non-cancelable alert dialog. The
 * theme and message are read only in onCreateDialog, so they must be set before the dialog is
 * created, and later changes do not update a dialog already shown. The view binding lives from
 * onCreateDialog until onDestroyView.
 */
package com.pelvarel.mobileapp.widgets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pelvarel.mobileapp.widgets.databinding.ProgressDialogBinding
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
class ProgressDialog : DialogFragment(), TraceFieldInterface {
    private var _binding: ProgressDialogBinding? = null
    /**
     * Throws if read before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * JvmName renames the generated setter so it does not clash with the explicit setThemeResId
     * method, which has the same JVM signature.
     */
    @set:JvmName("setThemeResIdValue")
    var themeResId = 0

    /** Sets the dialog theme before it is shown. */
    fun setThemeResId(themeResId: Int) {
        this.themeResId = themeResId
    }
    @set:JvmName("setMessageValue")
    var message: String? = null

    /** Sets the message shown under the progress bar; read when the dialog is created. */
    fun setMessage(message: String?) {
        this.message = message
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = ProgressDialogBinding.inflate(LayoutInflater.from(context))
        binding.progressBarMessage.text = message

        val builder = AlertDialog.Builder(requireActivity(), themeResId)
        builder.setView(binding.root)
        builder.setCancelable(false)
        return builder.create()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    open var _nr_trace: Trace? = null
}
