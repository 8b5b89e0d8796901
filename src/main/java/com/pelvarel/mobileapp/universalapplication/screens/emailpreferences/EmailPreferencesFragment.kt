/*
 * Shows the email preferences screen and ties its lifecycle to a presenter. In onCreate the
 * fragment builds an EmailPreferencesPresenter from the application and itself, but the presenter
 * field is filled only through setPresenter, so it stays null until that is called. Each resume
 * titles the toolbar, registers it with the host activity's callbacks and subscribes the
 * presenter. Each pause unsubscribes it, so subscriptions are paired with the visible period. The
 * toolbar's home item is routed to the activity's back handling.
 */
package com.pelvarel.mobileapp.universalapplication.screens.emailpreferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

class EmailPreferencesFragment: BaseFragment(), EmailPreferencesContract.View {
    private var baseActivityCallbacks:BaseActivityCallbacks?=null
    private  var presenter: EmailPreferencesContract.Presenter? =null

    companion object {
        fun newInstance(): EmailPreferencesFragment {
            return EmailPreferencesFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement BaseActivityCallbacks; a failed cast is rethrown
            // with a message naming the context.
            baseActivityCallbacks = context as BaseActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement EmailPreferencesActivityCallbacks")
        }
    }

/*
*   INITIALIZATION METHODS
* */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Unchecked cast: a presenter from any other contract throws ClassCastException here.
        this.presenter = presenter as EmailPreferencesContract.Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment has no application, no presenter is built and the presenter calls in
        // onResume and onPause do nothing.
        application?.let {
            EmailPreferencesPresenter(it,this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_preferences,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opts in to options-menu callbacks so onOptionsItemSelected receives the toolbar's home
        // item.
        setHasOptionsMenu(true)
    }

    /*
    *   LIFECYCLE METHODS
    * */

    override fun onResume() {
        super.onResume()
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.email_preferences_title)

        // The view is non-null here because onResume runs after onCreateView has returned the
        // inflated layout; the third argument is passed as true.
        baseActivityCallbacks?.setupToolbar(
            view!!.findViewById(R.id.toolbar),
            view!!.findViewById(R.id.count_down_timer),
            true
        )

        presenter?.subscribe()
    }

    override fun onPause() {
        super.onPause()
        presenter?.unSubscribe()
    }


    /*
    *   TOOLBAR METHODS
    * */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Consumes the home (up) item by delegating to the activity's back handling and
                // reporting it handled.
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
