package app.function

/**
 * A nine-argument function that returns a result.
 */
interface Function9<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, R> : x8.a_2<R>
