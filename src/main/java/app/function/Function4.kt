package app.function

/**
 * A four-argument function that returns a result.
 */
interface Function4<in P1, in P2, in P3, in P4, R> : x8.a_2<R> {
    /**
     * Contravariant parameters; the result R is the supertype's type argument.
     */
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
