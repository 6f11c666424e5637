package app.function

/**
 * A six-argument function that returns a result.
 */
interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, R> : x8.a_2<R> {
    /**
     * Parameters are contravariant; R matches the type argument of the supertype.
     */
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
