/*
 * Drives an expandable, checkable product filter list whose children render either as plain
 * checkable rows (headers, sizes, star ratings and other lines) or as one row holding a whole size
 * grid. Each child's isSizeFilter flag picks its view type. Line rows report taps to
 * onChildCheckChanged, which updates the group's check state through childCheckController,
 * refreshes that group's child rows, forwards the tap to childClickListener and may queue a spoken
 * accessibility announcement. Text drawn on rating rows is recorded while binding, so a later
 * check of that row can find its announcement. Groups, with their check state, are saved to and
 * restored from a Bundle.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adapters

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemFilterParentBinding
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemMulticheckLineChildrenBinding
import com.pelvarel.mobileapp.universalapplication.databinding.ListItemMulticheckSizeChildrenBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ExpandableSizeFilterParentAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels.ProductFilterChildrenAM
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.listeners.OnSizeFilterChildSelectedListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.viewholders.MultiCheckLineProductFilterChildrenViewHolder
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.viewholders.MultiCheckProductFilterParentViewHolder
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.viewholders.MultiCheckSizeProductFilterChildrenViewHolder
import com.pelvarel.mobileapp.webservice.models.FilterType
import com.thoughtbot.expandablecheckrecyclerview.ChildCheckController
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both list arguments feed different parts: expandableLineGroup becomes the base adapter's
 * expandableList, while expandableSizeFilterList is only searched by group title when a size-type
 * child is bound.
 */
class MultiTypeCheckProductFilterParentAdapter(
    private val expandableLineGroup: MutableList<out ExpandableGroup<*>>?,
    private val expandableSizeFilterList: List<ExpandableSizeFilterParentAM>?,
    context: Context,
    private val childClickListener: OnCheckChildClickListener?,
    private val sizeFilterChildSelectedListener: OnSizeFilterChildSelectedListener
) : MultiTypeExpandableRecyclerViewAdapter<MultiCheckProductFilterParentViewHolder, ChildViewHolder>(expandableLineGroup),
    OnChildCheckChangedListener, OnChildrenCheckStateChangedListener {

    companion object {
        /**
         * Child view types; isChild treats exactly these two values as children, so any other type
         * is handled as a group row.
         */
        private const val LINE_VIEW_TYPE = 3
        private const val SIZE_VIEW_TYPE = 4
        /**
         * Bundle key under which onSaveInstanceState stores the group list and
         * onRestoreInstanceState looks for it.
         */
        private const val CHECKED_STATE_MAP = "child_check_controller_checked_state_map"

        /**
         * Posts a TYPE_ANNOUNCEMENT event on the main dispatcher after a fixed one second delay,
         * and only if the accessibility service is enabled at that moment; nothing is sent
         * otherwise.
         */
        fun announceAdaText(context : Context, text : String) {
            CoroutineScope(Dispatchers.Main).launch {
                // The wait runs before the enabled check, so the check reflects the state one
                // second after the call, not at call time.
                delay(1000)
                val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                if (accessibilityManager.isEnabled) {
                    val event: AccessibilityEvent = AccessibilityEvent.obtain()
                    event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                    event.setClassName(event::class.java.name)
                    event.packageName = context.packageName
                    event.text.add(text)
                    accessibilityManager.sendAccessibilityEvent(event)
                }
            }
        }
    }

    private val inflater: LayoutInflater
    /**
     * Maps the exact text drawn on a rating row, such as "★★★ (40)", to its chip-added message;
     * filled while binding and read in onChildCheckChanged, with a later bind of the same text
     * overwriting the entry.
     */
    private val ratingsTextToFilterSelectedContentDesc = HashMap<String, String>()
    private val childCheckController: ChildCheckController

    /**
     * Colour for the product count suffix "(n)" on size and rating rows, while headerColor is used
     * on header rows.
     */
    val color = ContextCompat.getColor(context, R.color.color_secondary_inactive_dark)
    val headerColor = ContextCompat.getColor(context, R.color.dark)

    init {
        this.inflater = LayoutInflater.from(context)
        // The controller is built on the base class's expandableList with this adapter as its
        // children listener, so updateChildrenCheckState below receives its refresh requests.
        this.childCheckController = ChildCheckController(expandableList, this)
    }

    override fun getChildViewType(
        position: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ): Int {
        // Every child item must be a ProductFilterChildrenAM, or this cast throws; a child with
        // isSizeFilter set becomes SIZE_VIEW_TYPE (4), any other LINE_VIEW_TYPE (3).
        return if ((group.items[childIndex] as ProductFilterChildrenAM).isSizeFilter) {
            SIZE_VIEW_TYPE
        } else {
            LINE_VIEW_TYPE
        }
    }

    override fun isChild(viewType: Int): Boolean {
        if (viewType == LINE_VIEW_TYPE || viewType == SIZE_VIEW_TYPE) {
            return true
        }
        return false
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // When expandableSizeFilterList is null, the whole body is skipped and no child row of
        // either type is bound.
        expandableSizeFilterList?.let {
            val viewType = getItemViewType(flatPosition);
            val productFilterChildrenAM = group.items[childIndex] as ProductFilterChildrenAM
            when (viewType) {
                LINE_VIEW_TYPE -> {
                    // Turns the flat adapter position back into group and child indexes, which are
                    // used to read the checked state from that group's CheckedExpandableGroup.
                    val filterSimpleAM =
                        expandableList.getUnflattenedPosition(flatPosition)
                    val viewHolder = holder as MultiCheckLineProductFilterChildrenViewHolder
                    viewHolder.onBindViewHolder(
                        flatPosition,
                        (childCheckController.expandableList.groups[filterSimpleAM.groupPos] as CheckedExpandableGroup).isChildChecked(
                            filterSimpleAM.childPos
                        )
                    )
                    // Rows start clickable on every bind so a recycled holder that last showed a
                    // header does not stay disabled.
                    viewHolder.setClickable(true)
                    if(productFilterChildrenAM.filterType == FilterType.HEADER) {
                        val contentText = SpannableStringBuilder(productFilterChildrenAM.name)
                        // Only the characters from index 1 to the end of the name take the header
                        // colour.
                        contentText.setSpan(ForegroundColorSpan(headerColor),1, productFilterChildrenAM.name.length, 0)
                        viewHolder.setFilterChildName(contentText)
                        viewHolder.setContentDescription(productFilterChildrenAM.contentDesc)
                        viewHolder.setClickable(false)
                    } else if(productFilterChildrenAM.filterType == FilterType.SIZE) {
                        // Example: name "M" with 12 products gives "M (12)"; the first "(" is at
                        // index 2, so "(12)" is drawn in the inactive colour.
                        val contentText = productFilterChildrenAM.name + " (" + productFilterChildrenAM.numProductAvailable + ")"
                        val spannableStringBuilder = SpannableStringBuilder(contentText)
                        val index = contentText.indexOf("(")
                        spannableStringBuilder.setSpan(ForegroundColorSpan(color), index, contentText.length, 0)
                        viewHolder.setFilterChildName(spannableStringBuilder)
                        viewHolder.setContentDescription(productFilterChildrenAM.contentDesc)

                    } else {
                        // Any line that is neither HEADER nor SIZE is handled as a star rating
                        // whose name is the star count.
                        val ratings = StringBuilder()
                        var starts = productFilterChildrenAM.name
                        // Names "1" to "5" get a spoken description built from the count and
                        // product total, and are replaced by that many stars; any other name is
                        // drawn as is and sets no content description.
                        when (starts) {
                            "1" -> {
                                val contentDescription = holder.itemView.context.getString(
                                    R.string.ratings_content_description,
                                    starts,
                                    productFilterChildrenAM.numProductAvailable.toString()
                                )
                                holder.itemView.contentDescription = contentDescription
                                // Example: name "3" with 40 products sets the description from
                                // ratings_content_description with "3" and "40", and the row text
                                // becomes "★★★ (40)".
                                starts = "★".repeat(starts.toInt())
                            }
                            "2" -> {
                                val contentDescription = holder.itemView.context.getString(
                                    R.string.ratings_content_description,
                                    starts,
                                    productFilterChildrenAM.numProductAvailable.toString()
                                )
                                holder.itemView.contentDescription = contentDescription
                                starts = "★".repeat(starts.toInt())
                            }
                            "3" -> {
                                val contentDescription = holder.itemView.context.getString(
                                    R.string.ratings_content_description,
                                    starts,
                                    productFilterChildrenAM.numProductAvailable.toString()
                                )
                                holder.itemView.contentDescription = contentDescription
                                starts = "★".repeat(starts.toInt())
                            }
                            "4" -> {
                                val contentDescription = holder.itemView.context.getString(
                                    R.string.ratings_content_description,
                                    starts,
                                    productFilterChildrenAM.numProductAvailable.toString()
                                )
                                holder.itemView.contentDescription = contentDescription
                                starts = "★".repeat(starts.toInt())
                            }
                            "5" -> {
                                val contentDescription = holder.itemView.context.getString(
                                    R.string.ratings_content_description,
                                    starts,
                                    productFilterChildrenAM.numProductAvailable.toString()
                                )
                                holder.itemView.contentDescription = contentDescription
                                starts = "★".repeat(starts.toInt())
                            }
                        }
                        ratings.append(starts)
                        ratings.append(" (")
                        ratings.append(productFilterChildrenAM.numProductAvailable)
                        ratings.append(")")
                        val contentText = SpannableStringBuilder(ratings.toString())
                        val index = ratings.toString().indexOf("(")
                        contentText.setSpan(ForegroundColorSpan(color), index, ratings.toString().length, 0)
                        // Keyed by the rendered text, because onChildCheckChanged only has the
                        // tapped view and looks the message up by its text; the message is built
                        // from the raw name, such as "3", not the stars.
                        ratingsTextToFilterSelectedContentDesc[contentText.toString()] = holder.itemView.context.getString(R.string.ratings_chip_added, productFilterChildrenAM.name)
                        viewHolder.setFilterChildName(contentText)
                    }
                }
                SIZE_VIEW_TYPE -> {
                    // the last size group with a matching title is used, the first one if none matches
                    var sizeFilterIndex = 0
                    for (index in it.indices) {
                        if (it[index].groupTitle == group.title) {
                            sizeFilterIndex = index
                        }
                    }
                    // A size child is drawn as one row built from the matched group's
                    // sizeFilterList rather than from group.items.
                    val viewholder = holder as MultiCheckSizeProductFilterChildrenViewHolder
                    viewholder.createSizeChildLayout(it[sizeFilterIndex].sizeFilterList)
                }
            }
        }
    }

    /**
     * Line holders get this adapter as their check listener so taps reach onChildCheckChanged;
     * size holders report through sizeFilterChildSelectedListener and do not pass through
     * childCheckController.
     */
    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChildViewHolder {
        if (viewType == LINE_VIEW_TYPE) {
            val multiLineChildBinding = ListItemMulticheckLineChildrenBinding.inflate(inflater, parent, false)
            return MultiCheckLineProductFilterChildrenViewHolder(multiLineChildBinding).apply {
                this.setOnChildCheckedListener(this@MultiTypeCheckProductFilterParentAdapter)
            }
        } else if (viewType == SIZE_VIEW_TYPE) {
            val multiSizeChildBinding = ListItemMulticheckSizeChildrenBinding.inflate(inflater, parent, false)
            return MultiCheckSizeProductFilterChildrenViewHolder(
                parent.context,
                multiSizeChildBinding,
                sizeFilterChildSelectedListener
            )
        } else {
            // Reached only for a type isChild does not accept.
            throw IllegalArgumentException("$viewType is an Invalid viewType")
        }
    }

    /**
     * Called by line row holders with the flat position of the tapped row.
     */
    override fun onChildCheckChanged(child: View, isChecked: Boolean, position: Int) {
        val filterPosition = expandableList.getUnflattenedPosition(position)
        (childCheckController.expandableList.groups[filterPosition.groupPos] as CheckedExpandableGroup)
            .onChildClicked(filterPosition.childPos, isChecked)
        // The group's flattened index plus one is its first child row, so all itemCount child rows
        // are redrawn; for a group at flat index 4 with 6 children, rows 5 to 10 are refreshed.
        childCheckController.childrenUpdateListener?.updateChildrenCheckState(
            childCheckController.expandableList.getFlattenedGroupIndex(filterPosition) + 1,
            childCheckController.expandableList.groups[filterPosition.groupPos].itemCount
        )
        // Outside listeners are told after the group's check state has changed, so they see the
        // updated state.
        childClickListener?.onCheckChildCLick(
            child, isChecked,
            expandableList.groups[filterPosition.groupPos] as CheckedExpandableGroup,
            filterPosition.childPos
        )
        (child as? AppCompatCheckedTextView)?.let {checkedTextView->
            if(checkedTextView.text.contains("★")) {
                // Only rows whose text is already in the map announce; the text must match exactly
                // what bind drew, stars and count included.
                ratingsTextToFilterSelectedContentDesc[checkedTextView.text.toString()]?.let { message->
                    announceAdaText((child as AppCompatCheckedTextView).context, message)
                }
            }
            // Rows whose content description contains "Size" announce that description followed by
            // the size_filter_selected text.
            if(checkedTextView.contentDescription?.toString().orEmpty().contains("Size")) {
                announceAdaText((child as AppCompatCheckedTextView).context, checkedTextView.contentDescription.toString() + (child as AppCompatCheckedTextView).context.getString(R.string.size_filter_selected))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The groups themselves, with their checked children, are stored, so they must be
        // Parcelable for putParcelableArrayList to accept them.
        outState.putParcelableArrayList(
            CHECKED_STATE_MAP,
            ArrayList(expandableList.groups)
        )
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // If the Bundle is null or lacks the key, nothing is restored and the base class restore
        // is skipped too.
        if (savedInstanceState != null && savedInstanceState.containsKey(CHECKED_STATE_MAP)) {
            expandableList.groups = savedInstanceState.getParcelableArrayList(CHECKED_STATE_MAP)

            //super restore state is called after expandableList.groups has been set
            super.onRestoreInstanceState(savedInstanceState)
        }
    }

    override fun updateChildrenCheckState(positionStart: Int, itemCount: Int) {
        // Redraws the given rows so each child's checkbox is bound again from the group's current
        // state.
        notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onBindGroupViewHolder(
        holder: MultiCheckProductFilterParentViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        // Group rows show only the group name; check state is drawn on child rows.
        holder.setFilterGroupName(group)
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MultiCheckProductFilterParentViewHolder {
        val binding = ListItemFilterParentBinding.inflate(inflater, parent, false)
        return MultiCheckProductFilterParentViewHolder(binding)
    }
}
