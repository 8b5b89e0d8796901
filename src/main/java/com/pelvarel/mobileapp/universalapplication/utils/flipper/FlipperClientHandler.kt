/*
 * Both members are no-ops: initialisation with a Context does nothing, and the Glide listener
 * returns false from both callbacks, so Glide's normal handling is left unchanged.
 */
package com.pelvarel.mobileapp.universalapplication.utils.flipper

import android.content.Context
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object FlipperClientHandler {
    fun handleFlipperInit(context: Context) {
        // do nothing
    }

    fun getGlideRequestListener() = object : RequestListener<Any> {
            // Returning false lets Glide go on to notify the target of the failure.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Any>,
                isFirstResource: Boolean
            ) = false

            // Returning false lets Glide hand the resource to the target as usual.
            override fun onResourceReady(
                resource: Any,
                model: Any,
                target: Target<Any>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ) = false
    }
}
