/*
 * Maps a banner name string to the logo drawable and the accessibility description shown for that
 * banner. Both lookups compare the exact upper-case name, and any name they don't list falls back
 * to the ic_fl_logo drawable or the FLCA description.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.universalapplication.R

object BannerLogoUtil {

    /**
     * Matching is exact and case-sensitive, so a name with different casing or extra spaces
     * reaches the else branch; the result is nullable because ContextCompat.getDrawable can return
     * null.
     */
    fun getBannerLogo(context: Context, bannerLogo: String): Drawable? {
        return when (bannerLogo) {
            "FOOTACTION CANADA" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_footaction_logo)
            }
            "FOOT LOCKER CANADA" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_fl_logo)
            }
            "LADY FOOT LOCKER" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_lfl_logo)
            }
            "CHAMPS CANADA" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_champs_logo)
            }
            "KIDS FOOT LOCKER CANADA" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_kfl_logo)
            }
            else -> {
                // Unknown names get the same drawable as the FOOT LOCKER CANADA case.
                ContextCompat.getDrawable(context, R.drawable.ic_fl_logo)
            }
        }
    }

    fun getBannerContentDescription(context: Context, bannerLogo: String): String {
        // This lookup has no LADY FOOT LOCKER case, so that name reaches the else branch and gets
        // the FLCA description, while getBannerLogo gives it its own logo.
        return when (bannerLogo) {
            "CHAMPS CANADA" -> {
                context.getString(R.string.generic_launch_reservation_CH_banner_a11y)
            }
            "FOOTACTION CANADA" -> {
                context.getString(R.string.generic_launch_reservation_FA_banner_a11y)
            }
            "FOOT LOCKER CANADA" -> {
                context.getString(R.string.generic_launch_reservation_FLCA_banner_a11y)
            }
            "KIDS FOOT LOCKER CANADA" -> {
                context.getString(R.string.generic_launch_reservation_KFL_banner_a11y)
            }
            else -> {
                context.getString(R.string.generic_launch_reservation_FLCA_banner_a11y)
            }
        }
    }
}
