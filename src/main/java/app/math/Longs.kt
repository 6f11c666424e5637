/*
 * Long helpers: fromBytes joins eight bytes into one Long, and LongArrayAsList views a slice of a
 * LongArray as a List, reading and writing the shared array at start plus offset.
 */
package app.math

import com.google.common.base.Preconditions
import java.io.Serializable
import java.util.Collections
import java.util.RandomAccess

object Longs {

	@JvmStatic
	fun fromBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte, b5: Byte, b6: Byte, b7: Byte, b8: Byte): Long {
		// Big-endian: b1 fills the top byte and b8 the bottom. Masking with 0xFF stops sign
		// extension, so b7 = 1 and b8 = -1 give 0x1FF = 511 rather than -1.
		return (b1.toLong() and 0xFF) shl 56 or
			((b2.toLong() and 0xFF) shl 48) or
			((b3.toLong() and 0xFF) shl 40) or
			((b4.toLong() and 0xFF) shl 32) or
			((b5.toLong() and 0xFF) shl 24) or
			((b6.toLong() and 0xFF) shl 16) or
			((b7.toLong() and 0xFF) shl 8) or
			(b8.toLong() and 0xFF)
	}

	class LongArrayAsList(
		val array: LongArray,
		val start: Int,
		val end: Int
	) : java.util.AbstractList<Long>(), RandomAccess, Serializable {
		override val size: Int
			get() = end - start

		override fun isEmpty(): Boolean {
			return false
		}

		override operator fun get(index: Int): Long {
			Preconditions.checkElementIndex(index, size)
			return array[start + index]
		}

		override fun subList(fromIndex: Int, toIndex: Int): MutableList<Long> {
			Preconditions.checkPositionIndexes(fromIndex, toIndex, size)
			return if (fromIndex == toIndex) Collections.emptyList() else LongArrayAsList(
				array,
				start + fromIndex,
				start + toIndex
			)
		}

		override operator fun contains(element: Long): Boolean {
			val index = indexOf(element)
			return (index != -1)
		}

		/**
		 * Returns the position relative to start, not the raw array index, or -1 when the value is
		 * absent.
		 */
		override fun indexOf(target: Long): Int {
			for (i in start..<end) {
				if (array[i] == target) {
					return i - start
				}
			}
			return -1
		}

		override fun lastIndexOf(target: Long): Int {
			for (i in end - 1 downTo start) {
				if (array[i] == target) {
					return i - start
				}
			}
			return -1
		}

		override operator fun set(index: Int, element: Long): Long {
			Preconditions.checkElementIndex(index, size)
			val oldValue = array[start + index]
			array[start + index] = element
			return oldValue
		}

		/**
		 * Two LongArrayAsList views compare element by element over their own slices; any other
		 * object falls back to AbstractList.equals.
		 */
		override fun equals(obj: Any?): Boolean {
			if (obj === this) {
				return true
			}
			if (obj is LongArrayAsList) {
				val length = size
				if (obj.size != length) {
					return false
				}
				for (i in 0..<length) {
					if (array[start + i] != obj.array[obj.start + i]) {
						return false
					}
				}
				return true
			}
			return super.equals(obj)
		}

		/**
		 * Same 31-based fold as List.hashCode over boxed Longs, so equal lists of other classes
		 * hash alike.
		 */
		override fun hashCode(): Int {
			var hash = 1
			for (i in start..<end) {
				hash = 31 * hash + java.lang.Long.hashCode(array[i])
			}
			return hash
		}

		override fun toString(): String {
			// Reserves ten characters per element as a length guess; like get, it assumes at least
			// one element, since array[start] is read first.
			val builder = StringBuilder(size * 10)
			builder.append('[').append(array[start])
			for (i in start + 1..<end) {
				builder.append(", ").append(array[i])
			}
			return builder.append(']').toString()
		}

		companion object {
			private const val serialVersionUID = 0L
		}
	}
}
