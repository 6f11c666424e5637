/*
 * Chooses the Random implementation by Android API level: DefaultRandom below 34, and ModernRandom
 * at 34 or above or when no level is found.
 */
package random

import modernrandom.ModernRandom
import random2.DefaultRandom
import randombase.RandomBase

import kotlin.random.Random

open class RandomProvider : RandomBase() {
    final override fun createRandom(): Random =
        if ((SdkVersion.SDK_INT ?: return ModernRandom()) < 34) DefaultRandom() else ModernRandom()

    object SdkVersion {
        @JvmField
        val SDK_INT: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
