package com.pelvarel.mobileapp.core.statemanager.reducer

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

/**
 * Body of the coroutine launched by [SingleChannelProcessor.start]: keeps receiving commands from
 * the processor's channel for as long as the launching scope is active.
 */
internal class SingleChannelProcessorStart(
    private val processor: SingleChannelProcessor<*, *, *, *, *>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Checked only between commands, so a cancelled scope stops the loop after the current command
     * finishes. If the channel is closed, onReceive throws instead of returning.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // This is read again on every pass, so a replaced scope is used from the next command
            // onward.
            val localScope: CloseableCoroutineScope = processor.closeableScope
            select<Unit> {
                processor.channel.onReceive { command ->
                    processor.processCommand(command, localScope)
                }
            }
        }
    }
}
