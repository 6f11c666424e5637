package app.score

import app.activation.Activation
import app.core.LevelGraphBuilder

/** Rates a simulated move for the hint and the helpers: the higher, the better. */
interface ScoreCalculator {
    /** A magic set off on an element. */
    fun scoreActivation(activation: Activation): Int

    /** A helper swapped with an element (kind 4: the element and the helper magic). */
    fun scoreSwap(swap: LevelGraphBuilder): Int

    fun score(activation: Activation): Int = scoreActivation(activation)

    fun evaluate(swap: LevelGraphBuilder): Int = scoreSwap(swap)
}
