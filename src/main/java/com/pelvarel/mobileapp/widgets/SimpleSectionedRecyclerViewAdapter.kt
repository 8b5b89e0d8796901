/*
 * Keeps the headers in a map sorted by their row in the combined list. Every adapter call first
 * asks isSectionHeaderPosition: header rows are built and bound here, and any other row is turned
 * back into a wrapped position by subtracting the headers above it before it is handed to
 * baseAdapter. Change events from the wrapped adapter travel the other way, through
 * positionToSectionedPosition.
 */
package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list adapter and inserts section header rows (e.g. one per release month) before the
 * given item positions. Headers are inflated from [sectionResourceId] and show their title in
 * the text view [textResourceId]; all other rows come from [baseAdapter].
 */
class SimpleSectionedRecyclerViewAdapter(
    context: Context,
    private val sectionResourceId: Int,
    private val textResourceId: Int,
    private val baseAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * False while the wrapped adapter is empty, so getItemCount reports 0 and no header shows
     * above an empty list. Only the observer sets it, so it stays true until the wrapped adapter
     * first reports a change.
     */
    private var valid = true
    /**
     * Keyed by sectionedPosition; the sorted order lets both position conversions stop at the
     * first key past their target.
     */
    private val sections = sortedMapOf<Int, Section>()

    /** A header shown before the item at [firstPosition] of the wrapped adapter. */
    class Section(val firstPosition: Int, val title: CharSequence) {
        // Written by setSections, so any value set before that is overwritten.
        var sectionedPosition: Int = 0
        /** The ids of the items (first to last) the section holds, for sections whose item ids run in order. */
        var firstItemId: Int = 0
        // With the defaults the range 0..-1 is empty, so getSection never matches a section built
        // with the two-argument constructor.
        var lastItemId: Int = -1

        constructor(firstPosition: Int, title: CharSequence, firstItemId: Int, lastItemId: Int) : this(firstPosition, title) {
            this.firstItemId = firstItemId
            this.lastItemId = lastItemId
        }
    }

    /** The title of the section whose item ids hold [itemId]; "" when none does. */
    fun getSection(itemId: Int): String =
        sections.values.firstOrNull { itemId in it.firstItemId..it.lastItemId }?.title?.toString() ?: ""

    class SectionViewHolder(view: View, textResourceId: Int) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(textResourceId)
    }

    init {
        // Each change is forwarded with its start moved past the headers above it, while the item
        // count passes through unchanged.
        baseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                valid = baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                valid = baseAdapter.itemCount > 0
                notifyItemRangeChanged(positionToSectionedPosition(positionStart), itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                valid = baseAdapter.itemCount > 0
                notifyItemRangeInserted(positionToSectionedPosition(positionStart), itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                valid = baseAdapter.itemCount > 0
                notifyItemRangeRemoved(positionToSectionedPosition(positionStart), itemCount)
            }
        })
    }

    /** Replaces the headers; each one is placed before its first item. */
    fun setSections(newSections: Array<Section>) {
        sections.clear()
        // Sorting first makes offset the number of headers already placed. For example,
        // firstPositions 3 and 0 sort to 0 and 3 and get rows 0 and 4 (3 + 1). Two headers on the
        // same item get consecutive rows.
        newSections.sortedBy { it.firstPosition }.forEachIndexed { offset, section ->
            section.sectionedPosition = section.firstPosition + offset
            sections[section.sectionedPosition] = section
        }
        notifyDataSetChanged()
    }

    fun isSectionHeaderPosition(position: Int): Boolean = sections.containsKey(position)

    fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        // A header row has no item in the wrapped adapter.
        if (isSectionHeaderPosition(sectionedPosition)) return RecyclerView.NO_POSITION
        var offset = 0
        // Subtracts one for each header at or above this row: with headers at rows 0 and 4, row 5
        // maps to item 3.
        for (key in sections.keys) {
            if (key > sectionedPosition) break
            offset--
        }
        return sectionedPosition + offset
    }

    fun positionToSectionedPosition(position: Int): Int {
        var offset = 0
        // Counts the headers whose first item is at or before this one, since a header sits above
        // its item. Item 3, with headers on items 0 and 3, becomes row 5, the inverse of the
        // example above.
        for (section in sections.values) {
            if (section.firstPosition > position) break
            offset++
        }
        return position + offset
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == SECTION_TYPE) {
            SectionViewHolder(layoutInflater.inflate(sectionResourceId, parent, false), textResourceId)
        } else {
            // getItemViewType adds one to each wrapped type so that a wrapped type 0 does not
            // equal SECTION_TYPE; the shift is undone here.
            baseAdapter.onCreateViewHolder(parent, viewType - 1)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is the same test getItemViewType uses, which is why a header row arrives here with
        // a SectionViewHolder.
        if (isSectionHeaderPosition(position)) {
            (holder as SectionViewHolder).title.text = sections[position]?.title
        } else {
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position))
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (isSectionHeaderPosition(position)) SECTION_TYPE
        else baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1

    /**
     * Header ids count down from Int.MAX_VALUE by the number of headers above, so headers at rows
     * 0 and 4 get Int.MAX_VALUE and Int.MAX_VALUE - 1.
     */
    override fun getItemId(position: Int): Long =
        if (isSectionHeaderPosition(position)) (Int.MAX_VALUE - sections.headMap(position).size).toLong()
        else baseAdapter.getItemId(sectionedPositionToPosition(position))

    override fun getItemCount(): Int = if (valid) baseAdapter.itemCount + sections.size else 0

    companion object {
        private const val SECTION_TYPE = 0
    }
}
