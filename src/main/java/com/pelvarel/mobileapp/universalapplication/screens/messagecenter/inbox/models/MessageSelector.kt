/*
 * A mutable pair that tracks whether the inbox message with this id is selected.
 */
package com.pelvarel.mobileapp.universalapplication.screens.messagecenter.inbox.models

data class MessageSelector(var isSelected: Boolean, var messageId: String)
