/*
 * Subclasses implement perform; the final toString joins the class simple name and
 * DropGraph.addressOf with @.
 */
package app.dispatch.queue

import app.dispatch.DropGraph

abstract class TaskNode {

    final override fun toString() = "${javaClass.simpleName}@${DropGraph.addressOf(this)}"

    abstract fun perform(affected: Any?): Any?
}
