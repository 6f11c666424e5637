package app.result

import app.board.hint.ActorTransform
import app.common.GroupCopier
import app.common.ImageFactory
import app.match3.GameContext
import app.match3.LevelBoard
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.MagicManager
import cn.lorrolix.match3.core.entity.PassTarget
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.PassConditionType
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The goal panel of a level (layout "scoreboard"): the score and, for each target of the level,
 * its icon and how many are still to collect. Collected pieces fly to their target's icon and
 * count when they land.
 */
class Scoreboard(@JvmField val gameContext: GameContext) : Group() {

    @JvmField
    val board: LevelBoard = gameContext.levelBoard

    @JvmField
    val levelData: LevelDataDefinition = board.levelData

    /** What a tap on the panel does (the level picker of a developer build). */
    @JvmField
    var clickAction: Runnable? = null

    /** Counts of the take-home goal. */
    @JvmField
    val progress = Progress()

    private val items = LinkedHashMap<String, Item>()
    private var scoreLabel: Label? = null

    init {
        GroupCopier.copyStateFromClass(this, "scoreboard")
        scoreLabel = findActor("scoreLabel")
        val template = findActor<Group>("targetItem")
        val targets = board.progressInfo.targets
        for (i in targets.indices) {
            val target = targets[i]
            val item = Item(target)
            if (template != null) {
                item.setPosition(template.x + i * (template.width + 10f), template.y)
            }
            addActor(item)
            items[target.type] = item
        }
        template?.remove()
        updateScore()
    }

    @JvmField
    val statistics: MagicManager = board.statistics

    /** The targets, by type: BringDownGoal asks them for what remains. */
    val targets: Scoreboard
        get() = this

    /** Jam counted as done because the open cells cannot hold what is still missing. */
    @JvmField
    val jamProgress = Progress()

    /** The anchor that hidden objects fly to. */
    @JvmField
    val targetTransform: ActorTransform = getActorTransform(PassConditionType.findHiddenObjects.type)

    fun target(type: String): PassTarget? = board.progressInfo.targets.firstOrNull { it.type == type }

    /** How many of the target of this code are still to collect; 0 when it is no target. */
    fun scoreOf(code: String): Int = getRemaining(code)

    fun getRemaining(type: String): Int {
        val target = target(type) ?: return 0
        return Math.max(0, target.count - target.collectedCount)
    }

    fun getTargetCount(type: String): Int = target(type)?.count ?: 0

    fun addScore(points: Int) {
        board.result.score += points
        updateScore()
    }

    /** A collected piece of this code has reached the panel. */
    fun increaseCount(code: String, count: Int) {
        val target = target(code) ?: return
        target.collectedCount += count
        items[code]?.refresh()
    }

    /** A hidden object has been found. */
    fun addProgress(count: Int) {
        increaseCount(PassConditionType.findHiddenObjects.type, count)
    }

    /**
     * The jam target asks for more than the open cells can still take ("all" is a large number):
     * the difference counts as done, so covering every open cell completes the target.
     */
    fun increaseJamTarget(count: Int) {
        val target = target(PassConditionType.fillJam.type) ?: target(PassConditionType.dropJam.type) ?: return
        target.collectedCount += count
        items[target.type]?.refresh()
    }

    /** Where a piece of this code flies to: its target's icon, or the score. */
    fun getActorTransform(code: String): ActorTransform {
        return items[code]?.transform ?: ActorTransform(scoreLabel ?: this)
    }

    private fun updateScore() {
        scoreLabel?.setText(board.result.score.toString())
    }

    class Progress {
        @JvmField
        var takenHomeCount = 0
        @JvmField
        var count = 0
    }

    /** One target: its icon and the count still to collect. */
    inner class Item(val target: PassTarget) : Group() {
        val icon: Image
        val label: Label?
        val transform: ActorTransform

        init {
            GroupCopier.copyStateFromClass(this, "targetItem")
            val type = ElementType.getElementType(target.type)
            icon = findActor("icon") ?: Image()
            icon.drawable = ImageFactory.getDrawable(type?.imageName ?: "game/target_" + target.type)
            label = findActor("countLabel")
            transform = ActorTransform(icon)
            refresh()
        }

        fun refresh() {
            label?.setText(Math.max(0, target.count - target.collectedCount).toString())
        }
    }
}
