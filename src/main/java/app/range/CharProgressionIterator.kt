/*
 * Steps a char code from first by step and clears hasNext once it returns last. In an empty
 * progression next starts at last, so nextChar throws at once. For 'a', 'c', 1 it yields a, b, c.
 */
package app.range

import java.util.NoSuchElementException

class CharProgressionIterator (first: Char, last: Char, private val step: Int) : CharIterator() {
    private val end: Int = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else end

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
