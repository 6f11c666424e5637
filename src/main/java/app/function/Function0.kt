package app.function

/**
 * A zero-argument function that returns a result.
 */
interface Function0<R> : x8.a_2<R> {
    /**
     * Takes no arguments; R is the type argument passed to the supertype.
     */
    fun invoke(): R
}
