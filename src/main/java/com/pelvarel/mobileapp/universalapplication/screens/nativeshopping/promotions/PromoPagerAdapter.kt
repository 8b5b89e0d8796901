/*
 * Pages through promo banners, each shown as a clickable TextView holding the offer's title.
 * instantiateItem returns the inflated view itself as the page key. That is why isViewFromObject
 * compares by identity and destroyItem can cast the key back to a View. Every banner entry must be
 * a PromoOffersWS or the cast in instantiateItem throws, and all pages share one click listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.models.PromoOffersWS

class PromoPagerAdapter(
        context: Context,
        private val promoBannersInfo: PromoBannersInfo,
        private val promoClickListener: View.OnClickListener
) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun getCount(): Int = promoBannersInfo.promoBannerList.count()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.appcompat_text_view_promo, container, false) as TextView
        view.text = (promoBannersInfo.promoBannerList[position] as PromoOffersWS).promoTitle
        view.setOnClickListener(promoClickListener)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

}
