/*
 * Turns an applied product promotion into its code followed by one trailing space, so that joined
 * codes stay apart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.webservice.models.CCoreCartAppliedProductPromotionWS

internal object CCoreAppliedPromotionCodeFormatter : ((CCoreCartAppliedProductPromotionWS) -> CharSequence) {
    override fun invoke(it: CCoreCartAppliedProductPromotionWS): CharSequence {
        return "${it.code} "
    }

}
