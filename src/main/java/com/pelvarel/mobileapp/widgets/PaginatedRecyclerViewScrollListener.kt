package com.pelvarel.mobileapp.widgets

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginatedRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private val adapter: GenericPaginationAdapter<*>?
    var currentPage // The current page being displayed
            : Int
    var totalResults // The total number of results over all pages
            : Int
    var totalPages // Total number or pages of data
            : Int

    constructor(layoutManager1: LinearLayoutManager?, adapter1: GenericPaginationAdapter<*>?, currentPage: Int, totalResults: Int, totalPages: Int) {
        // A non-null layout manager is required. Otherwise the lateinit stays unset and the scroll
        // check throws once the adapter has items.
        if (layoutManager1 != null) {
            layoutManager = layoutManager1
        }
        adapter = adapter1
        this.currentPage = currentPage
        this.totalResults = totalResults
        this.totalPages = totalPages
    }

    private val isFinalPage: Boolean
        /**
         * Pages are 0-based: with totalPages 3, page 2 is final. No results or a single page also
         * count as final.
         */
        private get() = currentPage == totalPages - 1 || totalResults == 0 || totalPages == 1
    private val isLoadMoreNeedToBeTriggered: Boolean
        private get() {
            var loadMore = false
            val items = adapter?.getItems() ?: return loadMore
            // Triggers when the last data item (the row before the loader) is visible. The
            // adapter's loader flag holds back repeats while a load is running.
            if ((layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition() == items.size - 1
                && !isFinalPage && !adapter.ismShowLoader()) {
                loadMore = true
            }
            return loadMore
        }
    abstract fun onLoadMore()
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Checked on every scroll callback, so onLoadMore may run many times unless the adapter's
        // loader flag is set.
        if (isLoadMoreNeedToBeTriggered) {
            onLoadMore()
        }
    }

    // Resets the pagination counters
    fun resetNumberInPagination() {
        // After a reset, totalResults is 0, so isFinalPage is true and no more loads fire until
        // the caller sets the new counts.
        currentPage = 0
        totalResults = 0
        totalPages = 0
    }
}
