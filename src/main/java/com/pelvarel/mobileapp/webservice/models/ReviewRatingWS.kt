/*
 * Holds average and single ratings plus review counts; numberOfReviews is an Int but reviews is a
 * Double, and all of them are nullable. It is parcelled through ParcelJson.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class ReviewRatingWS(
    val averageRating: Double? = null,
    val numberOfReviews: Int? = null,
    val rating: Double? = null,
    val reviews: Double? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, ReviewRatingWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewRatingWS> = ParcelJson.creator(ReviewRatingWS::class.java)
    }
}
