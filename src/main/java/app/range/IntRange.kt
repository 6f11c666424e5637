package app.range

/**
 * A range of values of type `Int`.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    /**
     * Checks if the specified [value] belongs to this range.
     */
    fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * Empty ranges compare equal regardless of bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges share hash -1, matching equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1
        else (31 * first + last)

    /**
     * Checks if this range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)

    }
}
