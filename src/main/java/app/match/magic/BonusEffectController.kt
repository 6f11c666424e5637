/*
 * Plays the end-of-level bonus sequence. First it switches the role actors to their success
 * animation and scatters five star particles. It then shows an animation chosen by the level's
 * pass condition. Two seconds later a runnable locks swapping and shows a skip view once. It then
 * fires every magic still on the board as one recorded move. If the board holds no magic, it
 * either starts continueReward or hands control to the judge step. continueReward turns random
 * plain elements into line magics with flying particle tails, then finishes its own recorded move
 * after a delay.
 */
package app.match.magic

import app.board.input.MagicEffectFactory
import elements.SuperMagicElement
import app.match3.GameElement
import app.match3.LevelBoard
import app.particle.ParticleEffectPools
import app.particle.PooledParticleActor
import app.result.GameContainer
import app.common.ActorFactory
import app.common.AppLog
import app.common.ImageFactory
import app.common.SoundManager
import cn.lorrolix.match3.core.enums.MagicType
import cn.lorrolix.match3.core.enums.PassConditionType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array
import java.util.ArrayList

class BonusEffectController(val context: GameContainer) {

    val state: LevelBoard = context.gameState

    fun playAmazingEffect() {
        val ctx = context
        val roleView = ctx.gameContext.roleView
        val roles = roleView.roleActors
        // When roleActors is null or empty, the role animations are skipped.
        if (roles != null && roles.size > 0) {
            for (role in roleView.roleActors.values as Collection<app.board.hint.RoleHelperActor>) {
                val panel = role.panel.second as Group
                panel.setVisible(false)
                role.roleActor.setAnimation("success", true)
            }
        }

        val starA = PooledParticleActor(ParticleEffectPools.PoolKey("starA"))
        val starB = PooledParticleActor(ParticleEffectPools.PoolKey("starB"))
        val starC = PooledParticleActor(ParticleEffectPools.PoolKey("starC"))
        val starD = PooledParticleActor(ParticleEffectPools.PoolKey("starD"))
        val starE = PooledParticleActor(ParticleEffectPools.PoolKey("starE"))

        // Each star gets a fixed base point plus up to 50 units of jitter on each axis. For
        // example, starA lands somewhere in x 250..350 and y 450..550.
        starA.setPosition(MathUtils.random(-50f, 50f) + 300, MathUtils.random(-50f, 50f) + 500)
        starB.setPosition(MathUtils.random(-50f, 50f) + 520, MathUtils.random(-50f, 50f) + 650)
        starC.setPosition(MathUtils.random(-50f, 50f) + 200, MathUtils.random(-50f, 50f) + 800)
        starD.setPosition(MathUtils.random(-50f, 50f) + 550, MathUtils.random(-50f, 50f) + 950)
        starE.setPosition(MathUtils.random(-50f, 50f) + 100, MathUtils.random(-50f, 50f) + 1050)

        ctx.stage.addActor(starA)
        ctx.stage.addActor(starB)
        ctx.stage.addActor(starC)
        ctx.stage.addActor(starD)
        ctx.stage.addActor(starE)

        val outer = context
        val runnable = object : Runnable {
            override fun run() {
                // swapLocked acts as a once-only latch, so the skip view and its listener are
                // added only the first time this runs.
                val skipped = state.swapLocked
                if (!skipped) {
                    state.swapLocked = true
                    val skipView = kotlin.jvm.internal.k_2.uiCache().getActor("skipView") as Group
                    val stage = ctx.stage
                    skipView.setPosition(stage.width / 2 - skipView.width / 2, 350f)
                    stage.addActor(skipView)
                    skipView.addListener(SkipViewListener(this@BonusEffectController))
                }

                // Fire every remaining magic on the board, from the top row down
                val lb = state
                val cells = lb.cells
                val minX = lb.visibleLeft
                val maxX = lb.visibleRight
                val minY = lb.visibleBottom
                val maxY = lb.visibleTop

                val cols = ArrayList<List<GameElement>>()
                // Rows are scanned from visibleTop-1 down to visibleBottom, and each row from left
                // to right. Each magic element becomes its own one-element list, so the recorded
                // groups run top row first.
                var row = maxY - 1
                while (row >= minY) {
                    var col = minX
                    while (col < maxX) {
                        val el = cells[GridPoint2(col, row)]
                        if (el != null && el.magic != null) {
                            cols.add(kotlin.jvm.internal.f_2.singleList(el))
                        }
                        col++
                    }
                    row--
                }

                if (cols.size > 0) {
                    lb.hasStarted = true
                    // The move is recorded with no swap endpoints, and the resulting MoveResult
                    // goes through the normal finishMove path.
                    val mv = lb.recordMove(null, null, cols, true)
                    outer.swapController.finishMove(mv)
                } else {
                    lb.hasStarted = true
                    // Once no magic is left, any remaining bonusCount is converted by
                    // continueReward. Otherwise the level result is judged directly.
                    if (lb.progressInfo.bonusCount > 0) {
                        continueReward()
                    } else {
                        outer.handleJudgeResult()
                    }
                }
            }
        }

        SoundManager.playSound("common/sound.fireworks")
        SoundManager.playSound("game/sound.blast.time")

        val level = state
        val key = level.levelData
        // amazing1 is the default and is kept for takeHome and for any condition not listed below.
        // When isFb is set, the pass condition is not checked at all.
        var animName = "game/amazing1"
        if (key.isFb) {
            animName = "game/amazingFB"
        } else {
            if (key.passCondition.passConditionType != PassConditionType.takeHome) {
                if (key.passCondition.passConditionType == PassConditionType.findHiddenObjects) {
                    animName = "game/amazing2"
                } else if (key.passCondition.passConditionType == PassConditionType.findGolds) {
                    animName = "game/amazing3"
                } else if (key.passCondition.passConditionType == PassConditionType.bringDown) {
                    animName = "game/amazing4"
                } else if (key.passCondition.passConditionType == PassConditionType.fillJam || key.passCondition.passConditionType == PassConditionType.dropJam) {
                    animName = "game/amazing5"
                }
            }
        }

        ActorFactory.addActorToStage(animName, "explode", outer.stage.width / 2, outer.stage.height / 2, outer.stage)
        // The runnable is deferred until the explode animation and the sounds have had 2 seconds.
        outer.addAction(Actions.delay(2f, Actions.run(runnable)))
    }

    /**
     * Converts leftover bonus count into line magics on random board elements. It records all
     * targets as one move and calls finishMove once their animations are due to be done. It does
     * nothing when bonusCount is zero or negative.
     */
    fun continueReward() {
        AppLog.info("RewardListener.continueReward()")
        val level = state
        var cnt = level.progressInfo.bonusCount
        if (cnt <= 0) return
        // At most 20 elements are converted. For example, a bonusCount of 35 becomes 20.
        if (cnt > 20) cnt = 20

        // Turn up to cnt random plain elements into line magics
        val moves = ArrayList<List<GameElement>>()
        val handler = level.inputHandler
        val selected = ArrayList<GameElement>()
        val pool = Array<GameElement>()

        var y = (handler.level as LevelBoard).visibleBottom
        while (true) {
            val lb = handler.level as LevelBoard
            if (y >= lb.visibleTop) break
            var x = lb.visibleLeft
            while (x < (handler.level as LevelBoard).visibleRight) {
                val el = (handler.level as LevelBoard).getCell(x, y)
                // An element qualifies only when it is a SuperMagicElement, is collectable, has no
                // magic and has no obstacle.
                if (el != null && el.magic == null && el is SuperMagicElement && el.isCollectable() && el.obstacle == null) {
                    pool.add(el)
                }
                x++
            }
            y++
        }
        if (pool.size > 0) {
            // Shuffling and then taking the first cnt entries picks a random subset with no
            // repeats.
            pool.shuffle()
        }

        run {
            var i = 0
            // This stops at whichever is smaller: the pool size or cnt.
            while (i < pool.size && i < cnt) {
                selected.add(pool.get(i))
                i++
            }
        }

        val outer = context
        var idx = 0
        for (target in selected) {
            val tempImg = ImageFactory.createImage("game/smallPoint")
            // The zero-size image is never seen; it only carries this target's timed action
            // sequence and is removed when that sequence ends.
            tempImg.setSize(0f, 0f)

            val tail = PooledParticleActor(ParticleEffectPools.PoolKey("bigTail"))
            val cpos = outer.gameContext.gameState.cellCenter()
            tail.setPosition(cpos.x, cpos.y)

            // idx is copied so each closure keeps its own index. Even indices get a horizontal
            // magic and odd indices a vertical one.
            val local = idx
            // Target i starts flying at i*0.2s, arrives 0.6s later and is converted then. With 3
            // targets, the conversions happen at 0.6, 0.8 and 1.0s.
            tempImg.addAction(Actions.sequence(
                Actions.delay(idx * 0.2f),
                Actions.run(FlyCellRunnable(target, tail)),
                Actions.delay(0.6f),
                Actions.run(object : Runnable {
                    override fun run() {
                        target.showPopupText("wave")
                        target.setMagic(MagicEffectFactory.createEffect(if (local % 2 == 0) MagicType.horizontal else MagicType.vertical))
                        tempImg.remove()
                        outer.gameContext.gameState.addScore(10000)
                    }
                })
            ))
            outer.stage.addActor(tempImg)
            outer.stage.addActor(tail)

            // Each target forms its own group in the recorded move.
            val entry = ArrayList<GameElement>()
            entry.add(target)
            moves.add(entry)
            idx++
        }

        val mv = level.recordMove(null, null, moves, true)
        val finish = object : Runnable {
            override fun run() {
                outer.swapController.finishMove(mv)
            }
        }
        // The delay is based on cnt, not on how many targets were actually found. With cnt 3 it is
        // 1.4s, which is after the last conversion at 1.0s.
        outer.addAction(Actions.sequence(Actions.delay(cnt * 0.2f + 0.8f), Actions.run(finish)))
    }

    /**
     * Starts the flight for one target. It takes a move off the counter, then sends the tail
     * particle from the cell centre to the element's stage position over 0.6s.
     */
    inner class FlyCellRunnable(
        private val element: GameElement,
        private val bigTail: PooledParticleActor
    ) : Runnable {
        override fun run() {
            context.decreaseMoves()
            SoundManager.playSound("game/sound.step.to.line")
            val pos = Vector2()
            // Converting the zero vector gives the element's local origin in stage coordinates.
            // The tail aims 38 units right of and above that point.
            val screen = element.localToStageCoordinates(pos)
            val a = Actions.sequence(
                Actions.moveTo(screen.x + 38, screen.y + 38, 0.6f),
                Actions.run(FlyDoneRunnable())
            )
            bigTail.addAction(a)
        }

        /**
         * Runs when the flight ends. It marks the pooled particle finished, frees its effect and
         * removes the actor from the stage.
         */
        inner class FlyDoneRunnable : Runnable {
            override fun run() {
                bigTail.finished = true
                bigTail.effect.free()
                bigTail.remove()
            }
        }
    }

    /** The board, as the level's result reads it. */
    val levelState: LevelBoard
        get() = state
}
