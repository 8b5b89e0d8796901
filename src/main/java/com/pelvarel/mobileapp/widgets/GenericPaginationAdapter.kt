/*
 * Adapter base that shows a list of items followed by one trailing loader row whose visibility
 * follows a flag. Subclasses create and bind the item rows and supply their ids, while this class
 * keeps the last position for the loader and routes creation and binding by view type. Items are
 * held in one mutable list that setItems appends to, and the loader flag is read each time the
 * loader row is bound.
 */
package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.widgets.databinding.LoaderItemLayoutBinding

/**
 * Generic Adapter class that takes care of loading elements in a RecyclerView List
 */
abstract class GenericPaginationAdapter<T>(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mShowLoader: Boolean = false

    lateinit var context: Context
    var inflater: LayoutInflater
    @JvmField
    protected var listItems: MutableList<T>? = null

    override fun getItemCount(): Int {
        // A non-empty list reports one extra row for the loader, so 3 items give 4. An empty or
        // null list reports 0, so no loader row appears.
        return if (listItems?.isEmpty() == true) 0 else listItems?.size?.plus(1) ?: 0
    }

    override fun getItemId(position: Int): Long {
        return when (position) {
            0 -> getYourItemId(position)
            // The loader row gets a fixed id of -1. Position 0 is matched first, so it is always
            // treated as an item.
            itemCount - 1 -> -1L
            else -> getYourItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_ITEM
            // With 3 items, position 3 equals itemCount - 1 and becomes the loader row.
            itemCount - 1 -> VIEW_TYPE_LOADER
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Loader rows are recognised by their holder class, and any other holder is passed to the
        // subclass.
        when (viewHolder) {
            is GenericPaginationAdapter.ViewHolder -> {
                // showLoading only stores the flag and makes no notify call, so the loader's
                // visibility changes only when this row is bound again.
                if (mShowLoader) {
                    viewHolder.binding.clItemLoader.visibility = View.VISIBLE
                } else
                    viewHolder.binding.clItemLoader.visibility = View.GONE
            }
            else -> bindYourViewHolder(viewHolder, pos)
        }
    }

    abstract fun bindYourViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int)

    abstract fun getYourItemId(position: Int): Long


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_ITEM -> {
            getYourItemViewHolder(parent)
        }
        VIEW_TYPE_LOADER -> {
            val binding = LoaderItemLayoutBinding.inflate(inflater, parent, false)
            ViewHolder(binding)
        }
        else -> throw IllegalArgumentException("Invalid ViewType: $viewType")
    }

    abstract fun getYourItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    class ViewHolder(val binding: LoaderItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)


    fun setItems(items: MutableList<T>?) {
        /**
         * When both lists are present the new items are appended to the existing list, and when
         * the current list is null the given list is adopted as is. If the current list exists but
         * items is null, the run block yields null, so the elvis branch sets the list to null. No
         * notify call is made here.
         */
        listItems?.run {
            if (items != null) {
                addAll(items)
            } else null
        } ?: run {
            setListItems(items)
        }
    }

    fun showLoading(show: Boolean) {
        mShowLoader = show
    }


    fun setListItems(items: MutableList<T>?) {
        listItems = items
    }

    fun getListItems(): MutableList<T>? {
        return listItems
    }

    fun getItems(): MutableList<T>? {
        return listItems
    }


    fun clearItems() {
        listItems?.run {
            if (size > 0) this.clear()
        }
    }


    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADER = 2
    }

    init {
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    fun ismShowLoader(): Boolean {
        return mShowLoader
    }
}
