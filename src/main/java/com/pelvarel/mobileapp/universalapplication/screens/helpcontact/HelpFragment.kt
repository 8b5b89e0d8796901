/*
 * Shows the help screen as a list of titled entries and hands each tap to a presenter, which
 * answers through the view methods here by opening a custom tab, a browser intent, a call dialog,
 * a subheading page or the licenses screen. The optional item id in the arguments decides which
 * list the presenter builds. The custom tab manager is created in onResume and unbound in onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.helpcontact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentHelpBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceDialogIntent
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceNumber
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class HelpFragment : BaseFragment(), RecyclerViewClickListener, HelpContract.View {

    private var itemId: Int = -1

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding: FragmentHelpBinding get() = _binding!!
    private var _binding: FragmentHelpBinding? = null
    private lateinit var customTabsManager: CustomTabsManager

    /**
     * Assigned only in setPresenter; onCreate does not keep the presenter it constructs.
     */
    private lateinit var presenter: HelpContract.Presenter

    companion object {
        fun newInstance(): HelpFragment {
            return HelpFragment()
        }

        /**
         * Stores the id under HelpPresenter.HELP_ITEM_ID. For example,
         * newInstance(HelpPresenter.DATA_USE) makes onViewCreated show the two data-use entries
         * instead of the main list.
         */
        fun newInstance(itemId: Int): HelpFragment {
            val fragment = HelpFragment()
            val args = Bundle()
            args.putInt(HelpPresenter.HELP_ITEM_ID, itemId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only when an application is present, and its init passes this
        // fragment to setView.
        application?.let {
            HelpPresenter(
                    application!!,
                    this
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment made with newInstance() has no arguments and gets -1, which the presenter
        // treats like any id other than DATA_USE.
        itemId = arguments?.getInt(HelpPresenter.HELP_ITEM_ID) ?: -1
        binding.rvHelp.apply {
            layoutManager = LinearLayoutManager(this@HelpFragment.context)
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            isNestedScrollingEnabled = false

            val list = presenter.buildItemList(itemId)
            // The adapter takes this fragment as its click listener, so taps come back through
            // onItemClick to the presenter.
            adapter = HelpAdapter(requireContext(), list, this@HelpFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        getValidatedActivity()?.let {
            presenter.subscribe()

            AppAnalytics.getInstance(it).trackPageView("contact_customer_service")

            // A new manager is created on every resume and unbound in onPause, so setup and
            // unbinding stay paired for each resume cycle.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(context)
        }
    }

    override fun onItemClick(item: Pair<Int, String>) {
        presenter.OnItemClick(item)
    }

    override fun onPause() {
        super.onPause()
        customTabsManager.unbindService(context)
    }

    override fun loadWebView(title: String, url: String) {
        getValidatedActivity()?.let {
            customTabsManager.showUrl(context, url, title)
        }
    }

    override fun displaySubheadings(item: Pair<Int, String>) {
        getValidatedActivity()?.let {
            (it as? HelpActivity)?.showSubheadingsPage(item)
        }
    }

    override fun loadLiveChat(url: String) {
        getValidatedActivity()?.let {
            presenter.sendLiveChatAnalytics(it)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun callCustomerService() {
        getValidatedActivity()?.let {
            val phoneNumber = it.customerServiceNumber()
            val intent = customerServiceDialogIntent(phoneNumber)
            // The call analytics are sent as soon as the dialog is shown, before the user answers;
            // only the yes button starts the prepared intent, while no just dismisses.
            presenter.sendCallStoreAnalytics(it)
            showAlert(
                    getString(R.string.vip_call_customer_service_question),
                    phoneNumber,
                    getString(R.string.generic_yes),
                    { _, _ ->
                        startActivity(intent)
                    },
                    getString(R.string.generic_no),
                    { dialog, _ -> dialog.dismiss() }
            )
        }
    }

    override fun showOpenSourceLicenses() {
        getValidatedActivity()?.let {
            OssLicensesMenuActivity.zzx = getString(R.string.help_open_source_licenses)
            startActivity(Intent(it, OssLicensesMenuActivity::class.java))
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = (presenter as HelpContract.Presenter)
    }
}
