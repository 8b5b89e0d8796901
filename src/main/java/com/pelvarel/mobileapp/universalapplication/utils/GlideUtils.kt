/*
 * Holds shared Glide request options and an SVG request builder. Each helper builds a new options
 * object with disk caching off and differs only in scaling, placeholder and memory-cache choices.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.svg.GlideApp
import com.pelvarel.mobileapp.universalapplication.utils.svg.SvgSoftwareLayerSetter

fun optionsCenterCrop() =
    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()

/**
 * Shows ic_placeholder both while loading and when loading fails, while the memory cache stays
 * enabled.
 */
fun optionsCenterCropLogo() =
    RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .centerCrop()

fun optionsFitCenter() =
    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()

fun optionsFitCenterLogo() =
    RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .skipMemoryCache(true)

/**
 * Unlike optionsFitCenterLogo, nothing shows while loading and the memory cache is still used, so
 * ic_placeholder appears only on error.
 */
fun optionsFitCenterLogoNoPlaceholder() =
    RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .error(R.drawable.ic_placeholder)

/**
 * Decodes into a PictureDrawable rather than a bitmap and bypasses both caches, so every load
 * re-fetches and re-parses the SVG. An SvgSoftwareLayerSetter is attached as a listener to each
 * request.
 */
fun svgRequestBuilder(context: Context): RequestBuilder<PictureDrawable> =
    GlideApp.with(context)
        .`as`(PictureDrawable::class.java)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .addListener(SvgSoftwareLayerSetter())

/**
 * Like optionsFitCenterLogo: fit-centred with the placeholder while loading and on failure, and
 * neither disk nor memory cache, so a product image always shows its latest version.
 */
fun optionsFitCenterLogoNoCache() =
    RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
