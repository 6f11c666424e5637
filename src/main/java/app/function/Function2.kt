package app.function

/**
 * A two-argument function that returns a result.
 */
interface Function2<in P1, in P2, R> : x8.a_2<R> {
    /**
     * Both parameters are contravariant; R is also the supertype's type argument.
     */
    fun invoke(p1: P1, p2: P2): R
}
