/*
 * Holds one page of product search results together with the query, sort, facet, breadcrumb and
 * metadata state that produced it, and exposes page data to the generic pagination base. It is
 * also Parcelable: writeToParcel and CREATOR.createFromParcel must handle fields in the same
 * order. Private helpers in the companion frame each nullable list or object with a 0/1 presence
 * int, and lists also with a size int. Page size is forced to 1 when isTriggeredForFiltersOnly is
 * set, and otherwise falls back to 24.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class ProductSearchPaginatedResponseWS(
		var products: List<ProductSearchWS>? = null,
		var productSearchQuery: String? = null,
		var type: String? = null,
		var breadcrumbs: List<BreadcrumbWS>? = null,
		var currentQuery: QueryValueWS? = null,
		var facets:MutableList<FacetWS>? = null,
		var freeTextSearch: String? = null,
		var sorts:MutableList<SortWS>? = null,
		var productSortQuery: String? = null,
		var metaData: ProductSearchMetadataWS = ProductSearchMetadataWS(false),
		override var pagination: PaginationWS? = null
) : GenericPaginationWS<ProductSearchWS>(), Parcelable {
	/**
	 * Not written to the parcel, so an instance rebuilt by createFromParcel always starts with
	 * false.
	 */
	var isTriggeredForFiltersOnly: Boolean = false

	/**
	 * Sets only the two query strings; every other field keeps its default, such as metaData =
	 * ProductSearchMetadataWS(false).
	 */
	constructor(productSearchQuery:String?, productSortQuery:String?): this() {
		this.productSearchQuery = productSearchQuery
		this.productSortQuery = productSortQuery
	}

	override fun getModelType(): List<ProductSearchWS>? {
		return products
	}

	/**
	 * Falls back to 0 when pagination is null or yields no next index.
	 */
	override fun getNextPageIndex(): Int {
		return pagination?.nextPageIndex ?: 0
	}

	override fun getPageSize(): Int {
		// When the flag is set, the size is 1 whatever pagination says; otherwise pageSize is
		// converted with toInt, or 24 is used when pagination or its pageSize is null.
		if(isTriggeredForFiltersOnly){
			return 1
		}
		return pagination?.pageSize?.toInt() ?: 24
	}

	/**
	 * The write order here is the parcel layout. createFromParcel reads in exactly this order, so
	 * a field added or moved on one side must be mirrored on the other, or every later field
	 * decodes from the wrong position.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		writeList(parcel, products, flags)
		parcel.writeString(productSearchQuery)
		parcel.writeString(type)
		writeList(parcel, breadcrumbs, flags)
		writeNullable(parcel, currentQuery, flags)
		writeList(parcel, facets, flags)
		parcel.writeString(freeTextSearch)
		writeList(parcel, sorts, flags)
		parcel.writeString(productSortQuery)
		// metaData is non-null, so it is written with no presence flag and read straight back
		// through ProductSearchMetadataWS.CREATOR.
		metaData.writeToParcel(parcel, flags)
		writeNullable(parcel, pagination, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductSearchPaginatedResponseWS> {
		override fun createFromParcel(parcel: Parcel): ProductSearchPaginatedResponseWS {
			// Arguments are positional and follow the primary constructor, which matches the write
			// order above.
			return ProductSearchPaginatedResponseWS(
					readList(parcel, ProductSearchWS.CREATOR),
					parcel.readString(),
					parcel.readString(),
					readList(parcel, BreadcrumbWS.CREATOR),
					readNullable(parcel, QueryValueWS.CREATOR),
					readList(parcel, FacetWS.CREATOR),
					parcel.readString(),
					readList(parcel, SortWS.CREATOR),
					parcel.readString(),
					ProductSearchMetadataWS.CREATOR.createFromParcel(parcel),
					readNullable(parcel, PaginationWS.CREATOR))
		}

		override fun newArray(size: Int): Array<ProductSearchPaginatedResponseWS?> {
			return arrayOfNulls(size)
		}

		// Nullable values are written with a leading 0/1 presence flag
		private fun <T : Parcelable> writeList(parcel: Parcel, list: List<T>?, flags: Int) {
			if (list == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(list.size)
				for (item in list) {
					item.writeToParcel(parcel, flags)
				}
			}
		}

		private fun writeNullable(parcel: Parcel, value: Parcelable?, flags: Int) {
			if (value == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				value.writeToParcel(parcel, flags)
			}
		}

		/**
		 * Example: a two-item list is stored as 1, 2, then the items, while a leading 0 yields
		 * null. Null and empty lists therefore stay distinct after a round trip.
		 */
		private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
			if (parcel.readInt() == 0) {
				return null
			}
			val size = parcel.readInt()
			val list = ArrayList<T>(size)
			repeat(size) {
				list.add(creator.createFromParcel(parcel))
			}
			return list
		}

		private fun <T> readNullable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
			return if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
		}
	}

}
