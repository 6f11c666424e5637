/*
 * Chooses the Main dispatcher once, when MainDispatcherLoader is first used. It loads
 * MainDispatcherFactory instances, creates a dispatcher from the one with the highest
 * loadPriority, and falls back to MissingMainDispatcher on any failure.
 */
package app.dispatch.queue

import app.dispatch.MainDispatcher
import java.util.ServiceLoader
import kotlin.jvm.internal.f_2

object MainDispatcherLoader {
    @JvmField
    val mainDispatcher: MainDispatcher = loadMainDispatcher()

    @Suppress("UNCHECKED_CAST")
    private fun loadMainDispatcher(): MainDispatcher {
        val property = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        // A missing or unreadable property counts as true; any value other than "true", ignoring
        // case, switches to ServiceLoader.
        val fastServiceLoaderEnabled = property?.toBoolean() ?: true
        return try {
            val factories = if (fastServiceLoaderEnabled) {
                f_2.G() as List<MainDispatcherFactory>
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,  // Explicitly specify the ClassLoader of MainDispatcherFactory
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // Ties go to the first factory listed; an empty list gives a MissingMainDispatcher
            // with no cause.
            factories.maxByOrNull { it.loadPriority }?.let { factory ->
                try {
                    factory.createDispatcher()
                } catch (e: Throwable) {
                    createMissingDispatcher(e, factory.hintOnError())
                }
            } ?: createMissingDispatcher()
        } catch (t: Throwable) {
            createMissingDispatcher(t)
        }
    }

    private fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null) =
        MissingMainDispatcher(errorHint, cause)
}
