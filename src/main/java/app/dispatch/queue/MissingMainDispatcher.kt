/*
 * Main dispatcher used when none could be created: every dispatch or isDispatchNeeded call throws
 * IllegalStateException, and the message depends on whether a cause was recorded.
 */
package app.dispatch.queue

import app.dispatch.DispatcherFeature
import app.dispatch.MainDispatcher
import kotlin.coroutines.CoroutineContext

class MissingMainDispatcher(
    @JvmField val errorHint: String?,
    @JvmField val cause: Throwable?
) : MainDispatcher(),
    DispatcherFeature
{
    // immediate is this same object, so it throws in the same way.
    override val immediate: MissingMainDispatcher
        get() = this

    fun throwMissing(): Nothing {
        if (cause == null) {
            throw IllegalStateException("Module with the Main dispatcher is missing. " +
                "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
            )
        }

        // A set hint is appended after a period: with hint "x" the message ends "initialize. x".
        throw IllegalStateException(
            "Module with the Main dispatcher had failed to initialize${errorHint?.let { ". $it" } ?: ""}",
            cause
        )
    }

    override fun toString(): String = "Dispatchers.Main[missing${cause?.let { ", cause=$it" } ?: ""}]"
    override fun dispatch(context: CoroutineContext, block: Runnable) = throwMissing()
    override fun isDispatchNeeded(): Boolean = throwMissing()
}
