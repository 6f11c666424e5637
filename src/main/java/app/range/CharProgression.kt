package app.range

/**
 * A progression of values of type `Char`.
 */
open class CharProgression(
    start: Char,
    endInclusive: Char
) : Iterable<Char> {
    /**
     * The first element in the progression.
     */
    val first: Char = start

    /**
     * The last element in the progression.
     */
    val last: Char = endInclusive

    /**
     * The step of the progression.
     */
    val step: Int = 1

    /**
     * Step is always 1 here, so iteration runs upward from first to last.
     */
    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, step)

}
