/*
 * Models a product detail record from a web service and lets it move between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must stay mirror images: each nullable
 * nested object is preceded by an int flag (0 for null, 1 for present), and each list also by its
 * size. Both sides use the same fixed field order. productInfo flattens selected model and style
 * fields into an AirshipCartWS.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

class PCorePDPWS(
	val id: String? = null,
	val model: PCorePDPModelWS? = null,
	val style: PCorePDPStyleWS? = null,
	val inventory: PCorePDPInventoryWS? = null,
	val sizes: List<PCorePDPSizeWS>? = null,
	val styleVariants: List<PCorePDPStyleVariantWS>? = null,
	val sizeChart: PCorePDPSizeChart? = null
): Parcelable {
	/**
	 * Rebuilt on every read from the current fields; a missing link anywhere in the model or style
	 * chain gives null for that value instead of throwing.
	 */
	val productInfo: AirshipCartWS
		get() {
			val brand = model?.brand
			val productName = model?.name
			// Takes only the first gender; a null or empty list gives null.
			val gender = if (model?.genders != null && model.genders.isNotEmpty()) model.genders[0] else null
			val productSku = style?.sku
			val colorCode = style?.color
			val cost = style?.price?.formattedListPrice
			val isSalesProduct = style?.flagsAndRestrictions?.saleProduct
			val isExcludedFromDiscount = style?.flagsAndRestrictions?.excludedFromDiscount

			return AirshipCartWS( brand, productName, gender, productSku, id, colorCode, cost, isSalesProduct, isExcludedFromDiscount)
		}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The id needs no flag because writeString itself records null.
		dest.writeString(id)

		if (model == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			model.writeToParcel(dest, flags)
		}

		if (style == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			style.writeToParcel(dest, flags)
		}

		if (inventory == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			inventory.writeToParcel(dest, flags)
		}

		if (sizes == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			// The size follows the flag so the reader knows how many elements to create; for
			// example, three sizes are written as 1, 3, then three records.
			dest.writeInt(sizes.size)
			sizes.forEach { it.writeToParcel(dest, flags) }
		}

		if (styleVariants == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(styleVariants.size)
			styleVariants.forEach { it.writeToParcel(dest, flags) }
		}

		if (sizeChart == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			sizeChart.writeToParcel(dest, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PCorePDPWS> {
		override fun createFromParcel(parcel: Parcel): PCorePDPWS {
			val id = parcel.readString()
			val model = if (parcel.readInt() == 0) null else PCorePDPModelWS.CREATOR.createFromParcel(parcel)
			val style = if (parcel.readInt() == 0) null else PCorePDPStyleWS.CREATOR.createFromParcel(parcel)
			val inventory = if (parcel.readInt() == 0) null else PCorePDPInventoryWS.CREATOR.createFromParcel(parcel)
			// The range 0 until readInt() is evaluated once, so the size is consumed before the
			// first element is read.
			val sizes = if (parcel.readInt() == 0) null else ArrayList<PCorePDPSizeWS>().apply { for (i in 0 until parcel.readInt()) { add(PCorePDPSizeWS.CREATOR.createFromParcel(parcel)) } }
			val styleVariants = if (parcel.readInt() == 0) null else ArrayList<PCorePDPStyleVariantWS>().apply { for (i in 0 until parcel.readInt()) { add(PCorePDPStyleVariantWS.CREATOR.createFromParcel(parcel)) } }
			val sizeChart = if (parcel.readInt() == 0) null else PCorePDPSizeChart.CREATOR.createFromParcel(parcel)

			return PCorePDPWS(id, model, style, inventory, sizes, styleVariants, sizeChart)
		}

		override fun newArray(size: Int): Array<PCorePDPWS?> {
			return arrayOfNulls(size)
		}
	}
}
