package com.pelvarel.mobileapp.widgets

import android.os.CountDownTimer
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The one reservation countdown of the app (toolbar timer of a held launch product). Asking for
 * an instance cancels the running countdown and prepares a new one, so every screen continues the
 * same countdown from the time left.
 */
class CountDownTimerManager private constructor(
    millisInFuture: Long,
    countDownInterval: Long,
    private val listener: CountDownTimerManagerInterface?
) : CountDownTimer(millisInFuture, countDownInterval) {

    interface CountDownTimerManagerInterface {
        fun onFinish()

        /** [currentTime] is the time left in ms; [formattedTimeLeft] shows it as "mm:ss". */
        fun onTick(currentTime: Long, formattedTimeLeft: String)
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTick(millisUntilFinished, formatTimeLeft(millisUntilFinished))
    }

    override fun onFinish() {
        listener?.onFinish()
    }

    companion object {
        private var instance: CountDownTimerManager? = null

        /**
         * Cancels the running countdown and returns a new one for [millisInFuture] ms, ticking
         * every [countDownInterval] ms; call start() on it to run it. A zero duration with no
         * listener just stops the countdown.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(
            millisInFuture: Long,
            countDownInterval: Long,
            listener: CountDownTimerManagerInterface?
        ): CountDownTimerManager? {
            instance?.cancel()
            instance = CountDownTimerManager(millisInFuture, countDownInterval, listener)
            return instance
        }

        /** "mm:ss" of a duration in ms (e.g. 905000 -> "15:05"). */
        @JvmStatic
        fun formatTimeLeft(millis: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
            return String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
