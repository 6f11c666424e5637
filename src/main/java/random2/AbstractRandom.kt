/*
 * Bridges Kotlin's Random API to a java.util.Random supplied by subclasses, so each overridden
 * draw, including the bit-level one, comes from that source.
 */
package random2

import kotlin.random.Random

abstract class AbstractRandom: Random() {
    abstract fun getRandom(): java.util.Random

    override final fun nextBits(bitCount: Int): Int {
        // upper bitCount bits of a random int, 0 when bitCount is 0
        return (-bitCount shr 31) and getRandom().nextInt().ushr(32 - bitCount)
    }

    override final fun nextBoolean() = getRandom().nextBoolean()

    override final fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override final fun nextDouble() = getRandom().nextDouble()

    override final fun nextFloat() = getRandom().nextFloat()

    override final fun nextInt() = getRandom().nextInt()

    override final fun nextLong() = getRandom().nextLong()

    /**
     * java.util.Random rejects an until of 0 or below with IllegalArgumentException.
     */
    override final fun nextInt(until: Int) = getRandom().nextInt(until)
}
