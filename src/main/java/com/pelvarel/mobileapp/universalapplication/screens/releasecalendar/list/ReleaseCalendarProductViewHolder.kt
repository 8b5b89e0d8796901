package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list

import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.universalapplication.databinding.ItemReleaseCalendarProductBinding

/** One row of [ReleaseCalendarProductAdapter]. */
class ReleaseCalendarProductViewHolder(val binding: ItemReleaseCalendarProductBinding) : RecyclerView.ViewHolder(binding.root)
