// Stand-in for the Airship SDK: an action that push payloads run by name through the ActionRegistry.
package com.urbanairship.actions

import android.os.Bundle

class ActionArguments(val situation: Int, val value: ActionValue, val metadata: Bundle = Bundle())

class ActionResult private constructor(val value: ActionValue, val status: Int) {
    companion object {
        const val STATUS_COMPLETED = 1
        const val STATUS_REJECTED_ARGUMENTS = 2

        @JvmStatic fun newEmptyResult(): ActionResult = ActionResult(ActionValue(), STATUS_COMPLETED)
        @JvmStatic fun newResult(value: ActionValue): ActionResult = ActionResult(value, STATUS_COMPLETED)
    }
}

abstract class Action {
    open fun acceptsArguments(arguments: ActionArguments): Boolean = true

    abstract fun perform(arguments: ActionArguments): ActionResult

    /** Runs the action when it accepts the arguments. */
    fun run(arguments: ActionArguments): ActionResult =
        if (acceptsArguments(arguments)) perform(arguments) else ActionResult.newEmptyResult()
}
