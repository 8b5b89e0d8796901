package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage

import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * The product reviews list: the presenter loads a product's reviews, the view lists them.
 */
class ReviewsContract {
    interface ReviewsPresenter : BaseContract.Presenter {
        fun getReviews(productId: String)
    }

    interface ReviewsView : BaseContract.View {
        fun updateReviews(reviews: ReviewResponse)
    }
}
