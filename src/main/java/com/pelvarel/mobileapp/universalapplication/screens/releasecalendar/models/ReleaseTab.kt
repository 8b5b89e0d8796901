/*
 * Describes one release calendar tab: its title, accessibility description, the list fragment it
 * shows, and an optional type code.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.models

import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListFragment

data class ReleaseTab(var title:String?,
                      var contentDescription:String?,
                      var frag: ReleaseCalendarListFragment,
                      var type: Int?)
