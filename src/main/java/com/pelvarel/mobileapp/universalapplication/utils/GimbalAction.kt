package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.ralrelix.android.Gimbal
import com.urbanairship.actions.Action
import com.urbanairship.actions.ActionArguments
import com.urbanairship.actions.ActionResult
import timber.log.Timber

/**
 * The Airship action "my_gimbal_action": a push can switch Gimbal place monitoring on (value
 * "start", or no value) or off (value "stop"), so store visits are detected only while the
 * marketing team wants them.
 */
class GimbalAction(private val context: Context) : Action() {

    override fun perform(arguments: ActionArguments): ActionResult {
        val command = arguments.value.getString()
        Timber.d("GimbalAction %s", command)
        if (command.equals(STOP, ignoreCase = true)) {
            Gimbal.stop()
        } else {
            Gimbal.start()
        }
        return ActionResult.newEmptyResult()
    }

    companion object {
        private const val STOP = "stop"
    }
}
