package app.dispatch.queue

import app.dispatch.MainDispatcher

/**
 * Main dispatcher factory declaration.
 * In order to replace a Main dispatcher, service providing of interface should be implemented and declared in a service loader file.
 */
public interface MainDispatcherFactory {

    /**
     * Called only on the factory with the highest loadPriority. If it throws, the result is a
     * MissingMainDispatcher.
     */
    public fun createDispatcher(): MainDispatcher

    /**
     * Hint added to the error message when [createDispatcher] fails.
     */
    public fun hintOnError(): String?

    /**
     * The factory with the highest priority is used.
     */
    public val loadPriority: Int
}
