/*
 * Unsigned 64-bit arithmetic on plain Long values: comparison, division, remainder and text
 * conversion in radixes 2 to 36, plus per-radix tables built from the division routines.
 */
package app.math

import java.math.BigInteger

object UnsignedLongMath {
    // flipping the sign bit maps the unsigned order onto the signed order
    fun compareUnsigned(a: Long, b: Long): Int = (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)

    fun divideUnsigned(dividend: Long, divisor: Long): Long {
        // A divisor with the top bit set is at least 2^63 unsigned, so the quotient can only be 0
        // or 1.
        if (divisor < 0L) {
            return if (compareUnsigned(dividend, divisor) < 0) 0L else 1L
        }
        if (dividend >= 0L) {
            return dividend / divisor
        }
        // Halving the dividend makes it non-negative for signed division, and doubling back can
        // leave the quotient one short, which the remainder check adds back. For -1L (2^64 - 1)
        // divided by 10: 922337203685477580 doubled is 1844674407370955160, and the remainder 15
        // is not below 10, so the result is 1844674407370955161.
        val quotient = (dividend ushr 1) / divisor shl 1
        val remainder = dividend - quotient * divisor
        return quotient + if (compareUnsigned(remainder, divisor) < 0) 0L else 1L
    }

    fun remainderUnsigned(dividend: Long, divisor: Long): Long {
        var dividend = dividend
        if (divisor < 0L) {
            return if (compareUnsigned(dividend, divisor) < 0) dividend else dividend - divisor
        }
        if (dividend >= 0L) {
            return dividend % divisor
        }
        // Uses the same estimate as divideUnsigned; when it was one short, one more divisor is
        // taken off, so -1L by 10 turns 15 into 5.
        val quotient = (dividend ushr 1) / divisor shl 1
        dividend -= quotient * divisor
        return dividend - if (compareUnsigned(dividend, divisor) < 0) 0L else divisor
    }

    fun toUnsignedString(radix: Int, x: Long): String {
        kotlin.jvm.internal.k_2.u("radix (%s) must be between Character.MIN_RADIX and Character.MAX_RADIX", radix, radix >= 2 && radix <= 36)
        if (x == 0L) return "0"
        if (x > 0L) {
            return x.toString(radix)
        }
        val buf = CharArray(64)
        var i = buf.size
        // For a power-of-two radix, each digit is the low bits under the mask, and an unsigned
        // shift then drops them; radix 16 shifts by 4, so -1L prints as sixteen f digits.
        if (radix and radix - 1 == 0) {
            val shift = Integer.numberOfTrailingZeros(radix)
            val mask = radix - 1
            var u = x
            do {
                buf[--i] = Character.forDigit(u.toInt() and mask, radix)
            } while (run { u = u ushr shift; u != 0L })
        } else {
            // Only this first division needs unsigned handling. After it the quotient is
            // non-negative, and ordinary / and % produce the remaining digits. For an even radix,
            // halving both sides gives the same floor quotient.
            var quot = if (radix and 1 == 0) (x ushr 1) / (radix ushr 1) else divideUnsigned(x, radix.toLong())
            val rem = x - quot * radix
            buf[--i] = Character.forDigit(rem.toInt(), radix)
            while (quot > 0L) {
                buf[--i] = Character.forDigit((quot % radix).toInt(), radix)
                quot /= radix
            }
        }
        return String(buf, i, buf.size - i)
    }

    // per radix: (2^64 - 1) / radix, (2^64 - 1) % radix and the digit count of 2^64 minus one
    object RadixTables {
        val maxDivide = LongArray(37)
        val maxRemainder = IntArray(37)
        val maxDigits = IntArray(37)

        init {
            val hex = BigInteger("10000000000000000", 16)
            for (r in 2..36) {
                maxDivide[r] = divideUnsigned(-1L, r.toLong())
                maxRemainder[r] = remainderUnsigned(-1L, r.toLong()).toInt()
                // For radix 16, 2^64 is a 1 followed by sixteen zeros, so the entry is 16; in
                // radix 10 it has 20 digits, giving 19.
                maxDigits[r] = hex.toString(r).length - 1
            }
        }
    }
}
