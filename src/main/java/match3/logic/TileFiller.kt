/*
 * Fills empty board cells after tiles are removed, by moving existing tiles into them and queuing
 * an animation for each move. fillBoard alternates between dropOneTile, which moves one tile per
 * call from a source given by propController.cellEntries, and a diagonal pass that slides a single
 * tile from one of two neighbouring source positions, until neither can move anything. Each move
 * updates the tile's posX/posY and the board, appends an action to the tile's pendingActions and
 * adds the tile to board.hintList. settleTiles must run afterwards: it turns each listed tile's
 * queued actions into one staggered sequence on the actor. visitedMoves is shared by both passes
 * and reset at the start of each fill; it stops a tile from being moved into the same cell twice
 * in one fill.
 */
package match3.logic

import app.match3.BaseTile
import app.match3.LevelBoard
import app.match3.TileActor
import app.match3.TileLanding
import app.match3.TileSettled
import app.result.GameContainer
import app.screen.BaseScreen
import app.stepper.BoardStepper
import app.util.MessageFormatter
import cn.lorrolix.match3.core.entity.LevelEntry
import cn.lorrolix.match3.core.entity.StartPoint
import cn.lorrolix.match3.core.enums.Direction
import cn.lorrolix.match3.core.enums.TileType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2

/**
 * [BoardStepper] 的下落补位实现：直落、斜向滑落以及对应的掉落动画。
 */
class TileFiller(val context: GameContainer) : BoardStepper {
    /**
     * Board state is taken once from the container at construction; every lookup and move below
     * goes through it.
     */
    val board: LevelBoard = context.gameState

    /** 记录每个 tile 已经尝试过的目标格，用于防止循环移动。 */
    val visitedMoves = HashMap<TileActor, MutableList<GridPoint2>>()

    /** 候选：可下落的 tile 及其来源入口。 */
    inner class Candidate(val tile: TileActor, val source: LevelEntry)

    /**
     * Runs until no straight drop and no diagonal slide is possible, or until markVisited reports
     * a repeat during a slide, which ends the whole fill at once.
     */
    override fun fillBoard() {
        // A tile may come back to a cell in a later fill; only this fill's moves are remembered.
        visitedMoves.clear()
        // Settles every straight drop first, since dropOneTile moves only one tile per call.
        while (true) {
            if (!dropOneTile()) break
        }
        // Each pass of this loop makes at most one diagonal slide, then re-runs the straight drops
        // that the slide may have opened up.
        while (true) {
            var landed: BaseTile? = null
            val hint = board.hintList
            // Rows are scanned from height-1 down to 0, the opposite order to dropOneTile, and the
            // first cell with a usable source wins.
            for (iy in board.height - 1 downTo 0) {
                for (ix in 0 until board.width) {
                    if (board.getTileAt(ix, iy) != null) continue
                    val c = board.getCell(ix, iy)
                    // Cells that exist but cannot be hit never receive a tile, while a missing
                    // cell counts as open.
                    if (c != null && !c.canBeHit()) continue

                    // 从两个斜向来源中各取一个可滑入的 tile
                    val leftUpFrom = board.propController.cacheProvider[GridPoint2(ix, iy)]
                    var leftUp: BaseTile? = null
                    if (leftUpFrom != null) {
                        leftUp = board.getTileAt(leftUpFrom.x, leftUpFrom.y)
                        if (!canSlideInto(ix, iy, leftUp)) leftUp = null
                    }
                    val rightUpFrom = board.propController.dataSource[GridPoint2(ix, iy)]
                    var rightUp: BaseTile? = null
                    if (rightUpFrom != null) {
                        rightUp = board.getTileAt(rightUpFrom.x, rightUpFrom.y)
                        if (!canSlideInto(ix, iy, rightUp)) rightUp = null
                    }
                    // When both sources qualify, one is picked at random; otherwise the non-null
                    // one is used, or null when neither qualifies.
                    val candidate = if (leftUp != null && rightUp != null) {
                        if (MathUtils.randomBoolean()) leftUp else rightUp
                    } else leftUp ?: rightUp
                    if (candidate == null) continue

                    val tile = candidate as TileActor
                    // A tile already moved into this cell during this fill would start a cycle, so
                    // the whole fill stops here.
                    if (markVisited(tile, ix, iy)) return
                    val sx = candidate.posX
                    val sy = candidate.posY
                    // The position must change before animateMove runs, because it reads the
                    // tile's current posX/posY as the end of the move.
                    candidate.posX = ix
                    candidate.posY = iy
                    board.putTile(ix, iy, candidate)
                    board.putTile(sx, sy, null)
                    animateMove(sx, sy, candidate)
                    // settleTiles works only on hintList, so every moved tile is added, and only
                    // once.
                    if (!hint!!.contains(candidate)) {
                        hint.add(tile)
                    }
                    landed = candidate
                    break
                }
                // The break above leaves only the column loop; this check leaves the row loop so
                // the scan restarts after the new drops.
                if (landed != null) break
            }
            // No slide anywhere means the board is as full as these rules allow.
            if (landed == null) break
            while (dropOneTile()) { }
        }
    }

    /**
     * Returns false without touching any tile when hintList is null or empty; otherwise it builds
     * one landing sequence per listed tile and returns true.
     */
    override fun settleTiles(): Boolean {
        val hintListTile = board.hintList
        if (hintListTile == null || hintListTile.size <= 0) return false
        val tempOrderByTile = HashMap<BaseTile, Int>()
        var minOrder = Int.MAX_VALUE
        val gp = GridPoint2()
        for (t in hintListTile) {
            // The order comes from executorProvider at the tile's cell and is 0 where the map has
            // no entry.
            var order = board.propController.executorProvider[gp.set(t.posX, t.posY)] ?: 0
            if (order < minOrder) minOrder = order
            tempOrderByTile[t] = order
        }
        for (hint in hintListTile) {
            // Orders are shifted so the smallest becomes 0; for example, orders 3 and 5 give
            // dropOrder 0 and 2, which become delays of 0 and 0.08 seconds below.
            hint.dropOrder = tempOrderByTile[hint]!! - minOrder
        }
        for (hint in hintListTile) {
            hint.setScale(1.0f)
            hint.setOrigin(76f / 2, 0f)
            // Any action still stored from an earlier settle is removed so two landings never run
            // on one tile.
            // Its queued moves go on in the new landing, so they are taken out first: removing the
            // old landing would hand them back to their pools.
            (hint.userObject as? SequenceAction)?.takeIf { hint.actions.contains(it, true) }?.actions?.clear()
            hint.userObject?.let { hint.removeAction(it as Action) }
            hint.userObject = null
            // The sequence runs the stagger delay, then every queued move in insertion order, then
            // TileLanding, then a direction action when the tile is visible, and finally
            // TileSettled.
            val action = Actions.sequence(Actions.delay(hint.dropOrder * 0.04f))
            for (itAction in hint.pendingActions) action.addAction(itAction)
            action.addAction(Actions.run(TileLanding(hint)))
            // Tiles outside the visible bounds get no direction action.
            val inVisibleArea = hint.posX < hint.board.visibleRight && hint.posX >= hint.board.visibleLeft
                && (hint.posY < hint.board.visibleTop && hint.posY >= hint.board.visibleBottom)
            if (inVisibleArea) {
                // Direction comes from the last path point compared with the tile's cell, and an
                // empty path or a diagonal last point keeps bottom. For example, last point (4,4)
                // for a tile at (3,4) gives left, and last point (3,5) for a tile at (3,4) stays
                // bottom.
                var direction = Direction.bottom
                if (hint.path.size > 0) {
                    val lastPoint = hint.path[hint.path.size - 1]
                    if (lastPoint.x == hint.posX) {
                        if (lastPoint.y <= hint.posY) direction = Direction.top
                    } else if (lastPoint.y == hint.posY) {
                        if (lastPoint.x > hint.posX) direction = Direction.left
                        else direction = Direction.right
                    }
                }
                // The key is chosen by direction, and the fetched action runs after TileLanding.
                val dropSound = if (direction == Direction.top) k_2.actionCache().getAction("action_element/EleDropUp")
                    else if (direction == Direction.left) k_2.actionCache().getAction("action_element/EleDropLeft")
                    else if (direction == Direction.right) k_2.actionCache().getAction("action_element/EleDropRight")
                    else k_2.actionCache().getAction("action_element/EleDropDown")
                action.addAction(dropSound)
            }
            action.addAction(Actions.run(TileSettled(hint)))
            hint.addAction(action)
            // The sequence is kept in userObject so the next settleTiles can find and remove it.
            hint.userObject = action
        }
        return true
    }

    // ---- 找下方格子的补位候选 -----------------------------------------------

    fun canSlideInto(x: Int, y: Int, tile: BaseTile?): Boolean {
        // A slide is allowed when the tile exists, the target cell is absent or hittable, and, for
        // a diagonal step, the 2x2 block of source, target and their two shared neighbours still
        // has one two-step route whose two edges both lack a swap pair.
        if (tile == null) return false
        val curr = board.getCell(x, y)
        if (curr != null && !curr.canBeHit()) return false
        val deltaX = tile.posX - x
        val deltaY = tile.posY - y
        // Each diagonal branch names the four edges of its block and refuses the move when the
        // non-null pairs cut both routes. Here source (x-1,y+1) reaches (x,y) via (x,y+1) or via
        // (x-1,y), so pairs on (x-1,y+1)-(x,y+1) and (x-1,y)-(x,y) block both routes.
        if (deltaX == -1 && deltaY == 1) {
            val swapAbove = board.inputHandler.findSwapPair(x - 1, y + 1, x, y + 1)
            val swapLeft = board.inputHandler.findSwapPair(x - 1, y, x, y)
            val swapAboveLeft = board.inputHandler.findSwapPair(x - 1, y + 1, x - 1, y)
            val swapRightAbove = board.inputHandler.findSwapPair(x, y + 1, x, y)
            return !(swapAbove != null && swapLeft != null
                || swapAboveLeft != null && swapRightAbove != null
                || swapAboveLeft != null && swapAbove != null
                || swapRightAbove != null && swapLeft != null)
        } else if (deltaX == 1 && deltaY == -1) {
            val swapNextLeft = board.inputHandler.findSwapPair(x, y - 1, x + 1, y - 1)
            val swapNextCurrent = board.inputHandler.findSwapPair(x, y, x + 1, y)
            val swapNextNextCurrent = board.inputHandler.findSwapPair(x + 1, y - 1, x + 1, y)
            val swapNextLeftNextCurrent = board.inputHandler.findSwapPair(x, y, x, y - 1)
            return !(swapNextLeft != null && swapNextCurrent != null
                || swapNextNextCurrent != null && swapNextLeftNextCurrent != null
                || swapNextNextCurrent != null && swapNextLeft != null
                || swapNextLeftNextCurrent != null && swapNextCurrent != null)
        } else if (deltaX == 1 && deltaY == 1) {
            val swapNextAbove = board.inputHandler.findSwapPair(x, y + 1, x + 1, y + 1)
            val swapNextCurrent = board.inputHandler.findSwapPair(x, y, x + 1, y)
            val swapAboveCurrent = board.inputHandler.findSwapPair(x, y + 1, x, y)
            val swapAboveCurrentNext = board.inputHandler.findSwapPair(x + 1, y + 1, x + 1, y)
            return !(swapNextAbove != null && swapNextCurrent != null
                || swapAboveCurrent != null && swapAboveCurrentNext != null
                || swapAboveCurrentNext != null && swapNextAbove != null
                || swapAboveCurrent != null && swapNextCurrent != null)
        } else if (deltaX == -1 && deltaY == -1) {
            val swapFarNextCurrent = board.inputHandler.findSwapPair(x - 1, y - 1, x, y - 1)
            val swapNextCurrent = board.inputHandler.findSwapPair(x - 1, y, x, y)
            val swapCurrentCurrent = board.inputHandler.findSwapPair(x, y, x, y - 1)
            val swapFarNext = board.inputHandler.findSwapPair(x - 1, y, x - 1, y - 1)
            return !(swapFarNextCurrent != null && swapNextCurrent != null
                || swapCurrentCurrent != null && swapFarNext != null
                || swapFarNext != null && swapFarNextCurrent != null
                || swapCurrentCurrent != null && swapNextCurrent != null)
        } else {
            // Any other offset, including a straight move, is not checked against swap pairs.
            return true
        }
    }

    /**
     * Returns true when the tile was already moved into (x, y) during this fill; otherwise it
     * records the cell and returns false. For example, a tile taken to (2,3), then (3,2), then
     * (2,3) again gets true on the third call.
     */
    fun markVisited(tile: TileActor, x: Int, y: Int): Boolean {
        var visited: MutableList<GridPoint2>? = visitedMoves[tile]
        if (visited == null) {
            visited = ArrayList<GridPoint2>()
            visitedMoves[tile] = visited
        }
        if (visited.size == 0) { visited.add(GridPoint2(x, y)); return false }
        for (last in visited) {
            if (x == last.x && y == last.y) return true
        }
        visited.add(GridPoint2(x, y))
        return false
    }

    /**
     * Makes at most one move: it fills the first empty, open cell (rows from 0 upward, columns
     * left to right) that has a usable source, then returns true. False means nothing moved, or
     * markVisited found a repeat.
     */
    fun dropOneTile(): Boolean {
        val hintList = board.hintList
        for (iy in 0 until board.height) {
            for (ix in 0 until board.width) {
                if (board.getTileAt(ix, iy) != null) continue
                val c = board.getCell(ix, iy)
                if (c != null && !c.canBeHit()) continue

                var sourceTile: TileActor? = null
                var sourceCandidate: LevelEntry? = null
                var match: MutableList<Candidate>? = null
                val checkGp = GridPoint2(ix, iy)
                val cachedSources = board.propController.cellEntries(checkGp)
                // With one entry, that entry is used if its tile can fall; with several, a random
                // one is chosen among those whose tile qualifies.
                if (cachedSources != null && cachedSources.size > 0) {
                    if (cachedSources.size == 1) {
                        val entry = cachedSources[0]
                        val bt = board.getTileAt(entry.x, entry.y)
                        if (canFallInto(ix, iy, bt)) {
                            sourceTile = bt as TileActor
                            sourceCandidate = entry
                        }
                    } else {
                        match = ArrayList()
                        for (entry in cachedSources) {
                            val it = board.getTileAt(entry.x, entry.y)
                            if (canFallInto(ix, iy, it)) {
                                match.add(Candidate(it as TileActor, entry))
                            }
                        }
                        if (match.size > 0) {
                            val ridx = MathUtils.random(0, match.size - 1)
                            sourceTile = match[ridx].tile
                            sourceCandidate = match[ridx].source
                        }
                    }
                }
                if (sourceTile != null) {
                    val tile = sourceTile
                    // A repeat returns false, so the caller's drop loop stops as if no tile could
                    // move.
                    if (markVisited(tile, ix, iy)) return false
                    val fromX = tile.posX
                    val fromY = tile.posY
                    board.putTile(ix, iy, tile)
                    board.putTile(fromX, fromY, null)
                    tile.posX = ix
                    tile.posY = iy
                    // Entries flagged animated get a shrink-fade, wait and grow-fade effect
                    // running alongside the move, instead of animateMove. Duration is distance
                    // divided by 1200, and the wait is duration minus 0.1, floored at 0. From
                    // (2,6) to (2,2) this gives 304/1200≈0.253 s and a 0.153 s wait; a one-cell
                    // move gives about 0.063 s and no wait.
                    if (sourceCandidate!!.animated) {
                        // 缩小淡出、等待、再放大淡入的移动动画，时长上限 0.3 秒
                        var duration = com.badlogic.gdx.math.Vector2.dst(fromX * 76f, fromY * 76f, ix * 76f, iy * 76f) / 1200f
                        if (duration > 0.3f) duration = 0.3f
                        val wait = duration - 0.1f
                        val delayTime = if (wait < 0f) 0f else wait
                        val action: ParallelAction = Actions.parallel(
                            Actions.moveTo(tile.posX * 76f, tile.posY * 76f, duration),
                            Actions.sequence(
                                Actions.parallel(Actions.scaleTo(0.2f, 0.2f, 0.05f), Actions.alpha(0.0f, 0.05f)),
                                Actions.delay(delayTime),
                                Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.05f), Actions.alpha(1.0f, 0.05f))
                            )
                        )
                        tile.pendingActions.add(action)
                        MessageFormatter.drawDropPath(fromX, fromY, tile.path)
                    } else {
                        animateMove(fromX, fromY, tile)
                    }
                    if (!hintList!!.contains(tile)) {
                        hintList.add(tile)
                    }
                    return true
                }

                // With no source tile, the cell is checked against the level's start points, and a
                // match is mirrored into board.startPoints with null codes if it is not there yet.
                val startPoint = (board.inputHandler.level as LevelBoard).startPoints.find(ix, iy)
                if (startPoint != null) {
                    var sp = board.startPoints.find(ix, iy)
                    if (sp == null) {
                        sp = StartPoint(ix, iy, null)
                        board.startPoints.add(sp)
                    }
                    // Only a board start point whose codes include the dropJam code hands the cell
                    // to dropJamHandler, and that counts as a move, so true is returned.
                    if (sp.codes != null && sp.codes!!.contains(TileType.dropJam.code)) {
                        (context as BaseScreen).dropJamHandler.onDropJam(GridPoint2(ix, iy))
                        return true
                    }
                }
            }
        }
        // Reached when no empty open cell had a source tile or a dropJam start point.
        return false
    }

    /**
     * Needs a tile, no swap pair between the tile's cell and (x, y), and a target cell that is
     * absent or hittable; a null tile always gives false.
     */
    fun canFallInto(x: Int, y: Int, tile: BaseTile?): Boolean {
        if (tile != null) {
            val x1 = tile.posX
            val y1 = tile.posY
            val swapPair = board.inputHandler.findSwapPair(x1, y1, x, y)
            if (swapPair != null) return false
            val curr = board.getCell(x, y)
            if (curr != null && !curr.canBeHit()) return false
            return true
        }
        return false
    }

    companion object {
        /** 构造从 (fromX, fromY) 下落到当前实际位置的动画 action，绑定到 tile。 */
        @JvmStatic
        fun animateMove(fromX: Int, fromY: Int, tile: BaseTile) {
            // The tile's current posX/posY is the end of the move, so callers must set it first.
            // Duration is distance divided by 1200; for example, (0,2) to (0,0) gives
            // 152/1200≈0.127 s.
            val actor = tile as TileActor
            val X1 = 76f * fromX
            val Y1 = 76f * fromY
            val d = com.badlogic.gdx.math.Vector2.dst(X1, Y1, actor.posX * 76f, actor.posY * 76f) / 1200f
            var action: Action = Actions.moveTo(actor.posX * 76f, actor.posY * 76f, d)
            val common = actor.board
            // A cell counts as inactive when it lies outside the bounds given by
            // visibleRight/visibleLeft and visibleTop/visibleBottom.
            val startInInactive = if (fromX < common.visibleRight && fromX >= common.visibleLeft
                && (fromY < common.visibleTop && fromY >= common.visibleBottom)
            ) {
                false
            } else {
                true
            }
            val endX = actor.posX
            val endY = actor.posY
            val endInInactive = if (endX < common.visibleRight && endX >= common.visibleLeft
                && (endY < common.visibleTop && endY >= common.visibleBottom)
            ) {
                false
            } else {
                true
            }
            // Entering the visible area starts the tile transparent, shows it and fades it in over
            // the move. Leaving fades it out, hides it, then resets alpha to 1 so it is opaque
            // when shown again. Moves entirely inside or entirely outside keep the plain move.
            if (startInInactive && !endInInactive) {
                action = Actions.parallel(
                    Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.visible(true),
                        Actions.alpha(1.0f, d)
                    ),
                    action
                )
            } else if (!startInInactive && endInInactive) {
                action = Actions.parallel(
                    Actions.sequence(
                        Actions.alpha(0.0f, d),
                        Actions.visible(false),
                        Actions.alpha(1.0f)
                    ),
                    action
                )
            }
            // The action is only queued here; it runs once settleTiles puts pendingActions into
            // the actor's landing sequence.
            actor.pendingActions.add(action)
            MessageFormatter.drawDropPath(fromX, fromY, actor.path)
        }
    }
}
