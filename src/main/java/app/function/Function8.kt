package app.function

/**
 * An eight-argument function that returns a result.
 */
interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, R> : x8.a_2<R>
