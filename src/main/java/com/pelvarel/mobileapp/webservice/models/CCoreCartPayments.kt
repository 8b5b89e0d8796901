/*
 * Carries three optional payment parts of a cart and moves them into and out of an Android Parcel.
 * writeToParcel handles the fields in declaration order. For each field it writes an int flag, 0
 * for null or 1 for present, and then the nested object's own parcel data. The Parcel constructor
 * reads the same flags in the same order and hands each present payload to that type's CREATOR.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class CCoreCartPayments
(
        val paypalPayment: CCorePayPalPayment? = null,
        val gfPaymentInfo: CCoreCartGfPaymentInfo? = null,
        val loyaltyPointsPayment: CCoreCartLoyaltyPaymentInfo? = null
) : Parcelable
{
    // Reads must mirror writeToParcel exactly, because flags and nested payloads are consumed one
    // after another from one stream. Reordering either side misaligns every later field.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else CCorePayPalPayment.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CCoreCartGfPaymentInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CCoreCartLoyaltyPaymentInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        if (paypalPayment == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            paypalPayment.writeToParcel(parcel, flags)
        }
        if (gfPaymentInfo == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            gfPaymentInfo.writeToParcel(parcel, flags)
        }
        if (loyaltyPointsPayment == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            loyaltyPointsPayment.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CCoreCartPayments> {
        override fun createFromParcel(parcel: Parcel): CCoreCartPayments
        {
            return CCoreCartPayments(parcel)
        }

        override fun newArray(size: Int): Array<CCoreCartPayments?>
        {
            return arrayOfNulls(size)
        }
    }
}
