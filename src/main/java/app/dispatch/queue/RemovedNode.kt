/*
 * Wraps a HelperFinishTask node, which toString prints as Removed[node].
 */
package app.dispatch.queue

class RemovedNode(@JvmField val node: HelperFinishTask) {
    override fun toString(): String = "Removed[$node]"
}
