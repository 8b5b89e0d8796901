/*
 * Holds a rewards summary (banner and error text, a point balance, and lists of rewards and
 * coupons) and moves it through a Parcel. As a data class, it also gets equality, hashing and copy
 * over these six properties. Nullable ints and lists carry a 0/1 presence flag, and lists then add
 * a count and each element's own data. The constructor reads everything in write order.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

data class FlxCashRewardsWS(
    val bannerMessage: String?,
    val message: String?,
    val availablePoints: Int?,
    val rewards: List<FlxCashRewardWS>?,
    val coupons: List<FlxCashCouponWS>?,
    val errorMessage: String?
) : Parcelable {
    /**
     * Lists come back as mutable lists typed as List, so callers see them as read-only.
     */
    constructor(parcel: Parcel) : this(
        bannerMessage = parcel.readString(),
        message = parcel.readString(),
        availablePoints = when (parcel.readInt() == 0) {
            true -> null
            false -> parcel.readInt()
        },
        rewards = when (parcel.readInt() == 0) {
            true -> null
            false -> mutableListOf<FlxCashRewardWS>().apply {
                repeat(parcel.readInt()) {
                    add(FlxCashRewardWS.CREATOR.createFromParcel(parcel))
                }
            }
        },
        coupons = when (parcel.readInt() == 0) {
            true -> null
            false -> mutableListOf<FlxCashCouponWS>().apply {
                repeat(parcel.readInt()) {
                    add(FlxCashCouponWS.CREATOR.createFromParcel(parcel))
                }
            }
        },
        errorMessage = parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bannerMessage)
        out.writeString(message)
        when {
            availablePoints == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(availablePoints)
            }
        }
        when {
            rewards == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(rewards.size)
                rewards.forEach { reward ->
                    reward.writeToParcel(out, flags)
                }
            }
        }
        when {
            coupons == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(coupons.size)
                coupons.forEach { coupon ->
                    coupon.writeToParcel(out, flags)
                }
            }
        }
        // errorMessage is the last slot on both sides. A new field must go into the same position
        // here and in the constructor.
        out.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlxCashRewardsWS> {
        override fun createFromParcel(parcel: Parcel): FlxCashRewardsWS {
            return FlxCashRewardsWS(parcel)
        }

        override fun newArray(size: Int): Array<FlxCashRewardsWS?> {
            return arrayOfNulls(size)
        }
    }
}
