/*
 * Runnable whose only work is calling f_2.y() when run.
 */
package app.build

import kotlin.jvm.internal.f_2

class ConfigRefreshTask : Runnable {
    override fun run() {
        f_2.y()
    }
}
