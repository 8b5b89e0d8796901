/*
 * Holds paging metadata from a web service and writes it by hand. Each nullable Int is written as
 * a 0/1 flag, followed by the value only when it is present. createFromParcel reads in the same
 * order and ends with the sort string.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class PaginationWS(
	val currentPage: Int?,
	val pageSize: Int?,
	val totalPages: Int?,
	val totalResults: Int?,
	val sort: String?
) : Parcelable {
	/**
	 * The page to request next: a currentPage of 3 gives 4, and a missing currentPage gives 0.
	 */
	val nextPageIndex: Int get() = currentPage?.let { it + 1 } ?: 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (currentPage == null)
			parcel.writeInt(0)
		else{
			parcel.writeInt(1)
			parcel.writeInt(currentPage)
		}

		if (pageSize == null)
			parcel.writeInt(0)
		else{
			parcel.writeInt(1)
			parcel.writeInt(pageSize)
		}

		if (totalPages == null)
			parcel.writeInt(0)
		else{
			parcel.writeInt(1)
			parcel.writeInt(totalPages)
		}

		if (totalResults == null)
			parcel.writeInt(0)
		else{
			parcel.writeInt(1)
			parcel.writeInt(totalResults)
		}

		parcel.writeString(sort)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PaginationWS> {
		override fun createFromParcel(parcel: Parcel): PaginationWS {
			// The flag is read first, and the value is read only when the flag is not 0. This
			// matches the one or two ints the writer emitted for each field.
			val currentPage = if (parcel.readInt() == 0) null else parcel.readInt()
			val pageSize = if (parcel.readInt() == 0) null else parcel.readInt()
			val totalPages = if (parcel.readInt() == 0) null else parcel.readInt()
			val totalResults = if (parcel.readInt() == 0) null else parcel.readInt()
			val sort = parcel.readString()

			return PaginationWS(currentPage, pageSize, totalPages, totalResults, sort)
		}

		override fun newArray(size: Int): Array<PaginationWS?> {
			return arrayOfNulls(size)
		}
	}
}
