/*
 * Fetches a product's reviews and pushes them to a ReviewsView. The constructor registers the view
 * through setView. getReviews runs a coroutine on the main dispatcher that asks the repository for
 * reviews of the given id. The repository is built lazily over a data source that wraps the
 * application's bvClient. Only a non-empty result reaches updateReviews, and a
 * ConversationsException ends the request silently.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage

import android.app.Application

import com.bazaarvoice.bvandroidsdk.ConversationsException
import com.pelvarel.mobileapp.universalapplication.MyApplication
import com.pelvarel.mobileapp.universalapplication.data.BVConversationsRepository
import com.pelvarel.mobileapp.universalapplication.data.sources.BVConversationsDataSource
import com.pelvarel.mobileapp.universalapplication.data.sources.BVConversationsDataSourceImpl
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Presenter retrieving data.
 */
class ReviewPresenter(
    application: Application,
    reviewView: ReviewsContract.ReviewsView
) : BasePresenter<ReviewsContract.ReviewsView>(application), ReviewsContract.ReviewsPresenter {

    /**
     * Created on first use, so the application's bvClient is looked up only when the first request
     * is made.
     */
    private val bvConversationsDataSource: BVConversationsDataSource by lazy {
        BVConversationsDataSourceImpl(MyApplication.get(applicationContext).bvClient)
    }

    private val bvConversationsRepository: BVConversationsRepository by lazy {
        BVConversationsRepository(bvConversationsDataSource)
    }

    init {
        setView(reviewView, this)
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun getReviews(productId: String) {
        // GlobalScope ties the coroutine to no lifecycle, so it runs to completion even after the
        // view is gone. The view must therefore cope with late updateReviews calls.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val result = bvConversationsRepository.fetchReviewsByProductId(productId, 100, 0)

                // Only display reviews that are not empty
                if (result.results.isNotEmpty()) {
                    view.updateReviews(result)
                }
            } catch (exception: ConversationsException) {
                // Failures are ignored; no reviews are shown.
            }
        }
    }
}
