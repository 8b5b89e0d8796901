package com.pelvarel.mobileapp.universalapplication.screens.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.pelvarel.mobileapp.universalapplication.R

/**
 * The toolbar's navigation (home-as-up) icon and its accessibility description, used by
 * BaseActivity.toolbar and BaseFragment.updateToolbar.
 */
open class NavIconConfig(
    @DrawableRes private val navIcon: Int,
    @StringRes private val navContentDescription: Int
) {
    @DrawableRes
    fun getNavIcon(): Int = navIcon

    @StringRes
    fun getNavContentDescription(): Int = navContentDescription
}

/** Back arrow: the screen returns to the one below it. */
class BackIconConfig : NavIconConfig(R.drawable.ic_arrow_back_primary_24dp, R.string.generic_navigate_up_a11y)

/** Close cross: the screen closes a flow. */
class CloseIconConfig : NavIconConfig(R.drawable.ic_close_primary_24dp, R.string.generic_close_a11y)

/** Toolbar title for BaseActivity.toolbar(binding, toolbarConfig, navIconConfig, menuIconConfig). */
class ToolbarConfig(@StringRes val title: Int)
