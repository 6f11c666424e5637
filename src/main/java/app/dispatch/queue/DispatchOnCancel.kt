package app.dispatch.queue

import app.screen.ScreenSize
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * Passes the element that was not delivered, with its context, to the handler when invoked with the cancellation cause.
 */
class DispatchOnCancel(
    @JvmField val continuation: (Any?) -> Unit,
    @JvmField val element: Any?,
    @JvmField val context: CoroutineContext
) : Lambda<Unit>(1), (Throwable) -> Unit {
    /**
     * The cause is ignored; only continuation, element and context are passed to
     * ScreenSize.callUndelivered.
     */
    override fun invoke(cause: Throwable) {
        ScreenSize.callUndelivered(
            continuation, element, context
        )
    }
}
