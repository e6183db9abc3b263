/*
 * Runs a callback when a set number of clicks fall within a time window, then ignores clicks for a
 * cooldown period.
 */
package com.quaroza.stock.utils

class MultiClickTrigger(
    private val clickCount: Int = 5,
    private val intervalMillis: Long = 3000L,
    private val cooldownMillis: Long = 5000L,
    private val onTrigger: () -> Unit
) {
    private val clickTimestamps = ArrayDeque<Long>()
    private var lastTriggerTime = 0L

    fun onClick() {
        val now = System.currentTimeMillis()
        // Clicks during the cooldown are dropped, not queued; lastTriggerTime starts at 0, so the
        // first click always passes.
        if (now - lastTriggerTime < cooldownMillis) return

        clickTimestamps.addLast(now)
        if (clickTimestamps.size > clickCount) {
            clickTimestamps.removeFirst()
        }

        if (clickTimestamps.size == clickCount) {
            // With the defaults, five clicks whose first and last are at most 3000 ms apart fire
            // the trigger.
            val duration = clickTimestamps.last() - clickTimestamps.first()
            if (duration <= intervalMillis) {
                lastTriggerTime = now
                clickTimestamps.clear()
                onTrigger()
            }
        }
    }
}
