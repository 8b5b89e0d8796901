/*
 * Describes one product in search results and carries it through an Android Parcel. writeToParcel
 * writes every property in constructor order, and CREATOR.createFromParcel reads them back in that
 * same order. The companion helpers frame each nullable value with a 0/1 presence int, so null
 * survives the round trip. Lists also carry a size int, and nullable Booleans add a second int
 * that holds the value. Nested types are written with their own writeToParcel and read with their
 * own CREATOR.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is read-only and nullable, so an instance only changes by building a new one.
 */
class ProductSearchWS(
		val baseOptions: List<BaseOptionWS>?,
		val baseProduct: String?,
		val code: String?,
		val description: String?,
		val displayCountDownTimer: Boolean?,
		val freeShipping: Boolean?,
		val images: List<ProductImageWS>?,
		val isNewProduct: Boolean?,
		val isSaleProduct: Boolean?,
		val launchProduct: Boolean?,
		val name: String?,
		val originalPrice: OriginalPriceWS?,
		val price: PriceWS?,
		val priceNet: PriceWS?,
		val reviewRatings: ReviewRatingWS?,
		val recaptchaOn: Boolean?,
		val riskified: Boolean?,
		val shipToAndFromStore: Boolean?,
		val sku: String?,
		val skuExclusions: Boolean?,
		val stock: StockWS?,
		val url: String?,
		val volumePricesFlag: Boolean?,
		val width: String?,
		val leagueName: String?,
		val variantOptions: List<VariantOptionsWS>?
) : Parcelable {

	/**
	 * This sequence is the parcel layout. createFromParcel must consume the same types in the same
	 * order, or every later field is misread.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		writeList(parcel, baseOptions, flags)
		parcel.writeString(baseProduct)
		parcel.writeString(code)
		parcel.writeString(description)
		writeBoolean(parcel, displayCountDownTimer)
		writeBoolean(parcel, freeShipping)
		writeList(parcel, images, flags)
		writeBoolean(parcel, isNewProduct)
		writeBoolean(parcel, isSaleProduct)
		writeBoolean(parcel, launchProduct)
		parcel.writeString(name)
		writeNullable(parcel, originalPrice, flags)
		// price and priceNet share PriceWS, so on reading only their position tells them apart;
		// swapping these two lines on one side silently swaps the prices.
		writeNullable(parcel, price, flags)
		writeNullable(parcel, priceNet, flags)
		writeNullable(parcel, reviewRatings, flags)
		writeBoolean(parcel, recaptchaOn)
		writeBoolean(parcel, riskified)
		writeBoolean(parcel, shipToAndFromStore)
		parcel.writeString(sku)
		writeBoolean(parcel, skuExclusions)
		writeNullable(parcel, stock, flags)
		parcel.writeString(url)
		writeBoolean(parcel, volumePricesFlag)
		parcel.writeString(width)
		parcel.writeString(leagueName)
		writeList(parcel, variantOptions, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductSearchWS> {
		/**
		 * Each argument's position must match both the constructor parameter and the write order
		 * in writeToParcel.
		 */
		override fun createFromParcel(parcel: Parcel): ProductSearchWS {
			return ProductSearchWS(
					readList(parcel, BaseOptionWS.CREATOR),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					readBoolean(parcel),
					readBoolean(parcel),
					readList(parcel, ProductImageWS.CREATOR),
					readBoolean(parcel),
					readBoolean(parcel),
					readBoolean(parcel),
					parcel.readString(),
					readNullable(parcel, OriginalPriceWS.CREATOR),
					readNullable(parcel, PriceWS.CREATOR),
					readNullable(parcel, PriceWS.CREATOR),
					readNullable(parcel, ReviewRatingWS.CREATOR),
					readBoolean(parcel),
					readBoolean(parcel),
					readBoolean(parcel),
					parcel.readString(),
					readBoolean(parcel),
					readNullable(parcel, StockWS.CREATOR),
					parcel.readString(),
					readBoolean(parcel),
					parcel.readString(),
					parcel.readString(),
					readList(parcel, VariantOptionsWS.CREATOR))
		}

		override fun newArray(size: Int): Array<ProductSearchWS?> {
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

		/**
		 * Nested objects write themselves after the flag. The matching readNullable calls
		 * creator.createFromParcel only when the flag is non-zero.
		 */
		private fun writeNullable(parcel: Parcel, value: Parcelable?, flags: Int) {
			if (value == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				value.writeToParcel(parcel, flags)
			}
		}

		/**
		 * Keeps three states in the parcel. Null writes 0, true writes 1 then 1, and false writes
		 * 1 then 0, so a present value takes two ints and null takes one.
		 */
		private fun writeBoolean(parcel: Parcel, value: Boolean?) {
			if (value == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(if (value) 1 else 0)
			}
		}

		/**
		 * Example: a flag of 1 and a size of 3 make three createFromParcel calls. A flag of 0
		 * returns null without reading a size.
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

		/**
		 * This is the inverse of writeBoolean. When the flag is present, any non-zero second int
		 * reads as true.
		 */
		private fun readBoolean(parcel: Parcel): Boolean? {
			return if (parcel.readInt() == 0) null else parcel.readInt() != 0
		}
	}
}
