/*
 * Int helpers: a clamp with a fixed ceiling of 1073741823, a saturating Long-to-Int cast, and
 * IntArrayAsList, a List view over a slice of an IntArray. The view keeps the array it is given:
 * get, set and subList index into it at start plus offset, so writes show in the array and in
 * every view over it.
 */
package app.math

import com.google.common.base.Preconditions
import java.io.Serializable
import java.util.Collections
import java.util.RandomAccess

object Ints {
	@JvmStatic
	fun constrainToRange(value: Int, min: Int): Int {
		Preconditions.checkArgument(
			min <= 1073741823,
			"min (%s) must be less than or equal to max (%s)",
			min,
			1073741823
		)
		// Floors at min and caps at 1073741823: value 5 with min 10 gives 10, and 2000000000 with
		// min 0 gives 1073741823. A min above the cap throws IllegalArgumentException first.
		return Math.min(Math.max(value, min), 1073741823)
	}

	@JvmStatic
	fun saturatedCast(value: Long): Int {
		if (value > Int.MAX_VALUE.toLong()) {
			return Int.MAX_VALUE
		}
		if (value < Int.MIN_VALUE.toLong()) {
			return Int.MIN_VALUE
		}
		return value.toInt()
	}


	class IntArrayAsList(
		val array: IntArray,
		val start: Int,
		val end: Int
	) : java.util.AbstractList<Int>(), RandomAccess, Serializable {
		override val size: Int
			get() = end - start

		/**
		 * Assumes start < end; subList returns an empty list rather than an empty view, and
		 * toString reads array[start] unconditionally.
		 */
		override fun isEmpty(): Boolean {
			return false
		}

		override operator fun get(index: Int): Int {
			Preconditions.checkElementIndex(index, size)
			return array[start + index]
		}

		override fun subList(fromIndex: Int, toIndex: Int): MutableList<Int> {
			Preconditions.checkPositionIndexes(fromIndex, toIndex, size)
			// Offsets are relative to this view: start 2 with subList(1, 3) views array indices 3
			// and 4.
			return if (fromIndex == toIndex) Collections.emptyList() else IntArrayAsList(
				array,
				start + fromIndex,
				start + toIndex
			)
		}

		override operator fun contains(element: Int): Boolean {
			val index = indexOf(element)
			return (index != -1)
		}

		override fun indexOf(target: Int): Int {
			for (i in start..<end) {
				if (array[i] == target) {
					return i - start
				}
			}
			return -1
		}

		override fun lastIndexOf(target: Int): Int {
			for (i in end - 1 downTo start) {
				if (array[i] == target) {
					return i - start
				}
			}
			return -1
		}

		override operator fun set(index: Int, element: Int): Int {
			Preconditions.checkElementIndex(index, size)
			val oldValue = array[start + index]
			array[start + index] = element
			return oldValue
		}

		override fun equals(obj: Any?): Boolean {
			if (obj === this) {
				return true
			}
			if (obj is IntArrayAsList) {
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

		override fun hashCode(): Int {
			var hash = 1
			for (i in start..<end) {
				hash = 31 * hash + array[i]
			}
			return hash
		}

		override fun toString(): String {
			val builder = StringBuilder(size * 5)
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
