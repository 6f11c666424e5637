package app.core

/**
 * The view-holder role of the merged class app/core/FetchCoordinator.java (its remote-config half
 * stays out of the build): the beginner pack dialog keeps its actors in these slots.
 */
class FetchCoordinator {
    @JvmField
    var namespace: Any? = null
    @JvmField
    var scheduler: Any? = null
    @JvmField
    var listeners: Any? = null
    @JvmField
    var fetcher: Any? = null
}
