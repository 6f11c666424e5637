/*
 * Walks each boss that has a positive count and no owner along the road layer holding its cell,
 * swapping it with the piece ahead at each step. handle plans every walk at once: it updates the
 * board immediately and queues the animations. After the longest walk, afterWalk sends each boss
 * that reached a road's end into the home there. It then finishes one recorded move in which each
 * home explodes as its own group. When nothing walks or nothing arrives, control passes straight
 * to the builder's next listener.
 */
package game.match.rule

import app.core.LevelGraphBuilder
import app.match3.GameElement
import cn.lorrolix.match3.core.entity.CellData
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import elements.MoveStepElement
import elements.TakeHomeElement
import app.result.GameContainer
import kotlin.jvm.internal.f_2

/**
 * Take-home levels: a boss that was hit walks along its road (the level's "roads" layers) as many
 * cells as its count, each piece on the way taking the cell the boss left. At the end of the road
 * it goes into its home, which explodes as a swap with the boss as its source: that counts the
 * boss as taken home.
 */
class TakeHomeHandler(container: GameContainer) : BaseStepHandler(container) {

    init {
        stepValue = 140
    }

    override fun handle(context: Map<String, Any>, builder: LevelGraphBuilder) {
        @Suppress("UNCHECKED_CAST")
        val roads = board.scorer.payload as Map<String, Map<GridPoint2, CellData>>?
        val bosses = ArrayList<MoveStepElement>()
        if (roads != null) {
            for (y in 0 until board.height) {
                for (x in 0 until board.width) {
                    val cell = board.getCell(x, y)
                    if (cell is MoveStepElement && cell.moveCount > 0 && cell.owner == null) bosses.add(cell)
                }
            }
        }
        if (bosses.isEmpty()) {
            builder.runNextListener(context)
            return
        }
        var longest = 0f
        val arrivals = ArrayList<Pair<MoveStepElement, String>>()
        for (boss in bosses) {
            // The road is the first layer containing the boss's cell. roads!! holds because bosses
            // is only filled when the payload is not null.
            val entry = roads!!.entries.firstOrNull { it.value.containsKey(GridPoint2(boss.posX, boss.posY)) }
            var steps = boss.moveCount
            // The count is spent here, before the road check, so a boss on no road loses its count
            // without moving.
            boss.moveCount = 0
            if (entry == null) continue
            val road = entry.value
            val walk = Actions.sequence()
            var time = 0f
            while (steps > 0) {
                val here = GridPoint2(boss.posX, boss.posY)
                // A missing cell or a null point ends the walk where the boss stands, and the boss
                // does not arrive anywhere.
                val next = road[here]?.point ?: break
                // A next cell outside the road is the end: the boss stops before it and is queued
                // for the home there. With moveCount 3 on road a, b, c, where c points at an
                // off-road home, the boss moves a to b to c in two steps, arrives, and its time is
                // 0.4.
                if (!road.containsKey(next)) {
                    arrivals.add(Pair(boss, entry.key))
                    break
                }
                val other = board.getCell(next.x, next.y)
                board.putCell(here.x, here.y, other)
                if (other != null) {
                    other.posX = here.x
                    other.posY = here.y
                    // The piece waits until the boss's walk reaches this step, so the two trade
                    // places together.
                    other.addAction(Actions.sequence(Actions.delay(time), Actions.moveTo(here.x * 76f, here.y * 76f, STEP)))
                }
                board.putCell(next.x, next.y, boss)
                boss.posX = next.x
                boss.posY = next.y
                walk.addAction(Actions.moveTo(next.x * 76f, next.y * 76f, STEP))
                time += STEP
                steps--
            }
            boss.addAction(walk)
            if (time > longest) longest = time
        }
        // afterWalk runs once every walk has finished, plus a small margin. When no boss moved, it
        // runs after just the margin.
        container.addAction(Actions.delay(longest + 0.05f, Actions.run { afterWalk(arrivals, context, builder) }))
    }

    private fun afterWalk(arrivals: List<Pair<MoveStepElement, String>>, context: Map<String, Any>, builder: LevelGraphBuilder) {
        val homes = ArrayList<GameElement>()
        for ((boss, key) in arrivals) {
            val road = (board.scorer.payload as Map<*, *>)[key] as Map<*, *>
            val next = (road[GridPoint2(boss.posX, boss.posY)] as CellData).point
            // The home is looked up again from the boss's final cell. If that cell holds no
            // TakeHomeElement, the boss stays on the board.
            val home = board.getCell(next.x, next.y) as? TakeHomeElement ?: continue
            // The boss leaves the board grid first; its actor then slides into the home, fades and
            // is removed.
            board.putCell(boss.posX, boss.posY, null)
            boss.positionKey = key
            boss.addAction(Actions.sequence(
                Actions.parallel(Actions.moveTo(next.x * 76f, next.y * 76f, STEP), Actions.fadeOut(STEP)),
                Actions.removeActor()))
            // Two bosses entering one home raise its explodeTimes twice and both join its sources,
            // but the home is grouped only once.
            home.state.swapping = true
            home.state.explodeTimes++
            home.state.sourceElements.add(boss)
            if (!homes.contains(home)) homes.add(home)
        }
        if (homes.isEmpty()) {
            builder.runNextListener(context)
            return
        }
        val groups = ArrayList<List<GameElement>>()
        // Each home is a one-element group, so the move explodes the homes separately.
        for (home in homes) groups.add(f_2.singleList(home))
        val move = board.recordMove(null, null, groups, true)
        container.swapController.finishMove(move)
    }

    companion object {
        /** Seconds per cell of the walk. */
        const val STEP = 0.2f
    }
}
