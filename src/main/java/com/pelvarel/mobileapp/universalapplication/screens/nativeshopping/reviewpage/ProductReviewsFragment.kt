/*
 * Shows one product's reviews in a RecyclerView. When the view is created, it builds a
 * ReviewPresenter, reads the product id from its arguments and asks the presenter for reviews. The
 * presenter answers through updateReviews with the response, and updateReviews puts a fresh
 * ReviewsAdapter on the list. The view binding exists only between onCreateView and onDestroyView,
 * and updateReviews does nothing once the binding is gone.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentProductReviewsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment

/**
 * Product Reviews Fragment listing all reviews
 */
class ProductReviewsFragment : BaseFragment(), ReviewsContract.ReviewsView {

    companion object {

        /**
         * Optional.
         */
        var productId = ""

        /**
         * Args: product Id
         */
        fun newInstance(bundle: Bundle?): ProductReviewsFragment {
            val fragment = ProductReviewsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: ReviewsAdapter
    private var _binding: FragmentProductReviewsBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView nulls the field.
     */
    private val binding: FragmentProductReviewsBinding get() = _binding!!

    /**
     * Product id for BazaarVoice SDK to fetch product review by product Id
     */
    private var reviewProductId: String? = null

    private lateinit var presenter: ReviewsContract.ReviewsPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductReviewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ReviewPresenter constructor hands this fragment to setView. The lateinit presenter
        // field is filled only by setPresenter, which must have run before getReviews below.
        getApplication()?.let {
            ReviewPresenter(it, this)
        }
        arguments?.apply {
            // The id is read under the "review_product_id" key. If the key is absent,
            // reviewProductId keeps its previous value.
            getString("review_product_id")?.let { reviewProductId = it }
        }
        presenter.getReviews(reviewProductId.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ReviewsContract.ReviewsPresenter
    }

    override fun updateReviews(reviews: ReviewResponse) {
        getValidatedActivity()?.let { act ->
            with(_binding ?: return) {
                // Each call makes a new adapter and layout manager, replacing whatever the list
                // showed before.
                adapter = ReviewsAdapter(context, reviews)
                binding.reviewList.layoutManager = LinearLayoutManager(context)
                binding.reviewList.adapter = adapter
            }
        }
    }
}
