package com.pelvarel.mobileapp.universalapplication.screens.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.R

/**
 * ViewPager2 adapter of the onboarding slides: one page per layout, in the given order. Each bound
 * page is reported to the listener with its tag ("push" for the push slide, "location" for the
 * location slide), so the activity can start the page's animation.
 */
class OnboardingViewPagerAdapter(
    private val listener: OnboardingViewPagerAdapterListener,
    @LayoutRes private val layouts: IntArray
) : RecyclerView.Adapter<OnboardingViewPagerAdapter.SlideViewHolder>() {

    interface OnboardingViewPagerAdapterListener {
        fun itemInstantiated(tag: String, itemView: View)
    }

    class SlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int = layouts[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return SlideViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val tag = if (layouts[position] == R.layout.welcome_slide_1) {
            OnboardingActivity.PUSH_TAG
        } else {
            LOCATION_TAG
        }
        holder.itemView.tag = tag
        listener.itemInstantiated(tag, holder.itemView)
    }

    override fun getItemCount(): Int = layouts.size

    companion object {
        private const val LOCATION_TAG = "location"
    }
}
