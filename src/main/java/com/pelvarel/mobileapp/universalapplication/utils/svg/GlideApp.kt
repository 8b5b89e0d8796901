package com.pelvarel.mobileapp.universalapplication.utils.svg

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point to the app's Glide set-up, in the form Glide's annotation processor generates for
 * an app module (GlideApp.with(...)); it hands out Glide's request managers.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
