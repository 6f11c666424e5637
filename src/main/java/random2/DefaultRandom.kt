/*
 * Gives each thread its own java.util.Random, created lazily on that thread's first draw.
 */
package random2

class DefaultRandom: AbstractRandom() {
    override fun getRandom(): java.util.Random = implStorage.get()

    val implStorage = ImplStorage()

    class ImplStorage: ThreadLocal<java.util.Random>() {
        override fun initialValue() = java.util.Random()
    }
}
