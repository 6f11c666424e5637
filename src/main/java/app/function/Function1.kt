package app.function

/**
 * A one-argument function that returns a result.
 */
interface Function1<in P1, R> : x8.a_2<R> {
    /**
     * P1 is declared in, so a function accepting a supertype fits.
     */
    fun invoke(p1: P1): R
}
