/*
 * Loads one tab's earn-points activities per call from the web service and drives the view's
 * loading state around the request. Each request shows the shimmer first. Success hands the list
 * to the view under its tab constant and then hides the shimmer. Failure hides the shimmer and
 * passes the error to handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS
import com.pelvarel.mobileapp.webservice.services.EarnPointsWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class EarnPointsPresenter(application: Application,
                                earnPointView: EarnPointsContract.View):
        BasePresenter<EarnPointsContract.View>(application), EarnPointsContract.Presenter {

    init {
        // The fragment does not keep the constructed presenter, so any link between the two comes
        // from this call.
        this.setView(earnPointView, this)
    }

    private fun hideProgressBarAndHandleError(error: WebServiceError) {
        view.showProgressBar(false)
        this.handleWebError(error, true)
    }

    override fun getUserEarnPointsActivities(tabType: Int, userEmail: String) {
        view.showProgressBar(true)
        // Only TAB_EARN_POINTS_AVAILABLE loads available activities; any other value, such as 1 or
        // 2, loads earned ones, and their result is always tagged TAB_EARN_POINTS_EARNED.
        when (tabType) {
            TAB_EARN_POINTS_AVAILABLE -> EarnPointsWebService.getUserAvailableActivities(applicationContext, userEmail, object : CallFinishedCallback<List<UserEarnPointsActivitiesExtendedWS>> {
                override fun onFailure(error: WebServiceError) {
                    hideProgressBarAndHandleError(error)
                }

                override fun onSuccess(result: List<UserEarnPointsActivitiesExtendedWS>) {
                    // The list is delivered before the shimmer is hidden, so the pager reappears
                    // already filled.
                    view.updateList(TAB_EARN_POINTS_AVAILABLE, result)
                    view.showProgressBar(false)
                }
            })
            else -> EarnPointsWebService.getUserEarnedActivities(applicationContext, userEmail, object : CallFinishedCallback<List<UserEarnPointsActivitiesExtendedWS>> {
                override fun onFailure(error: WebServiceError) {
                    hideProgressBarAndHandleError(error)
                }

                override fun onSuccess(result: List<UserEarnPointsActivitiesExtendedWS>) {
                    view.updateList(TAB_EARN_POINTS_EARNED, result)
                    view.showProgressBar(false)
                }
            })
        }
    }
}
