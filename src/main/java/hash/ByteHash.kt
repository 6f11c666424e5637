/*
 * Holds a hash as bytes and gives it value equality, an int hash code and a lowercase hex string.
 * Subclasses supply the bytes, the bit length and the byte comparison, and the final equals,
 * hashCode and toString are built only on those. BytesHash is the array-backed form and reads its
 * bytes as little-endian numbers.
 */
package hash

import java.io.Serializable

import kotlin.jvm.internal.k_2

abstract class ByteHash {
    open fun asBytes(): ByteArray = copyBytes()
    abstract fun asInt(): Int
    abstract fun bitLength(): Int
    abstract fun matchesBytes(other: ByteHash): Boolean
    abstract fun copyBytes(): ByteArray

    /**
     * Equality needs matching bit lengths as well as matching bytes, so hashes of different sizes
     * never compare equal.
     */
    final override fun equals(other: Any?): Boolean =
        other is ByteHash && bitLength() == other.bitLength() && matchesBytes(other)

    /**
     * Hashes of 32 bits or more use asInt, and shorter ones pack their bytes little-endian.
     * Example: bytes 01 02 give 0x0201, which is 513.
     */
    final override fun hashCode(): Int {
        if (bitLength() >= 32) return asInt()
        val bytes = asBytes()
        return (bytes[0].toInt() and 0xFF) or
            (1..<bytes.size).fold(0) { total, i -> total or ((bytes[i].toInt() and 0xFF) shl (i * 8)) }
    }

    final override fun toString(): String {
        val bytes = asBytes()
        // Each byte becomes two lowercase digits, high nibble first. Masking with 0x0F keeps
        // negative bytes in range, so -1 prints as ff.
        return buildString(bytes.size * 2) {
            bytes.forEach { byte ->
                append(HEX_DIGITS[(byte.toInt() shr 4) and 0x0F])
                append(HEX_DIGITS[byte.toInt() and 0x0F])
            }
        }
    }

    class BytesHash(@JvmField val bytes: ByteArray) : ByteHash(), Serializable {
        override fun bitLength(): Int = bytes.size * 8
        /**
         * Returns the backing array itself, while copyBytes returns a clone.
         */
        override fun asBytes(): ByteArray = bytes

        override fun asInt(): Int {
            k_2.I("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", bytes.size, bytes.size >= 4)
            // Reads the first four bytes little-endian, so 01 00 00 00 gives 1.
            return (bytes[0].toInt() and 0xFF) or
                ((bytes[1].toInt() and 0xFF) shl 8) or
                ((bytes[2].toInt() and 0xFF) shl 16) or
                ((bytes[3].toInt() and 0xFF) shl 24)
        }

        // Compares every byte without stopping early.
        override fun matchesBytes(other: ByteHash): Boolean =
            bytes.size == other.asBytes().size &&
                bytes.indices.fold(true) { same, i -> same and (bytes[i] == other.asBytes()[i]) }

        override fun copyBytes(): ByteArray = bytes.clone()

        fun asLong(): Long {
            k_2.I("HashCode#asLong() requires >= 8 bytes (it only has %s bytes).", bytes.size, bytes.size >= 8)
            // Reads at most the first eight bytes, little-endian.
            var value = bytes[0].toLong() and 0xFFL
            for (i in 1 until minOf(bytes.size, 8)) {
                value = value or ((bytes[i].toLong() and 0xFFL) shl (i * 8))
            }
            return value
        }

        companion object {
            private const val serialVersionUID: Long = 0L
        }
    }

    companion object {
        @JvmField
        val HEX_DIGITS: CharArray = "0123456789abcdef".toCharArray()
    }
}
