package app.match.magic

import app.board.input.ElementFactory
import app.match3.GameElement
import app.match3.LevelBoard
import app.result.GameContainer
import cn.lorrolix.match3.core.entity.LevelEntry
import cn.lorrolix.match3.core.entity.StartPoint
import cn.lorrolix.match3.core.enums.PassConditionType
import cn.lorrolix.match3.core.enums.Direction
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2

/**
 * Fills the holes of the board after a move, along the board's drop graph (boardController), the
 * way the tile filler (match3/logic/TileFiller) moves the jam tiles along theirs: pieces drop
 * straight, through portals, and slide diagonally past fences; new pieces enter at the start
 * points (on a level without start points, at the top of each fall chain). animateDrops then
 * lands them one after another, the lowest first, and when the last has landed the board is
 * filled again until nothing moves.
 */
class BoardFiller(val context: GameContainer) {
    val board: LevelBoard = context.gameState

    /** The pieces moved or added by this fill. */
    val moved = ArrayList<GameElement>()

    /** The cells each piece has been moved to in this fill, so a piece never goes back. */
    val visitedMoves = HashMap<GameElement, MutableList<GridPoint2>>()

    fun fillBoard() {
        visitedMoves.clear()
        context.gameContext.hiddenObjects.dig()
        while (dropOne()) {
        }
        while (slideOne()) {
            while (dropOne()) {
            }
        }
    }

    /** A piece may fall when its class lets it and no layer holds it. */
    fun canMove(element: GameElement?): Boolean {
        return element != null && element.allowsFall() && !element.busy
            && !GameElement.anyNonNull(element.cover, element.jelly, element.obstacle, element.lock)
    }

    /** Makes at most one move per call, and says whether it did. */
    fun dropOne(): Boolean {
        val starts = board.boardGrid
        for (iy in 0 until board.height) {
            for (ix in 0 until board.width) {
                if (board.getCell(ix, iy) != null) continue
                val point = GridPoint2(ix, iy)
                val entries = board.boardController.cellEntries(point)
                val candidates = ArrayList<LevelEntry>()
                for (entry in entries ?: emptyList()) {
                    val source = board.getCell(entry.x, entry.y)
                    if (canMove(source) && board.inputHandler.findSwapPair(entry.x, entry.y, ix, iy) == null) {
                        candidates.add(entry)
                    }
                }
                if (candidates.isNotEmpty()) {
                    val entry = candidates[MathUtils.random(0, candidates.size - 1)]
                    val element = board.getCell(entry.x, entry.y)!!
                    if (markVisited(element, ix, iy)) return false
                    moveTo(element, ix, iy, entry.linked)
                    return true
                }
                val startPoint = starts?.find(ix, iy)
                val spawns = if (starts == null || starts.starts.isEmpty()) entries.isNullOrEmpty() else startPoint != null
                if (spawns) {
                    spawnAt(ix, iy, startPoint?.direction ?: Direction.bottom, seedCode(startPoint))
                    return true
                }
            }
        }
        return false
    }

    /** Slides one piece diagonally into a hole that nothing can fall into straight. */
    fun slideOne(): Boolean {
        for (iy in board.height - 1 downTo 0) {
            for (ix in 0 until board.width) {
                if (board.getCell(ix, iy) != null) continue
                val point = GridPoint2(ix, iy)
                val left = board.boardController.cacheProvider[point]?.let { board.getCell(it.x, it.y) }
                val right = board.boardController.dataSource[point]?.let { board.getCell(it.x, it.y) }
                val leftOk = canMove(left) && canSlideInto(ix, iy, left!!)
                val rightOk = canMove(right) && canSlideInto(ix, iy, right!!)
                val element = if (leftOk && rightOk) {
                    if (MathUtils.randomBoolean()) left else right
                } else if (leftOk) left else if (rightOk) right else null
                if (element == null) continue
                if (markVisited(element, ix, iy)) return false
                moveTo(element, ix, iy, false)
                return true
            }
        }
        return false
    }

    /**
     * A piece slides past a corner only if fences do not close both ways round it: the two cells
     * beside the diagonal are the way round.
     */
    fun canSlideInto(x: Int, y: Int, element: GameElement): Boolean {
        val sx = element.posX
        val sy = element.posY
        val helper = board.inputHandler
        // way one: across to (x, sy), then along to (x, y); way two: along to (sx, y), then across
        val wayOne = helper.findSwapPair(sx, sy, x, sy) == null && helper.findSwapPair(x, sy, x, y) == null
        val wayTwo = helper.findSwapPair(sx, sy, sx, y) == null && helper.findSwapPair(sx, y, x, y) == null
        return wayOne || wayTwo
    }

    fun markVisited(element: GameElement, x: Int, y: Int): Boolean {
        val cells = visitedMoves.getOrPut(element) { ArrayList() }
        for (cell in cells) {
            if (cell.x == x && cell.y == y) return true
        }
        cells.add(GridPoint2(x, y))
        return false
    }

    fun moveTo(element: GameElement, x: Int, y: Int, portal: Boolean) {
        val fromX = element.posX
        val fromY = element.posY
        board.putCell(fromX, fromY, null)
        board.putCell(x, y, element)
        element.posX = x
        element.posY = y
        if (portal) {
            // through a portal the piece shrinks away and grows out at the other end
            element.pendingActions.add(Actions.sequence(
                Actions.parallel(Actions.scaleTo(0.2f, 0.2f, 0.05f), Actions.alpha(0f, 0.05f)),
                Actions.moveTo(x * 76f, y * 76f),
                Actions.parallel(Actions.scaleTo(1f, 1f, 0.05f), Actions.alpha(1f, 0.05f))
            ))
            element.path.add(GridPoint2(fromX, fromY))
        } else {
            animateMove(fromX, fromY, element)
        }
        if (!moved.contains(element)) moved.add(element)
    }

    /** A new piece enters at a start point, from the side its pieces fall from. */
    fun spawnAt(x: Int, y: Int, direction: Direction, code: String? = null) {
        val config = HashMap<String, String>()
        config["elements"] = code ?: ElementType.randomAll.code
        val element = ElementFactory.createElement(x, y, config, context) ?: return
        var fromX = x
        var fromY = y
        when (direction) {
            Direction.top -> fromY--
            Direction.left -> fromX++
            Direction.right -> fromX--
            else -> fromY++
        }
        element.setPosition(fromX * 76f, fromY * 76f)
        element.isVisible = false
        board.putCell(x, y, element)
        context.boardLayer.addElement(element)
        element.pendingActions.add(Actions.visible(inVisibleArea(x, y)))
        animateMove(fromX, fromY, element)
        moved.add(element)
    }

    /** The pieces still landing; the turn goes on when none is left. */
    val landing = HashSet<GameElement>()

    /**
     * What a start point drops besides the random pieces: a start point seeded with bring-down
     * goals (its pointSeeds) drops one while the goal target still misses some, and one seeded
     * with dropping barriers drops those; each keeps the level's minimum on the board, stops at
     * its maximum and otherwise comes at the level's rate (percent per piece).
     */
    fun seedCode(start: StartPoint?): String? {
        val codes = start?.codes ?: return null
        val data = board.levelData
        if (codes.contains(ElementType.goal.code)) {
            val target = board.progressInfo.targets.firstOrNull { it.type == PassConditionType.bringDown.type }
            val onBoard = countOnBoard(ElementType.goal)
            val missing = if (target == null) 0 else target.count - target.collectedCount - onBoard
            if (missing > 0 && seeds(onBoard, data.goalMinCount, data.goalMaxCount, data.goalSpawnRate)) {
                return ElementType.goal.code
            }
        }
        if (codes.contains(ElementType.hardDropableBarrier.code)) {
            val onBoard = countOnBoard(ElementType.hardDropableBarrier)
            if (seeds(onBoard, data.hdBarrierMinCount, data.hdBarrierMaxCount, data.hdBarrierSpawnRate)) {
                return ElementType.hardDropableBarrier.code
            }
        }
        return null
    }

    private fun seeds(onBoard: Int, min: Int, max: Int, rate: Int): Boolean {
        if (max > 0 && onBoard >= max) return false
        return onBoard < min || MathUtils.random(99) < rate
    }

    private fun countOnBoard(type: ElementType): Int {
        var n = 0
        for (y in 0 until board.height) {
            for (x in 0 until board.width) {
                if (board.getCell(x, y)?.elementType === type) n++
            }
        }
        return n
    }

    /**
     * Lands the pieces of this fill one after another, the lowest of each fall chain first, and
     * says whether there was anything to land. A fill made while pieces are still landing joins
     * them: the turn goes on once, when the last of all has landed. A piece taken off the board
     * before it lands (an explosion) no longer holds the turn up.
     */
    fun animateDrops(): Boolean {
        // nothing new: a landing still under way goes on and ends the turn itself
        if (moved.isEmpty()) return landing.isNotEmpty()
        val batch = ArrayList(moved)
        moved.clear()
        var minOrder = Int.MAX_VALUE
        val order = HashMap<GameElement, Int>()
        for (element in batch) {
            val o = board.boardController.executorProvider[GridPoint2(element.posX, element.posY)] ?: 0
            order[element] = o
            if (o < minOrder) minOrder = o
        }
        val waiting = landing.isNotEmpty()
        landing.addAll(batch)
        for (element in batch) {
            element.dropOrder = order[element]!! - minOrder
            element.busy = true
            element.setOrigin(76f / 2, 0f)
            val action = Actions.sequence(Actions.delay(element.dropOrder * 0.04f))
            for (move in element.pendingActions) action.addAction(move)
            element.pendingActions.clear()
            if (inVisibleArea(element.posX, element.posY)) {
                action.addAction(landingAction(element))
            }
            action.addAction(Actions.run {
                element.path.clear()
                element.busy = false
                element.setPosition(element.posX * 76f, element.posY * 76f)
                element.setScale(1f)
                landing.remove(element)
            })
            element.addAction(action)
        }
        if (!waiting) {
            context.addAction(object : Action() {
                override fun act(delta: Float): Boolean {
                    landing.removeAll { it.stage == null || board.getCell(it.posX, it.posY) !== it }
                    if (landing.isNotEmpty()) return false
                    context.finishTurn()
                    return true
                }
            })
        }
        return true
    }

    /** The bounce of a landing piece, after the way it came from. */
    fun landingAction(element: GameElement): Action {
        var direction = Direction.bottom
        if (element.path.size > 0) {
            val from = element.path[element.path.size - 1]
            if (from.x == element.posX) {
                if (from.y < element.posY) direction = Direction.top
            } else if (from.y == element.posY) {
                direction = if (from.x > element.posX) Direction.left else Direction.right
            }
        }
        return when (direction) {
            Direction.top -> k_2.actionCache().getAction("action_element/EleDropUp")
            Direction.left -> k_2.actionCache().getAction("action_element/EleDropLeft")
            Direction.right -> k_2.actionCache().getAction("action_element/EleDropRight")
            else -> k_2.actionCache().getAction("action_element/EleDropDown")
        }
    }

    fun inVisibleArea(x: Int, y: Int): Boolean {
        return x >= board.visibleLeft && x < board.visibleRight && y >= board.visibleBottom && y < board.visibleTop
    }

    /**
     * Queues the move from (fromX, fromY) to the piece's cell; it fades in when it enters the
     * visible window and out when it leaves it.
     */
    fun animateMove(fromX: Int, fromY: Int, element: GameElement) {
        val d = com.badlogic.gdx.math.Vector2.dst(fromX * 76f, fromY * 76f, element.posX * 76f, element.posY * 76f) / 1200f
        var action: Action = Actions.moveTo(element.posX * 76f, element.posY * 76f, d)
        val startHidden = !inVisibleArea(fromX, fromY)
        val endHidden = !inVisibleArea(element.posX, element.posY)
        if (startHidden && !endHidden) {
            action = Actions.parallel(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.alpha(1f, d)), action)
        } else if (!startHidden && endHidden) {
            action = Actions.parallel(Actions.sequence(Actions.alpha(0f, d), Actions.visible(false), Actions.alpha(1f)), action)
        }
        element.pendingActions.add(action)
        element.path.add(GridPoint2(fromX, fromY))
    }
}
