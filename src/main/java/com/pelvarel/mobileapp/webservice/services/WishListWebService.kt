/*
 * Offers one static helper per wish-list call. Each helper gets the shared instance via
 * getInstance(context), asks it for the request interface and builds the call. It then wraps the
 * call in MyCall and enqueues it, so the result reaches the given callback. When
 * getRequestInstance() returns null, the ?.let chain skips everything: no request is sent and the
 * callback is never invoked.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.WishListCreateResponseWS
import com.pelvarel.mobileapp.webservice.models.WishListCreateWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.models.WishListProductDeleteWS
import com.pelvarel.mobileapp.webservice.models.WishListProductWS
import com.pelvarel.mobileapp.webservice.models.WishListResponseWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class WishListWebService : WebService() {

    companion object {

        fun getWishList(context: Context, userId: String?, callback: CallFinishedCallback<WishListResponseWS>) {
            // userId may be null and is passed on unchanged; these helpers do no checks of their
            // own.
            getInstance(context).getRequestInstance()?.getWishList(userId)?.let { MyCall(it).enqueue(callback) }
        }

        fun updateProductToWishList(context: Context, userId: String?, wishListProductWS: WishListProductWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).getRequestInstance()?.updateProductToWishList(userId, wishListProductWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun deleteProductFromWishList(context: Context, userId: String?, wishListProductDeleteWS: WishListProductDeleteWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).getRequestInstance()?.deleteProductFromWishList(userId, wishListProductDeleteWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun createWishList(context: Context, userId: String?, createWishListWS: WishListCreateWS, callback: CallFinishedCallback<WishListCreateResponseWS>) {
            getInstance(context).getRequestInstance()?.createWishList(userId, createWishListWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun deleteWishList(context: Context, userId: String?, wishListId: String, callback: CallFinishedCallback<Unit>) {
            // The request interface takes the wish-list id before the user id here and in
            // updateWishListName, the reverse of this method's parameter order.
            getInstance(context).getRequestInstance()?.deleteWishList(wishListId, userId)?.let { MyCall(it).enqueue(callback) }
        }

        fun updateWishListName(context: Context, userId: String?, wishListId: String, wishListNameWS: WishListCreateWS, callback: CallFinishedCallback<WishListItemResponseWS>) {
            getInstance(context).getRequestInstance()?.updateWishListName(wishListId, userId, wishListNameWS)?.let { MyCall(it).enqueue(callback) }
        }
    }
}
