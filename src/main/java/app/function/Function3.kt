package app.function

/**
 * A three-argument function that returns a result.
 */
interface Function3<in P1, in P2, in P3, R> : x8.a_2<R> {
    /**
     * Parameters are declared in, so wider argument types are accepted.
     */
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
