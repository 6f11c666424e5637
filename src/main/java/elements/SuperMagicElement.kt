/*
 * A poolable board element that carries a magic effect and, when destroyed, can put a fresh
 * element back in its cell. Refresh and layer processing play the effect on the stage and shake
 * the screen for the stronger effects, while grid and Super magics pin it in place and block
 * matching. On destruction it rebuilds an element from the cell state. When the level has a
 * partner for its type, it also advances that partner's progress and flies an icon to it. Removal
 * hands the object back to its pool on a later frame, where reset clears it for reuse.
 */
package elements

import app.board.input.ElementFactory
import app.common.AnimationCache
import app.common.ImageFactory
import app.common.SoundManager
import app.element.view.MagicView
import app.match3.GameElement
import app.result.GameContainer
import app.board.hint.RoleHelperActor
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import cn.lorrolix.match3.core.utils.ElementFxHelper
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions.delay
import com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel
import com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor
import com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools
import kotlin.jvm.internal.k_2
import app.action.CurveMoveToAction
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.actions.Actions

class SuperMagicElement : ObstacleBase, Pool.Poolable {
    /**
     * No-argument constructor used when the pool creates an instance; position, type and screen
     * are not set here.
     */
    constructor() {}
    constructor(posX: Int, posY: Int, elementType: ElementType, screen: GameContainer?) : super(posX, posY, elementType, screen) {}

    override fun refreshState() {
        super.refreshState()
        val magicEffect = magic
        if (magicEffect != null) {
            magicEffect.play(this.stage)
            if (isSpecialMagic(magic!!.type)) {
                gameScreen.shakeContainer()
            }
            // A Super element is added to the board's special cells at most once, however often it
            // refreshes.
            if (magic!!.type === MagicType.Super && !board.specialCells.contains(this)) {
                board.specialCells.add(this)
            }
        }
    }

    override fun onAdded() {
        // Set when the element is added and cleared when it is removed; reset also clears it for
        // pooled reuse.
        hidden = true
    }

    override fun onRemoved() {
        hidden = false
    }

    override fun createRenderer() {
        renderer = MagicView(this)
    }

    override fun allowsFall(): Boolean {
        val magicEffect = magic
        // || binds looser than &&: with no magic the element may fall, and with a magic it may
        // fall unless that magic is grid or Super.
        return magicEffect == null || magicEffect.type !== MagicType.grid && magicEffect.type !== MagicType.Super
    }

    override fun allowsMatch(): Boolean {
        val magicEffect = magic
        return magicEffect == null || magicEffect.type !== MagicType.grid && magicEffect.type !== MagicType.Super
    }

    override fun onPostAct() {
        // The element's centre in stage coordinates, where the explosion animation is centred;
        // nothing is shown if the element is off stage.
        val vector = localToStageCoordinates(Vector2(width / 2, height / 2))
        val x = vector.x
        val y = vector.y
        val stage = this.stage
        if (stage != null) {
            val rootGroup = stage.root
            if (rootGroup != null) {
                val animationActor = AnimationCache.getInstance().createAnimation("animation_element/ele_explode", false)
                animationActor.setPosition(x, y, Align.center)
                rootGroup.addActor(animationActor)
            }
        }
    }

    override fun removeFromBoard() {
        super.removeFromBoard()
        // The free is posted to run later on the app thread, so it happens after the current
        // removal work. Freeing a Poolable calls reset.
        com.badlogic.gdx.Gdx.app.postRunnable { Pools.get(SuperMagicElement::class.java).free(this) }
    }

    override fun onDestroyed() {
        // Both the respawn and the partner counting below depend on this flag.
        if (!spawnOnDestroy) {
            return
        }
        val cellState = state
        val cellMagic = cellState.magicType
        val cellElement = cellState.elementType
        // A magic in the cell state takes precedence: the new element keeps this element's type
        // and gets that magic. Only without a magic does the state's element type alone decide.
        if (cellMagic != null) {
            val config = HashMap<String, String>()
            config["elements"] = elementType.code
            config["magics"] = cellMagic.code
            val screen = gameScreen
            val boardX = posX
            val boardY = posY
            val element = ElementFactory.createElement(boardX, boardY, config, screen)
            screen.gameState.putCell(boardX, boardY, element)
            screen.boardLayer.addElement(element)
            // Pop-in: 1.5x in 0.1s, down to 0.8x in 0.15s, then back to 1x in 0.1s, 0.35s in all.
            element.addAction(sequence(scaleTo(1.5f, 1.5f, .1f), scaleTo(0.8f, 0.8f, .15f), scaleTo(1f, 1f, .1f)))
            showPopupText("wave")
            if (cellMagic === MagicType.grid) {
                SoundManager.playSound("game/sound.create.super.grid")
            } else if (cellMagic === MagicType.help) {
                SoundManager.playSound("game/sound.create.super.help")
            } else {
                SoundManager.playSound("game/sound.create.super.element")
            }
        } else if (cellElement != null) {
            showPopupText("wave")
            val config = HashMap<String, String>()
            config["elements"] = cellElement.code
            val screen = gameScreen
            val boardX = posX
            val boardY = posY
            val element = ElementFactory.createElement(boardX, boardY, config, screen)
            screen.gameState.putCell(boardX, boardY, element)
            screen.boardLayer.addElement(element)
            element.addAction(sequence(scaleTo(1.5f, 1.5f, .1f), scaleTo(0.8f, 0.8f, .15f), scaleTo(1f, 1f, .1f)))
            if (cellElement === ElementType.same) {
                SoundManager.playSound("game/sound.create.super.same")
            }
        }

        val gameState = board
        // Partner progress counts only outside bonus play, when the board is not dirty, and when
        // the level lists a partner for this element's type code.
        val countStep = !gameState.bonusActive && !gameState.dirty && gameState.levelData.hasPartner(elementType.code)
        if (countStep) {
            val roleView = gameScreen.gameContext.roleView
            val roleHelper = roleView.roleActors[elementType.code] as RoleHelperActor?
            if (roleHelper != null) {
                roleHelper.count += 1
                // Capped at maxCount, so a helper at its limit stays there instead of going over.
                if (roleHelper.count > roleHelper.maxCount) {
                    roleHelper.count = roleHelper.maxCount
                }
                roleHelper.updateProgress()
            }
            val roleGameState = roleView.gameState
            // Each type code enters matchGroups only once.
            if (!roleGameState.matchGroups.contains(elementType.code)) {
                roleGameState.matchGroups.add(elementType.code)
            }
            val vector = gameScreen.cellToStage(posX, posY)
            val image = ImageFactory.createImage(elementType.imageName)
            image.setSize(70f, 70f)
            image.setPosition(vector.x, vector.y, Align.center)
            gameScreen.getStage().addActor(image)
            val roleActor = roleView.roleActors[elementType.code] as RoleHelperActor?
            var targetVector = Vector2()
            if (roleActor != null) {
                val icon = roleActor.panel.image
                targetVector = icon.localToStageCoordinates(Vector2(icon.width / 2, icon.height / 2))
            }
            // The target is the icon centre less half the 70x70 image, which is 35 on each axis.
            // The curve bends by 0.1 and lasts 0.3s.
            val curveMoveToAction = curveTo(targetVector.x - image.width / 2, targetVector.y - image.height / 2, 0.1f, false, .3f, null)
            // Waits 0.1s, then moves and shrinks to 0.8x together over 0.3s, then removes the
            // image from the stage.
            image.addAction(sequence(delay(0.1f),
                    parallel(curveMoveToAction, scaleTo(0.8f, 0.8f, .3f)),
                    removeActor()))
        }
    }

    override fun reset() {
        // Returns the pooled object to a blank state. Actions, listeners, layers, flags, cell
        // state and queued effects are cleared, and it is made visible at full alpha and scale.
        this.clearActions()
        this.clearListeners()
        this.isVisible = true
        magic = null
        cover = null
        obstacle = null
        lock = null
        jelly = null
        busy = false
        dirty = false
        state.reset()
        color.a = 1f
        hidden = false
        setScale(1f)
        val elementFx: ElementFxHelper = elementFx
        elementFx.items.clear()
        elementFx.pending.clear()
        elementFx.timer = 0f
        elementFx.current = null
        elementFx.finished.clear()
    }

    override fun updateScore() {
        pointValue = calculateScore()
    }

    override fun calculateScore(): Int {
        // Bonus by the cell state's magic: same +100, grid +80, help +60, any other magic +40,
        // none +0. For example, a base of 50 with a help magic gives 110.
        var score = super.calculateScore()
        val magicType = state.magicType
        if (magicType != null) {
            if (MagicType.same === magicType) {
                score += 100
            } else if (MagicType.grid === magicType) {
                score += 80
            } else if (MagicType.help === magicType) {
                score += 60
            } else {
                score += 40
            }
        }
        return score
    }

    override fun copyElement(): GameElement {
        // Only position, type, screen and the layers carry over to the copy.
        val copy = SuperMagicElement(posX, posY, elementType, gameScreen)
        copyLayers(this, copy)
        return copy
    }

    override fun onTouch() {
        val renderer = renderer
        if (renderer != null) {
            val magicView = renderer as MagicView
            val magicEffectActor = magicView.actor
            // Throws if the view's actor has no magic; a magic type with no branch below plays
            // nothing.
            val magicEffect = magicEffectActor.magic!!
            if (magicEffect.type === MagicType.horizontal) {
                // Each spine is created on first need, then its create animation plays with idle
                // queued after it. onceGrid plays idle2 alone.
                if (magicView.horizontalSpine == null) {
                    magicView.createHorizontal()
                }
                magicView.horizontalSpine.playAnimation("createH", false)
                magicView.horizontalSpine.queueAnimation("idleH")
            } else if (magicEffect.type === MagicType.vertical) {
                if (magicView.verticalSpine == null) {
                    magicView.createVertical()
                }
                magicView.verticalSpine.playAnimation("createV", false)
                magicView.verticalSpine.queueAnimation("idleV")
            } else if (magicEffect.type === MagicType.grid) {
                if (magicView.gridSpine == null) {
                    magicView.createGrid()
                }
                magicView.gridSpine.playAnimation("create", true)
                magicView.gridSpine.queueAnimation("idle")
            } else if (magicEffect.type === MagicType.onceGrid) {
                if (magicView.gridSpine == null) {
                    magicView.createGrid()
                }
                magicView.gridSpine.playAnimation("idle2", true)
            } else if (magicEffect.type === MagicType.Super) {
                if (magicView.superSpine == null) {
                    magicView.createSuper()
                }
                magicView.superSpine.playAnimation("create", false)
                magicView.superSpine.queueAnimation("idle")
            } else if (magicEffect.type === MagicType.help) {
                if (magicView.helperSpine == null) {
                    magicView.createHelper()
                }
                magicView.helperSpine.playAnimation("create", false)
                magicView.helperSpine.queueAnimation("idle")
            }
        }
    }

    override fun processLayers() {
        // Same effect playback and shake as refreshState, without registering Super in the special
        // cells.
        super.processLayers()
        val magicEffect = magic
        if (magicEffect != null) {
            magicEffect.play(this.stage)
            if (isSpecialMagic(magic!!.type)) {
                gameScreen.shakeContainer()
            }
        }
    }

    /** A curved move to (x, y), bent to the left of the way (to the right when flipped). */
    private fun curveTo(x: Float, y: Float, curvature: Float, flipped: Boolean, duration: Float, interpolation: Interpolation?): CurveMoveToAction {
        // Actions.action takes the instance from its pool, so it goes back there once the action
        // finishes.
        val action = Actions.action(CurveMoveToAction::class.java)
        action.setPosition(x, y)
        action.curvature = curvature
        action.flipped = flipped
        action.duration = duration
        action.interpolation = interpolation
        return action
    }

    companion object {
        @JvmStatic
        fun isSpecialMagic(type: MagicType?): Boolean {
            // Null and any other type give false.
            return type === MagicType.grid || type === MagicType.onceGrid || type === MagicType.cross
                    || type === MagicType.bigCross || type === MagicType.bigGrid || type === MagicType.Super
        }
    }
}
