package com.pelvarel.mobileapp.webservice.models

/**
 * A page of a paginated answer: its items ([getModelType]), the pagination block, the index of
 * the next page and the page size. [nextPageIndex] and [pageSize] read the same values.
 */
abstract class GenericPaginationWS<T> {
    abstract var pagination: PaginationWS?

    abstract fun getModelType(): List<T>?

    abstract fun getNextPageIndex(): Int

    abstract fun getPageSize(): Int

    val nextPageIndex: Int
        @JvmName("nextPageIndexValue") get() = getNextPageIndex()

    val pageSize: Int
        @JvmName("pageSizeValue") get() = getPageSize()
}
