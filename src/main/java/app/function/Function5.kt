package app.function

/**
 * A five-argument function that returns a result.
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, R> : x8.a_2<R> {
    /**
     * All five parameters are in, so wider argument types substitute here.
     */
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
