@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // TestDispatcher's constructor and registerEvent are internal

package com.ixnelor.imagic

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.TestDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The Compose test's effect dispatcher, behaving as the main thread's dispatcher does on a device:
 * on the main thread a coroutine goes on at once; resumed from another thread (a network or
 * DataStore reply), it is posted to the main looper, which the test runs while it waits for idle.
 * Delays, and dispatches asked for on the main thread (a yield, the rule's closing runTest), go to
 * the test clock, as a StandardTestDispatcher's do.
 */
class MainThreadTestDispatcher : TestDispatcher() {
    override val scheduler = TestCoroutineScheduler()

    override fun isDispatchNeeded(context: CoroutineContext) = Looper.myLooper() != Looper.getMainLooper()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (isDispatchNeeded(context)) Handler(Looper.getMainLooper()).post(block)
        else scheduler.registerEvent(this, 0, block, context) { false }
    }
}
