/*
 * Extends the match resolver with jam locking. Before the base refresh, it sets suspend on the
 * swapped elements, or on all chain elements when no swap happened, if f_2.standsOnJam holds for
 * the cells involved. magicPos goes through f_2.spreadJam before magic is made. Both overrides are
 * final, so subclasses cannot skip these steps.
 */
package app.transition

import app.match.magic.MatchResolver
import app.match3.GameElement
import app.result.GameContainer
import cn.lorrolix.match3.core.entity.MoveResult

open class LockMatchHandler(container: GameContainer) : MatchResolver(container) {

    final override fun refreshMatches(moveResult: MoveResult) {
        val from = moveResult.fromPoint
        if (from != null && moveResult.toPoint != null) {
            //有交换
            val to = moveResult.toPoint
            val fromElement = state.getCell(from.x, from.y)
            val toElement = state.getCell(to.x, to.y)
            // One side on jam is enough to lock both swapped elements.
            if (kotlin.jvm.internal.f_2.standsOnJam(fromElement) || kotlin.jvm.internal.f_2.standsOnJam(toElement)) {
                //交换双方上锁
                if (fromElement != null) {
                    fromElement.state.suspend = true
                }
                if (toElement != null) {
                    toElement.state.suspend = true
                }
            }
        } else if (from != null && kotlin.jvm.internal.f_2.standsOnJam(state.getCell(from.x, from.y))) {
            //没有交换
            for (list in moveResult.chains) {
                // Without a swap, it is the starting cell that decides whether every element in
                // every chain is locked.
                for (element in list) {
                    element.state.suspend = true
                }
            }
        }
        // The flags are already set when the base refresh runs.
        super.refreshMatches(moveResult);
    }

    /**
     * magicPos goes through f_2.spreadJam before the base resolver creates magic from it.
     */
    final override fun createMagic(magicPos: MutableList<GameElement>, moveResult: MoveResult) {
        kotlin.jvm.internal.f_2.spreadJam(magicPos)
        super.createMagic(magicPos, moveResult)
    }
}
