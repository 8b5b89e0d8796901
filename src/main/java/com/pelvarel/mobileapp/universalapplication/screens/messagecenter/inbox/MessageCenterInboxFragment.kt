/*
 * Shows the Message Center inbox as a list with a category filter spinner, date sorting,
 * swipe-to-refresh and a selection mode for deleting several messages at once. The inherited
 * MessageListFragment owns the list, and createMessageViewAdapter supplies the adapter that fills
 * its rows. Inbox data comes from MessageCenter.shared().inbox, through fetchMessages callbacks
 * and a listener that is added in onViewCreated and removed in onDestroyView. Each new message
 * list goes through updateMessageList, which rebuilds the spinner from the messages' categories;
 * the spinner's selection then decides, through filterMessages, what the adapter shows.
 * selectorList holds one selection flag per inbox message, and the checkboxes, the toolbar count,
 * the delete menu item and deleteMessages all read it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.messagecenter.inbox

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentMessageCenterInboxBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.messagecenter.detail.MessageCenterDetailActivity
import com.pelvarel.mobileapp.universalapplication.screens.messagecenter.inbox.models.MessageSelector
import com.pelvarel.mobileapp.universalapplication.utils.optionsCenterCropLogo
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.MessageListFragment
import com.urbanairship.messagecenter.MessageViewAdapter
import java.util.Collections

/**
 * Builds on the inbox list fragment: it swaps in its own row adapter and adds filtering, sorting
 * and selection on top of the inherited list view.
 */
class MessageCenterInboxFragment : MessageListFragment() {

    /**
     * Sort direction for the date button; false means the list has not been re-sorted ascending,
     * and several refresh paths re-sort only when this is true.
     */
    var isAscendingOrder = false
    /**
     * True while the list is in selection mode, where rows show checkboxes instead of their image
     * and buttons.
     */
    var isListSelectable = false
    /**
     * Remembers whether the last select-all turned every flag on, so the next tap of that menu
     * item turns them all off.
     */
    private var isSelectAll = false
    /**
     * Kept so deleteMessages can reset the select button's text without going through the binding.
     */
    private var selectButton: AppCompatButton? = null
    /**
     * Latest full inbox list handed to updateMessageList; the filter spinner's categories are
     * built from it.
     */
    var messageList = mutableListOf<Message>()
    /**
     * One entry per inbox message, in inbox order, pairing a selected flag with the message id; it
     * is rebuilt with every flag false whenever the inbox changes or the fragment resumes.
     */
    var selectorList = mutableListOf<MessageSelector>()
    // keep track of Filter selected position
    var selectedPosition = 0

    /**
     * Runs on inbox changes: it refreshes the title, resets all selections and rebuilds the list
     * and spinner from the current inbox.
     */
    private val inboxListener = InboxListener {
        getUnreadMessageCountTitle()
        initializeDataSet()
        updateMessageList(MessageCenter.shared().inbox.messages)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; binding below throws outside that
     * window.
     */
    private var _binding: FragmentMessageCenterInboxBinding? = null
    private val binding get() = _binding!!

    /**
     * this Function is used to display the count of unread messages in the toolbar and/or main ActionBar
     */
    fun getUnreadMessageCountTitle() {
        // Skipped when detached because getString and the binding need a live fragment.
        if (isAttached()) {
            val count = MessageCenter.shared().inbox.unreadCount
            val toolBarTitle = getString(R.string.message_center_inbox_title)
            // With 3 unread messages the title becomes "<inbox title> (3) <bullet>"; with 0 it is
            // the plain inbox title.
            if (count > 0) {
                baseActivity?.updateToolbar(
                    title = "$toolBarTitle (${MessageCenter.shared().inbox.unreadCount}) ${getString(R.string.generic_bullet)}"
                )
            } else {
                baseActivity?.updateToolbar(title = toolBarTitle)
            }

            // show the filter selection only when there are messages
            if (MessageCenter.shared().inbox.messages.size > 0) {
                binding.cvMessageCenterFilterSelection.visibility = View.VISIBLE
            } else {
                binding.cvMessageCenterFilterSelection.visibility = View.GONE
            }
        }
    }

    /**
     * Gives every current inbox message an unselected entry, which clears any checked boxes.
     */
    private fun initializeDataSet() {
        selectorList = mutableListOf()
        MessageCenter.shared().inbox.messages.forEach {
            selectorList.add(MessageSelector(false, it.messageId))
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Method is used to navigate to message details screen
     * @param context: Context
     * @param message: message object
     */
    fun navigateToMessageDetail(context: Context, message: Message) {
        // The data URI has the form "message:<messageId>", which carries the id to the detail
        // screen.
        val intent = Intent("com.urbanairship.VIEW_RICH_PUSH_INBOX")
            .setPackage(context.packageName)
            .setData(
                Uri.fromParts(
                    "message",
                    message.messageId, null
                )
            )

        // This replaces the action given to the constructor, so the intent is resolved with the
        // message action only.
        intent.action = "com.urbanairship.VIEW_RICH_PUSH_MESSAGE"

        // Marks the message read before it opens and pushes the inbox's list through
        // updateMessageList, so the spinner is rebuilt at once; an empty id skips this but the
        // screen still opens.
        if (message.messageId.isNotEmpty()) {
            val messageIds = mutableListOf<String>()
            messageIds.add(message.messageId)
            // markMessagesRead takes a set of ids, so the single id is wrapped in one.
            val messagesAsSet: Set<String> = messageIds.toSet()
            MessageCenter.shared().inbox
                .markMessagesRead(messagesAsSet)
            updateMessageList(
                MessageCenter.shared().inbox.messages
            )
        }

        // setPackage limits resolution to this app; if nothing in it handles the action, the
        // intent falls back to naming the detail activity directly.
        if (intent
                .resolveActivity(context.packageManager) == null
        ) {
            intent.setClass(
                context,
                MessageCenterDetailActivity::class.java
            )
        }

        startActivity(intent)
    }

    /**
     * This Function handles the delete menu item in ActionBar
     */
    private fun onDeleteAll() {
        promptDeleteDialog()
    }

    /**
     * This Function handles the select menu item in ActionBar
     */
    private fun onSelectAll() {
        // Rebuilds every entry with one shared flag: with 3 messages and isSelectAll false, all
        // three become selected and the toolbar shows " 3 <title>".
        if (isSelectAll) {
            isSelectAll = false
            selectorList = mutableListOf()
            MessageCenter.shared().inbox.messages.forEach {
                selectorList.add(MessageSelector(false, it.messageId))
            }
        } else {
            isSelectAll = true
            selectorList = mutableListOf()
            MessageCenter.shared().inbox.messages.forEach {
                selectorList.add(MessageSelector(true, it.messageId))
            }
        }
        // updateToolBar also invalidates the options menu, which re-runs onPrepareOptionsMenu to
        // enable or disable delete.
        updateToolBar()
        adapter?.notifyDataSetChanged()
    }

    /**
     * This Function is used to display Alert Dialog
     */
    private fun promptDeleteDialog() {
        // No dialog is shown when the fragment has no context.
        this.context?.let { contextLet ->
            val builderSingle = AlertDialog.Builder(
                contextLet,
                R.style.MyWarningAlertDialogTheme
            )
            builderSingle.setTitle(
                getString(
                    R.string.message_center_delete_title
                )
            )
                .setCancelable(false)
                .setMessage(getString(R.string.message_center_delete_dialog_msg))
                .setNegativeButton(
                    getString(
                        R.string.generic_no
                    ), null
                )
                .setPositiveButton(
                    getString(
                        R.string.generic_yes
                    )
                ) { _, _ ->
                    deleteMessages()
                    // Resets the filter to index 0, "all", since the deleted messages may have
                    // carried the selected category.
                    selectedPosition = 0
                    getUnreadMessageCountTitle()
                }

            builderSingle.show()
        }
    }

    /**
     * Deletes every message whose entry is checked, then leaves selection mode: button text back
     * to select, options menu hidden.
     */
    private fun deleteMessages() {
        // A set also drops duplicate ids.
        val messageIds = mutableSetOf<String>()

        selectorList.forEach {
            if (it.isSelected!!) {
                messageIds.add(it.messageId!!)
            }
        }
        MessageCenter.shared().inbox.deleteMessages(messageIds)
        isListSelectable = false
        adapter?.notifyDataSetChanged()
        selectButton?.text = getString(R.string.message_center_select_button)
        setHasOptionsMenu(false)
        activity?.invalidateOptionsMenu()
    }

    /**
     * Sorts the given list in place and returns that same list; Collections.sort is stable, so
     * messages that compare equal keep their order.
     */
    fun sortMessagesByDate(context: Context, list: MutableList<Message>, ascendingOrder: Boolean): MutableList<Message> {

        // Both sent dates are turned into month-day-year strings and compared through
        // TimeUtils.dateCompare, with the flag choosing the direction.
        Collections.sort(list) { o1, o2 ->
            val dateA = TimeUtils.getMonthDayYearString(
                context,
                o1.sentDate
            )
            val dateB = TimeUtils.getMonthDayYearString(
                context,
                o2.sentDate
            )

            /*
          We need to check date value is null or blank for both the dates before comparing
          */
            if (dateA.isNotNullOrBlank() && dateB.isNotNullOrBlank()) {
                if (ascendingOrder) TimeUtils.dateCompare(dateA, dateB, true)
                else TimeUtils.dateCompare(dateA, dateB, false)
            } else {
                // If either formatted date is null or blank, the pair counts as equal and stays in
                // its current order.
                0
            }
        }
        return list
    }

    fun updateMessageList(messageList: MutableList<Message>) {
        // Ignored when detached, because updateSpinnerItems needs the binding and a context.
        if (this.isAttached()) {
            this.messageList = messageList
            updateSpinnerItems()
        }
    }

    /**
     * Builds the spinner entries: "all" first, then each distinct non-blank "category" extra in
     * the order first seen.
     */
    private fun getFilterItems(): Array<Any> {
        // The set drops duplicate categories and keeps insertion order, so "all" is always index 0,
        // the default selection.
        val categoriesSet = LinkedHashSet<String>()
        categoriesSet.add("all")
        messageList.forEach {
            val category = it.extras.getString("category")
            if (category.isNotNullOrBlank()) {
                // For categories "news", "", "offers", "news" the result is ["all", "news",
                // "offers"].
                categoriesSet.add(category.toString())
            }
        }
        return categoriesSet.toArray()
    }

    private fun updateSpinnerItems() {
        // The local copy lets the listener below keep this view's binding object rather than call
        // the getter, which throws once the view is gone.
        val binding = binding
        val list = getFilterItems()
        binding.spinnerFilterItems.adapter = context?.let { context ->
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list)
        }
        // Restores the remembered index after the adapter is replaced; a new adapter would
        // otherwise start at index 0.
        binding.spinnerFilterItems.setSelection(selectedPosition)
        binding.spinnerFilterItems.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            // Each reported selection is stored so the next rebuild can restore it, then the list
            // is filtered by the item's text.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                binding.spinnerFilterItems.setSelection(position)
                selectedPosition = position
                this@MessageCenterInboxFragment.filterMessages(parent?.getItemAtPosition(position).toString())
            }
        }
    }

    /**
     * "all" shows the whole inbox list; any other value keeps only messages whose "category" extra
     * equals it exactly.
     */
    fun filterMessages(filter: String?) {
        val list: ArrayList<Message> = (if (filter == "all") {
            MessageCenter.shared().inbox.messages
        } else {
            val filteredList: ArrayList<Message> = arrayListOf()
            // With an empty inbox the filtered list stays empty, and the adapter is given that
            // empty list.
            if (MessageCenter.shared().inbox.messages.isNotEmpty()) {
                for (message in MessageCenter.shared().inbox.messages) {
                    if (message.extras.getString("category") == filter) {
                        filteredList.add(message)
                    }
                }
            }
            filteredList
        }) as ArrayList<Message>
        adapter?.set(list)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows how many entries are checked, such as " 2 <delete options title>", and refreshes the
     * menu so delete matches that count.
     */
    fun updateToolBar() {
        val size = selectorList.filter { it.isSelected!! }.size
        baseActivity?.updateToolbar(title = " $size ${getString(R.string.message_center_delete_options_title)}")
        activity?.invalidateOptionsMenu()
    }

    /**
     * This Function is used to initialized the main ListView Adapter
     * Override the [MessageViewAdapter.bindView] to supply a custom [View] for the [Message]
     * @param context Activity Context
     * @return an [MessageViewAdapter] object to be used by [ListView]
     */
    override fun createMessageViewAdapter(context: Context): MessageViewAdapter {
        // Rows come from item_message; the adapter calls bindView for each row it shows, including
        // recycled ones, so every view state and click listener below is set again on each bind.
        return object : MessageViewAdapter(context, R.layout.item_message) {
            override fun bindView(view: View, message: Message, position: Int) {
                val tvMessageTitle =
                    view.findViewById<AppCompatTextView>(R.id.tv_message_title)
                val tvMessageDescription =
                    view.findViewById<AppCompatTextView>(R.id.tv_message_description)
                val ivUnreadStatus =
                    view.findViewById<AppCompatImageView>(R.id.iv_unread_indicator)
                val tvMessageDate =
                    view.findViewById<AppCompatTextView>(R.id.tv_message_date)
                val ivMessageImage = view.findViewById<AppCompatImageView>(R.id.iv_message)
                val clLayout = view.findViewById<ConstraintLayout>(R.id.cl_message_item)
                val btnShowMessageDetails =
                    view.findViewById<AppCompatButton>(R.id.btn_message_details)
                val messageSelector =
                    view.findViewById<AppCompatCheckBox>(R.id.cb_message_selector)
                val btnDeleteMessage = view.findViewById<AppCompatButton>(R.id.btn_message_delete)

                tvMessageTitle.text = message.title
                val description = message.extras.getString("description", "")
                // An empty or missing "description" extra hides the line so the row does not keep
                // an empty gap.
                if (description.isEmpty()) {
                    tvMessageDescription.visibility = View.GONE
                } else {
                    tvMessageDescription.visibility = View.VISIBLE
                    tvMessageDescription.text = description
                }
                ivUnreadStatus.visibility =
                    if (message.unreadClient) View.VISIBLE else View.GONE

                // The inbox-style date is tried first; when it comes back null or blank, the plain
                // month-day-year string of the sent date is shown instead.
                val dateForMessageInbox = TimeUtils.getDateForMessageInbox(
                    context,
                    message.sentDate,
                    getString(R.string.message_center_date_yesterday)
                )

                if (dateForMessageInbox.isNotNullOrBlank()) {
                    tvMessageDate.text = dateForMessageInbox
                } else {
                    tvMessageDate.text = TimeUtils.getMonthDayYearString(
                        context,
                        message.sentDate
                    )
                }

                val image = message.extras.getString("image", "")
                // An empty or missing "image" extra shows the placeholder, which also replaces any
                // image left from a recycled row.
                if (image.isNotEmpty()) {
                    Glide.with(context)
                        .asBitmap()
                        .load(image)
                        .apply(optionsCenterCropLogo())
                        .into(ivMessageImage)
                } else {
                    ivMessageImage.setImageResource(R.drawable.ic_placeholder)
                }

                clLayout.setOnClickListener {
                    navigateToMessageDetail(context, message)
                }
                btnShowMessageDetails.setOnClickListener {
                    navigateToMessageDetail(context, message)
                }
                // selectorList keeps inbox order, while the adapter may show a filtered or sorted
                // list, so the row's entry is found by message id.
                val selectorIndex = selectorList.indexOfFirst { it.messageId == message.messageId }
                // Selection mode hides the image, the details and delete buttons and the unread
                // dot, and shows a checkbox taken from this message's entry; in normal mode the
                // unread dot keeps the value set above.
                if (isListSelectable) {
                    ivMessageImage.visibility = View.GONE
                    btnShowMessageDetails.visibility = View.GONE
                    btnDeleteMessage.visibility = View.GONE
                    ivUnreadStatus.visibility = View.GONE
                    messageSelector.visibility = View.VISIBLE
                    messageSelector.isChecked = selectorList[selectorIndex].isSelected!!
                } else {
                    ivMessageImage.visibility = View.VISIBLE
                    btnShowMessageDetails.visibility = View.VISIBLE
                    btnDeleteMessage.visibility = View.VISIBLE
                    messageSelector.visibility = View.GONE
                }

                // Rows are recycled, so the entry's index is stored on the checkbox at every bind
                // and read back on click rather than captured.
                messageSelector.tag = selectorIndex

                // Flipping the flag changes only selectorList; updateToolBar then refreshes the
                // count and the delete item.
                messageSelector.setOnClickListener {
                    val tag = messageSelector.tag as Int
                    selectorList[tag].isSelected =
                        !selectorList[tag].isSelected!!
                    updateToolBar()
                }

                // A tap anywhere on the row, on its inner layout or on the details button opens
                // the same message.
                view.setOnClickListener {
                    navigateToMessageDetail(context, message)
                }

                btnShowMessageDetails.setOnClickListener {
                    navigateToMessageDetail(context, message)
                }
                // Deleting a single row asks for confirmation first; the dialog needs a live
                // activity, so nothing happens once the fragment is detached.
                btnDeleteMessage.setOnClickListener {
                    validatedActivity?.let {
                        val builderSingle = AlertDialog.Builder(
                            it,
                            R.style.MyWarningAlertDialogTheme
                        )
                        builderSingle.setTitle(
                            getString(
                                R.string.message_center_delete_title
                            )
                        )
                            .setCancelable(false)
                            .setMessage(getString(R.string.message_center_delete_dialog_msg))
                            .setNegativeButton(
                                getString(
                                    R.string.generic_no
                                ), null
                            )
                            .setPositiveButton(
                                getString(
                                    R.string.generic_yes
                                )
                            ) { _, _ ->
                                message.delete()
                                // The title is updated at once from the inbox; the fetch below
                                // then reloads the list.
                                getUnreadMessageCountTitle()
                                // refresh adapter data to get updated list.
                                MessageCenter.shared().inbox
                                    .fetchMessages(null) {
                                        // The callback only touches the list when the fragment is
                                        // still attached and the order is ascending; then it
                                        // rebuilds from the inbox and re-sorts it.
                                        validatedActivity?.let { activityLet ->
                                            if (isAscendingOrder) {
                                                updateMessageList(
                                                    MessageCenter.shared().inbox
                                                        .messages
                                                )
                                                adapter?.set(
                                                    sortMessagesByDate(
                                                        activityLet,
                                                        messageList,
                                                        isAscendingOrder
                                                    )
                                                )
                                                adapter?.notifyDataSetChanged()
                                            }
                                        }
                                    }
                            }
                        builderSingle.show()
                    }
                }
            }
        }
    }

    /*
      this function returns App's base activity
     */
    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /*
     this function returns valid FragmentActivity
     */
    val validatedActivity: FragmentActivity?
        get() = if (isAttached()) activity else null

    /*
     this function is used to check if the fragment is added and attached to an activity.
     */
    fun isAttached(): Boolean {
        // Attached here means all four hold: a context, added to an activity, not detached, and an
        // activity present.
        return this.context != null && isAdded &&
                !isDetached && activity != null
    }

    /**
     * This Function is used to initialized the Menu Options for this screen
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only inflated while setHasOptionsMenu(true) is on, which the select button does in
        // selection mode.
        inflater.inflate(R.menu.menu_message_inbox, menu)
    }

    /**
     * This Function is overridden to initialize the View Binding
     * @param inflater Layout Inflater
     * @param container parent ViewGroup
     * @param savedInstanceState Bundle
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentMessageCenterInboxBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This Function is overridden to de-initialized the View Binding
     */
    override fun onDestroyView() {
        _binding = null
        // The listener touches the binding, so it must stop before the view is gone; it is added
        // again in the next onViewCreated.
        MessageCenter.shared().inbox.removeListener(inboxListener)
        super.onDestroyView()
    }

    /**
     * This Function is overridden for Listener for menu item selection
     * @param item MenuItem
     * @return Boolean
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_selectAll ->
                onSelectAll()
            R.id.action_deleteAll ->
                onDeleteAll()
        }
        // The super call's result is returned, whether or not one of the two items was handled
        // here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * This Function is overridden to update the Menu with dynamic UI before showing it
     * @param menu Menu
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Delete stays disabled until at least one entry is checked.
        val size = selectorList.filter { it.isSelected!! }.size
        menu.findItem(R.id.action_deleteAll).isEnabled = size > 0
    }

    /**
     * This Function is overridden to update the count down timer
     */
    override fun onResume() {
        super.onResume()
        baseActivity?.refreshCountDownTimerFromFragment(binding.includeAppBar.countDownTimer)
        getUnreadMessageCountTitle()
        // Resuming clears all selections, since the entries are rebuilt unselected.
        initializeDataSet()
    }

    companion object {
        fun newInstance(): MessageCenterInboxFragment {
            // The arguments bundle is empty; no values are passed in.
            val args = Bundle()
            val fragment = MessageCenterInboxFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list view from the binding is passed to the inherited setup rather than the root
        // view.
        super.onViewCreated(binding.lvMessages, savedInstanceState)
        // Captured once so the listeners below keep this view's binding object.
        val binding = binding
        // update the toolbar
        baseActivity?.initToolbarFromFragment(
            binding.includeAppBar,
            R.string.my_account_title
        )
        // Loads the inbox when the view is created; the callback fills the list and spinner.
        MessageCenter.shared().inbox
            .fetchMessages(null) {
                updateMessageList(MessageCenter.shared().inbox.messages)
            }
        binding.lvMessages.emptyView = binding.llMessageCenterEmpty
        binding.lvMessages.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            override fun onScroll(
                absListView: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // The list counts as at the top when its first row is the first item and that
                // row's top edge is not above the list; with no rows the top is taken as 0.
                val topRowVerticalPosition =
                    if (binding.lvMessages.childCount == 0) 0 else binding.lvMessages.getChildAt(
                        0
                    ).top
                view.isEnabled = firstVisibleItem == 0 && topRowVerticalPosition >= 0
            }
        })

        // In selection mode the list and filter are left as they are, so the checked entries keep
        // lining up with the rows.
        binding.swipeRefreshLayoutMessageCenter.setOnRefreshListener {
            MessageCenter.shared().inbox.fetchMessages(null) {
                validatedActivity?.let {
                    if (!isListSelectable) {
                        getUnreadMessageCountTitle()
                        updateMessageList(MessageCenter.shared().inbox.messages)
                        // re-apply the selected filter
                        if (binding.spinnerFilterItems.childCount > 0) {
                            val filter = binding.spinnerFilterItems.getItemAtPosition(binding.spinnerFilterItems.selectedItemPosition).toString()
                            this.filterMessages(filter)
                        }
                    }
                    if (isAscendingOrder) {
                        adapter?.set(
                            sortMessagesByDate(
                                it,
                                messageList,
                                isAscendingOrder
                            )
                        )
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
            // The refresh indicator is cleared as soon as the fetch starts, not from its callback.
            binding.swipeRefreshLayoutMessageCenter.isRefreshing = false
        }
        getUnreadMessageCountTitle()

        binding.btnSortByDate.setOnClickListener {
            validatedActivity?.let {
                // Each tap flips the order and re-sorts the messages the list shows, so a chosen
                // category stays applied.
                isAscendingOrder = !isAscendingOrder
                // Sorts a copy of what the adapter shows now, so a chosen category stays applied
                // after sorting.
                adapter?.let { shown ->
                    shown.set(
                        sortMessagesByDate(
                            it,
                            MutableList(shown.count) { index -> shown.getItem(index) },
                            isAscendingOrder
                        )
                    )
                }
                adapter?.notifyDataSetChanged()
                // The button's end icon shows the new direction.
                if (isAscendingOrder) {
                    binding.btnSortByDate.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_date_sort_ascending_indicator,
                        0
                    )
                } else {
                    binding.btnSortByDate.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_date_sort_descending_indicator,
                        0
                    )
                }
            }
        }
        // The options menu stays hidden until the select button turns selection mode on.
        setHasOptionsMenu(false)
        selectButton = binding.btnSelect
        MessageCenter.shared().inbox.addListener(inboxListener)
        // Toggles selection mode: entering shows the menu and a cancel label, leaving hides the
        // menu and restores the title.
        binding.btnSelect.setOnClickListener {
            if (isAttached()) {
                if (isListSelectable) {
                    binding.btnSelect.text = getString(R.string.message_center_select_button)
                    setHasOptionsMenu(false)
                    activity?.invalidateOptionsMenu()
                    isListSelectable = false
                    isSelectAll = true
                    getUnreadMessageCountTitle()
                } else {
                    binding.btnSelect.text = getString(R.string.generic_cancel)
                    setHasOptionsMenu(true)
                    activity?.invalidateOptionsMenu()
                    updateToolBar()
                    isListSelectable = true
                    isSelectAll = false
                }
                // Setting the adapter again makes the list rebind every row, so checkboxes appear
                // or disappear for the new mode.
                absListView?.adapter = adapter
            }
        }
    }
}
