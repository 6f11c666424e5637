/*
 * Builds and drives one match-three board screen: the constructor lays out the scroll window,
 * background, conveyors, board, fences, drop paths, drops and seed points, creates the
 * controllers, then names the connected GemTile groups. Layout positions come from cell
 * coordinates times 76, so cell (x, y) sits at (x*76, y*76) inside contentGroup. Camera moves,
 * swaps, hint pulses and bonus effects are scene2d action sequences whose final Actions.run steps
 * clear flags or fire callbacks. The shared LevelBoard holds the running flag, the visible window,
 * move counts and the cells map that the hint search and the judge read.
 */
package app.result

import app.board.BoardLayer
import app.board.DropLayer
import app.board.DropPathLayer
import app.board.FenceLayer
import app.board.FlowLayer
import app.board.FrameLayer
import app.board.TransformGroup
import app.board.input.ElementFactory
import app.common.ImageFactory
import app.common.SoundManager
import app.screen.ScreenSize
import app.dialog.SupplyDialog
import app.match.magic.ActionLayer
import app.match.magic.BonusEffectController
import app.match.magic.BoardFiller
import app.match.magic.BoardShuffler
import app.match.magic.HelpSession
import app.match.magic.MatchResolver
import app.match.magic.TipController
import app.match3.ElementBusyOffAltRunnable
import app.match3.ElementBusyOffRunnable
import app.match3.ElementBusyOnAltRunnable
import app.match3.ElementBusyOnRunnable
import app.match3.GameContext
import app.match3.GameElement
import app.match3.LevelBoard
import app.match3.NullableRunnable
import app.match3.WinStreakHandler
import app.score.HintFinder
import app.score.MatchScorer
import app.ui.widgets.SpineActor
import board.task.BuildFlags
import cn.lorrolix.match3.core.entity.Bounds
import cn.lorrolix.match3.core.entity.CameraTarget
import cn.lorrolix.match3.core.enums.JudgeResult
import cn.lorrolix.match3.core.utils.TileGroupFinder
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.utils.Align
import com.esotericsoftware.spine.AnimationState
import elements.CollectElement
import elements.GemTile
import elements.SuperMagicElement
import elements.TrackedCollectElement
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2
import kotlin.math.abs
import kotlin.math.sqrt

open class GameContainer(@JvmField val gameContext: GameContext) : Group() {
    // 屏幕容器
    lateinit var contentGroup: Group
    /**
     * Scrolling is turned off in initContainer, so the board view changes only when contentGroup
     * is repositioned, never by a drag.
     */
    lateinit var scrollPane: ScrollPane

    // 关卡状态
    @JvmField
    val gameState: LevelBoard

    /**
     * Set by the open initInputHandler during initUI; subclasses may supply another ActionLayer,
     * and finishTurn calls resume on it.
     */
    lateinit var inputHandler: ActionLayer
    // 元素容器
    lateinit var boardLayer: BoardLayer
    // 流动带
    @JvmField
    var conveyorLayer: FlowLayer? = null
    // 拦板
    @JvmField
    var fenceLayer: FenceLayer? = null
    // 掉落路径
    @JvmField
    var dropPathLayer: DropPathLayer? = null
    // 掉落层
    @JvmField
    var dropLayer: DropLayer? = null
    // 种子点容器
    @JvmField
    var pointSeedLayer: TransformGroup? = null
    /**
     * All controllers receive this container and are created in the constructor after initUI, so
     * the layers exist before any controller is built.
     */
    lateinit var swapController: MatchResolver
    lateinit var refreshController: BoardFiller
    lateinit var rewardController: BonusEffectController
    lateinit var comboController: BoardShuffler
    lateinit var bonusController: app.match.magic.BoardStepper
    /**
     * Stays null on levels where levelData reports isFb or isDailyChallenge, so callers must check
     * it before use.
     */
    @JvmField
    var stepController: HelpSession? = null
    /**
     * Created after stepController so it can see whether a HelpSession was made.
     */
    lateinit var tipController: TipController

    /**
     * Assigned by the open initHintHelper; act reads it every frame once the hint delays have
     * passed.
     */
    lateinit var hintHelper: HintFinder

    /**
     * Guard for shakeContainer: true from the start of a shake until its closing runnable runs.
     */
    @JvmField
    var shaking: Boolean = false

    // 背景底层容器
    lateinit var topLayer: FrameLayer

    // --------------- begin init ----------------------------
    init {
        // Must be assigned first, because every init step below reads gameState.levelData or
        // gameState.width and height.
        gameState = gameContext.levelBoard

        // The UI must exist before the controllers, since they are built on a container whose
        // board and cells are already in place.
        initUI()
        initInputHandler()
        initSwapController()
        rewardController = BonusEffectController(this)
        initRefreshController()
        comboController = BoardShuffler(this)
        bonusController = app.match.magic.BoardStepper(this)
        // Both conditions must be false for a HelpSession to be created.
        if(!gameState.levelData.isFb() && !gameState.levelData.isDailyChallenge()) {
            stepController = HelpSession(this)
        }
        tipController = TipController(this)

        // 初始化提示
        initHintHelper()

        //通过搜索连通的GemTile方块，标注分组编号
        val finder = TileGroupFinder(this)
        // Both scans below walk this map row by row from y = 0, so the scan order decides the
        // group numbers.
        val map = finder.map

        //初始化方块命名
        for (y in 0..<map.height) {
            for (x in 0..<map.width) {
                // Empty cells return null and are skipped by the safe call.
                val coordSquare = map.getCell(x, y)
                coordSquare?.refreshName()
            }
        }

        // Tracked collect elements are marked before plain collect elements; the order is kept as
        // written.
        finder.markSquares(TrackedCollectElement::class.java)
        finder.markSquares(CollectElement::class.java)

        // visited spans the whole scan, so a gem already pulled into a group by collectConnected
        // is never used to start a second group.
        val visited: MutableSet<GameElement> = HashSet<GameElement>()
        val groups: MutableList<MutableList<GemTile>> = ArrayList<MutableList<GemTile>>()

        for (y in 0..<map.height) {
            for (x in 0..<map.width) {
                val element = map.getCell(x, y)
                if (element is GemTile) {
                    if (visited.contains(element)) {
                        continue
                    }

                    visited.add(element)

                    // A gem already inside an earlier group is treated as done, which gives the
                    // same result as the visited check above.
                    var beenProcess = false
                    for (g in groups) {
                        if (g.contains(element)) {
                            beenProcess = true
                            break
                        }
                    }

                    if (!beenProcess) {
                        val g = ArrayList<GemTile>()
                        g.add(element)

                        // collectConnected grows g outward from the seed gem; each gem it returns
                        // is added to visited at once.
                        finder.collectConnected(g, element)
                        groups.add(g)
                        visited.addAll(g)
                    }
                }
            }
        }

        // With no GemTile on the board, no groupName is assigned.
        if (groups.size > 0) {
            for (i in groups.indices) {
                val g = groups.get(i)
                for (gem in g) {
                    // Names are 1-based and follow discovery order: the first group found in the
                    // row-by-row scan gets "1", the second "2", and so on.
                    gem.groupName = "" + (i + 1)
                }
            }
        }
    }

    /**
     * Both "dropStarts" and "dropEnds" layers must exist; if either is missing dropPathLayer stays
     * null and updateVisibleDrops returns early.
     */
    fun initDropPathLayer() {
        // 加载掉落路径层
        if (!gameState.levelData.hasLayer("dropStarts")) {
            return
        }
        if (!gameState.levelData.hasLayer("dropEnds")) {
            return
        }
        // Like the other layers, it is centred in contentGroup so its cells line up with the
        // board.
        dropPathLayer = DropPathLayer(this).also { dropPathLayer ->
            dropPathLayer.setPosition(
                (this.contentGroup.width / 2 - dropPathLayer.width / 2),
                (this.contentGroup.height / 2 - dropPathLayer.height / 2)
            )
            this.contentGroup.addActor(dropPathLayer)
        }
    }

    /**
     * Open so a subclass can build a different HintFinder; it pairs the board's input handler with
     * a MatchScorer over the same LevelBoard.
     */
    open fun initHintHelper() {
        hintHelper = HintFinder(gameState.inputHandler, MatchScorer(gameState))
    }

    // --------------- begin customer method ---------------
    // 移动容器到指定位置
    fun moveContainerTo(target: CameraTarget, onDone: Runnable?) {
        // Offsets run from the current levelState to the target, 76 units per cell. For example,
        // levelState.x = 3 and target.x = 1 give dx = 152, and with dy = 0 the duration is 152 /
        // 400 = 0.38 s.
        val cameraX = target.x
        val cameraY = target.y

        val gameState = this.gameState
        // levelState must already be set, normally by centerCamera, or the !! throws.
        val levelState = gameState.levelState!!

        val deltaLevelX = (levelState.x - cameraX)
        val deltaLevelY = (levelState.y - cameraY)

        var dx = 0f
        var dy = 0f
        if (deltaLevelX != 0) {
            dx += deltaLevelX * 76f
        }
        if (deltaLevelY != 0) {
            dy += deltaLevelY * 76f
        }

        // 计算移动时长
        var duration = abs(
            sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        ) / 400f

        // Offset, duration and completion runnable travel to the action under the keys "mb.x",
        // "mb.y", "mb.duration" and "r.runnable".
        val map_params: MutableMap<String, Any> = HashMap<String, Any>()
        map_params.put("mb.x", dx)
        map_params.put("mb.y", dy)
        map_params.put("mb.duration", duration)

        val runnable = Runnable {
            // 计算新位置的关卡状态信息
            gameState.levelState = target

            // The level state and visible window change only when the move finishes, so a hint
            // search during the move still uses the old window.
            val bounds = gameState.computeBounds(target)

            // The visible window takes the bounds; act() and updateVisibleDrops read left/right as
            // an x range and bottom/top as a y range, the upper ends exclusive.
            gameState.visibleLeft = bounds.left
            gameState.visibleRight = bounds.right
            gameState.visibleBottom = bounds.bottom
            gameState.visibleTop = bounds.top

            if (onDone != null) {
                onDone.run()
            }
        }
        map_params.put("r.runnable", runnable)

        val content =
            this.contentGroup
        // The action targets contentGroup, not this container, so scrollPane and the seed point
        // layer stay where they are.
        k_2.runAction(content, "action_screen_game/GameContainerMove", map_params)
    }

    // 减少一步
    fun decreaseMoves() {
        val ui = this.gameContext.gameUi
        val info = ui.progressInfo
        // The count never drops below zero: at 0 moves a further call keeps 0 and still refreshes
        // the label and indicator.
        var moves = info.moves - 1
        if (moves < 0) {
            moves = 0
        }
        info.moves = moves
        ui.topBar.movesLabel.setText("" + moves)
        gameContext.movesIndicator.refresh()
    }

    /**
     * Calls made while a shake is running are ignored instead of queued; the runnable clears the
     * flag when the shake ends.
     */
    fun shakeContainer() {
        if (shaking) {
            return
        }

        shaking = true
        val map_params: MutableMap<String, Any> = HashMap<String, Any>()
        val runnable = Runnable { shaking = false }
        map_params.put("r.runnable", runnable)
        k_2.runAction(this, "action_screen_game/GameContainerShake", map_params)
    }

    /**
     * Each map key holds the data for one element and each value is its stage start point; every
     * element flies onto a distinct existing SuperMagicElement.
     */
    fun showWinStreakEffect(map: HashMap<Map<*, *>, Vector2>, onFinish: WinStreakHandler.Callback) {
        SoundManager.playSound("common/sound.winstreak.pop")

        // 方块飞入效果，取现有的超级磁铁
        val board = this.gameState

        // The shuffle makes the pairing random, and removeAt(0) below gives each magic at most one
        // flying element.
        val superMagics = board.inputHandler.findElements(SuperMagicElement::class.java)

        if (superMagics.size > 0) {
            superMagics.shuffle()
        }

        for (entry in map.entries) {
            // The data is cast to a string map and the element is built at cell (0, 0) only for
            // display; a null result throws at the !!.
            val element = ElementFactory.createElement(0, 0, entry.key as Map<String, String>, this)
            element!!.setScale(1.2f, 1.2f)
            element.setPosition(
                entry.value.x,
                entry.value.y,
                Align.center
            )
            // The element stays invisible for the first second, then Actions.alpha with duration 0
            // shows it at once before it flies.
            element.color.a = 0f

            this.stage.addActor(element)

            // Once the magics run out, the remaining elements are removed straight away and never
            // shown.
            if (superMagics.size > 0) {
                val magic = superMagics.removeAt(0) as GameElement

                val moveTask = ItemMoveTask(this, element, magic)

                val pos = this.cellToStage(magic.posX, magic.posY)

                // Timeline per element: 1 s wait, instant fade-in, then 0.5 s flight to the
                // magic's cell centre while shrinking from 1.2 to 1, then ItemMoveTask.
                element.addAction(
                    Actions.sequence(
                        Actions.delay(1f),

                        Actions.alpha(1f, 0f),

                        Actions.parallel(
                            Actions.moveToAligned(
                                pos.x,
                                pos.y,
                                Align.center,
                                0.5f, Interpolation.pow2In
                            ),
                            Actions.scaleTo(1f, 1f, 0.5f)
                        ),

                        Actions.run(moveTask)
                    )
                )
            } else {
                // Detaches the element just added to the stage, so it leaves no actor behind.
                element.remove()
            }
        }

        // onFinish runs after a fixed 3 s, whether or not the flights and the bottle animation
        // have finished.
        addAction(
            Actions.delay(3f, Actions.run(OptionalRunnable(onFinish)))
        )

        val stage = this.stage

        // Placed at the stage centre, outside the board group, so camera moves do not shift it.
        val bottle = SpineActor("common/bottle")
        bottle.setPosition(stage.width / 2, stage.height / 2)

        stage.addActor(bottle)

        val levelData = board.levelData
        // winStreakLevels 1, 2 and 3 pick the matching skin and 4 or more picks "4"; 0 or below
        // leaves the default skin.
        if (levelData.winStreakLevels == 1) {
            bottle.setSkin("1")
        } else if (levelData.winStreakLevels == 2) {
            bottle.setSkin("2")
        }
        if (levelData.winStreakLevels == 3) {
            bottle.setSkin("3")
        }
        if (levelData.winStreakLevels >= 4) {
            bottle.setSkin("4")
        }

        // The pop plays once, and its listener is set on the returned track entry.
        val pop = bottle.setAnimationWithCallback("pop", false, null)
        pop.listener = SpineEventListener(bottle)
    }

    /**
     * Does nothing while another swap is running, so onFinish is not called at all in that case.
     */
    fun swapCells(element1: GameElement, element2: GameElement, onFinish: Runnable?) {
        // 正在交换, 不接受响应
        if (gameState.isRunning) {
            return
        }

        // A blocker actor between the two cells turns the swap into a refused bounce: the board
        // model is not changed and onFinish is never called.
        val selector: Actor? = gameState.inputHandler.findSwapBlocker(element1.posX, element1.posY, element2.posX, element2.posY)
        if (selector != null) {
            selector.clearActions()
            selector.addAction(
                Actions.sequence(
                    Actions.scaleTo(1.3f, 1.3f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f)
                )
            )

            // 清除移动动画
            element1.clearActions()
            // Snapping both elements to their grid spots first keeps the 30-unit nudge from
            // stacking on a half-finished move.
            element1.setPosition((element1.posX * 76f), (element1.posY * 76f))
            element2.clearActions()
            element2.setPosition((element2.posX * 76f), (element2.posY * 76f))

            // Each element nudges 30 units toward the other and back over 0.2 s. For a diagonal
            // pair neither branch matches, so only the blocker pulses.
            if (element1.posX == element2.posX) {
                if (element1.posY < element2.posY) {
                    element1.addAction(Actions.sequence(Actions.moveBy(0f, 30f, 0.1f), Actions.moveBy(0f, -30f, 0.1f)))
                    element2.addAction(Actions.sequence(Actions.moveBy(0f, -30f, 0.1f), Actions.moveBy(0f, 30f, 0.1f)))
                } else {
                    element1.addAction(Actions.sequence(Actions.moveBy(0f, -30f, 0.1f), Actions.moveBy(0f, 30f, 0.1f)))
                    element2.addAction(Actions.sequence(Actions.moveBy(0f, 30f, 0.1f), Actions.moveBy(0f, -30f, 0.1f)))
                }
            } else if (element1.posY == element2.posY) {
                if (element1.posX < element2.posX) {
                    element1.addAction(Actions.sequence(Actions.moveBy(30f, 0f, 0.1f), Actions.moveBy(-30f, 0f, 0.1f)))
                    element2.addAction(Actions.sequence(Actions.moveBy(-30f, 0f, 0.1f), Actions.moveBy(30f, 0f, 0.1f)))
                } else {
                    element1.addAction(Actions.sequence(Actions.moveBy(-30f, 0f, 0.1f), Actions.moveBy(30f, 0f, 0.1f)))
                    element2.addAction(Actions.sequence(Actions.moveBy(30f, 0f, 0.1f), Actions.moveBy(-30f, 0f, 0.1f)))
                }
            }
        } else {
            // Set before the busy check so the flag is up the whole time; the runnable is the only
            // place that clears it.
            gameState.isRunning = true
            val runnable = Runnable {
                gameState.isRunning = false

                if (onFinish != null) {
                    onFinish.run()
                }
            }

            // If either element is busy, no swap happens, but the flag is cleared and onFinish
            // still runs at once.
            if (element1.busy || element2.busy) {
                runnable.run()
            } else {
                element1.setPosition((element1.posX * 76f), (element1.posY * 76f))
                element2.setPosition((element2.posX * 76f), (element2.posY * 76f))

                val x = element1.posX
                val y = element1.posY

                val tx = x * 76f
                val ty = y * 76f

                val tx2 = element2.posX
                val ty2 = element2.posY

                // The model swaps before the animation: positions and board cells already hold the
                // new layout while the elements are still moving. For element1 at (2,3) and
                // element2 at (3,3), element1 heads to (228, 228) and element2 to (152, 228).
                element1.posX = tx2
                element1.posY = ty2

                element2.posX = x
                element2.posY = y

                // 替换象限元素
                element1.board.putCell(x, y, element2)
                element1.board.putCell(tx2, ty2, element1)

                // The busy-on and busy-off runnables bracket the 0.1 s + 0.1 s scale pulse, which
                // runs in parallel with the 0.2 s move.
                val swap1 = Actions.run(
                    ElementBusyOnRunnable(
                        element1
                    )
                )
                val release1 = Actions.run(
                    ElementBusyOffRunnable(
                        element1
                    )
                )

                val swap2 = Actions.run(
                    ElementBusyOnAltRunnable(
                        element2
                    )
                )
                val release2 = Actions.run(
                    ElementBusyOffAltRunnable(
                        element2
                    )
                )

                element1.addAction(
                    Actions.parallel(
                        Actions.moveTo((tx2 * 76f), (ty2 * 76f), 0.2f),
                        Actions.sequence(
                            swap1,

                            Actions.scaleTo(1.5f, 1.5f, 0.1f),
                            Actions.scaleTo(1f, 1f, 0.1f),

                            release1
                        )
                    )
                )

                // Only element2's sequence ends with the finishing runnable, so isRunning clears
                // once its 0.2 s move and pulse are done.
                element2.addAction(
                    Actions.sequence(
                        Actions.parallel(
                            Actions.moveTo(tx, ty, 0.2f),
                            Actions.sequence(
                                swap2,

                                Actions.scaleTo(1.5f, 1.5f, 0.1f),
                                Actions.scaleTo(1f, 1f, 0.1f),

                                release2
                            )
                        ),

                        Actions.run(NullableRunnable(runnable))
                    )
                )
            }
        }
    }

    /**
     * Hints run only in a timed turn, with no bonus phase and no help container showing, and not
     * when BuildFlags.hintsDisabled is set.
     */
    override fun act(delta: Float) {
        val gameState = this.gameState

        val container = gameState.helpContainer
        if (gameState.isTimed && !gameState.bonusActive && (container == null || !container.isShowing())) {
            if (!BuildFlags.hintsDisabled) {
                val now = System.currentTimeMillis()

                // 游戏开始4秒后，进入提示模式
                if (now - gameState.startTime >= (4 * 1000)) {
                    // After the 4 s start delay, a hint may repeat at most every 2 s.
                    if (now - gameState.lastTime >= (2 * 1000)) {
                        // 在有限范围内执行提示
                        val bestMatch = hintHelper.bestMatch(
                            gameState.cells,
                            gameState.visibleLeft,
                            gameState.visibleRight,
                            gameState.visibleBottom,
                            gameState.visibleTop
                        )

                        if (bestMatch != null) {
                            val coords: MutableList<out GameElement>? = bestMatch.elements

                            if (coords != null && coords.size > 0) {
                                for (coord in coords) {
                                    coord.addAction(
                                        Actions.sequence(
                                            Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                            Actions.scaleTo(1f, 1f, 0.2f),

                                            Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                            Actions.scaleTo(1f, 1f, 0.2f)
                                        )
                                    )
                                }
                            }

                            // lastTime moves only when a match was found; with none, the search
                            // runs again on every frame.
                            gameState.lastTime = System.currentTimeMillis()
                        }
                    }
                }
            }
        }

        // An exception thrown by any child action is printed and swallowed, so one failing action
        // does not stop the frame.
        try {
            super.act(delta)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 居中显示镜头目标
    fun centerCamera() {
        // Without camera targets the view centres on the middle of the whole board, for example
        // cell 4.5 on a 9-wide board.
        val gameState = this.gameState
        var centerX = gameState.width / 2f
        var centerY = gameState.height / 2f
        val cameraTargets = gameState.levelData.cameraTargets
        if (cameraTargets != null && cameraTargets.size > 0) {
            // The last target in the list is used, while initGridCells checks its board against
            // the first.
            val cameraTarget = cameraTargets.get(cameraTargets.size - 1)
            val cameraX = cameraTarget.x
            val cameraY = cameraTarget.y

            gameState.levelState = cameraTarget

            val bounds = gameState.computeBounds(cameraTarget)

            gameState.visibleLeft = bounds.left
            gameState.visibleRight = bounds.right
            gameState.visibleBottom = bounds.bottom
            gameState.visibleTop = bounds.top

            // Adding 0.5 aims at the cell centre. With a 693.12-wide pane and target x = 4, x =
            // 346.56 − 4.5*76 = 4.56.
            centerX = cameraX + 0.5f
            centerY = cameraY + 0.5f
        }

        val x = this.scrollPane.width / 2 - centerX * 76
        val y = this.scrollPane.height / 2 - centerY * 76
        this.contentGroup.setPosition(x, y)
    }

    // 更新种子点及掉落路径活动方块显示状态
    fun updateVisibleDrops() {
        // Seed points refresh their own visibility even when there is no drop path layer.
        pointSeedLayer?.updateVisibility()

        val arrow = dropPathLayer ?: return

        // The visible window and board size are read from the drop path layer's own levelData.
        val gameState = arrow.levelData

        for (y in 0..<gameState.height) {
            for (x in 0..<gameState.width) {
                // Arrows are keyed "x,y". An arrow is visible only inside [visibleLeft,
                // visibleRight) by [visibleBottom, visibleTop).
                val square = arrow.arrows.get(x.toString() + "," + y)
                if (square != null) {
                    if ((x >= gameState.visibleLeft && x < gameState.visibleRight) && (y >= gameState.visibleBottom && y < gameState.visibleTop)) {
                        square.setVisible(true)
                    } else {
                        square.setVisible(false)
                    }
                }
            }
        }
    }

    /**
     * The order matters: the container must exist before any layer centres itself on contentGroup,
     * layers added later draw above earlier ones, initGridCells needs boardLayer, and centerCamera
     * must come last so the visible window is set.
     */
    open fun initUI() {
        // 容器
        initContainer()

        // 初始化背景
        initBackground()

        // 流动带
        initConveyors()

        // 初始化盘面
        initBoard()

        // 内部自检调用
        initGridCells()


        // 初始化拦板
        initFences()

        // 加载掉落路径
        initDropPathLayer()

        // 初始化掉落层
        initDrops()

        // 初始化种子点
        initPointSeeds()

        centerCamera()
    }

    /**
     * Clearing the seed points shows every drop path arrow, even outside the visible window.
     */
    fun clearPointSeedLayer() {
        if (this.pointSeedLayer != null) {
            this.pointSeedLayer!!.clear()
        }

        // 清除种子点后，掉落路径重新显示
        val arrow = dropPathLayer
        if (arrow != null) {
            // Unlike updateVisibleDrops, the visible window is not checked here.
            for (actor in arrow.arrows.values) {
                actor.isVisible = true
            }
        }
    }

    // 判定关卡结果，已进入后续流程时返回true，否则返回false
    fun handleJudgeResult(): Boolean {
        // Returns true when the level has moved into a later flow (fail, success or reward) and
        // false only for goOn.
        val gameState = this.gameState

        // During a cascade nothing is judged, and true tells the caller to stop.
        if (gameState.cascadeActive) {
            return true
        }

        var result = true

        val info = gameState.progressInfo

        var judgeResult = JudgeResult.goOn

        // The outcome depends on moves left and the k_2.targetsReached check: moves and pass → reward; moves
        // and no pass → goOn (returns false); no moves and pass → success; otherwise fail.
        if ((info.moves > 0)) {
            if (k_2.targetsReached(info)) {
                judgeResult = JudgeResult.reward
            } else {
                judgeResult = JudgeResult.goOn
            }
        } else {
            if (k_2.targetsReached(info)) {
                judgeResult = JudgeResult.success
            } else {
                judgeResult = JudgeResult.fail
            }
        }

        val game = gameContext
        // On fail the bonus flag stops hints, and the SupplyDialog is shown before its four
        // callbacks are assigned.
        if (judgeResult == JudgeResult.fail) {
            gameState.bonusActive = true

            val flow = game.levelFlow

            val activity = flow.game

            val msg = SupplyDialog(activity)
            val parent = activity.dialogParent
            msg.show(parent, 1)

            SoundManager.playSound("game/sound.nomore.moves")

            val dialog_close = NoMovesDismiss(flow)
            val dialog_finish = NoMovesFinish(flow)

            val dialog_btn_1 = NoMovesBuy400(flow)
            val dialog_btn_2 = NoMovesBuy700(flow)

            // Each callback wraps levelFlow: finish, two buy completions and close.
            msg.onFinished = dialog_finish
            msg.onBuy400Complete = dialog_btn_1
            msg.onBuy700Complete = dialog_btn_2
            msg.onClose = dialog_close
        } else if (judgeResult == JudgeResult.success) {
            // On success, a board that has not started plays the amazing effect; otherwise the
            // bonus flag is set and levelFlow reports success.
            gameState.dirty = true

            if (!gameState.hasStarted) {
                rewardController.playAmazingEffect()
            } else {
                gameState.bonusActive = true

                game.levelFlow.onLevelSucceeded()
            }
        } else if (judgeResult == JudgeResult.reward) {
            // The moves left become the bonus.
            info.bonusCount = info.moves
            // Reward also marks the state dirty; a started board continues the reward instead of
            // ending the level.
            gameState.dirty = true

            if (!gameState.hasStarted) {
                rewardController.playAmazingEffect()
            } else {
                rewardController.continueReward()
            }
        } else {
            // goOn is the only outcome that returns false.
            result = false
        }

        return result
    }

    /**
     * Ending a turn stops the hint timer, because act needs isTimed.
     */
    fun finishTurn() {
        gameState.isTimed = false
        refreshController.fillBoard()
        // resume is called only when animateDrops returns false; otherwise the drop animation path
        // continues the turn.
        if (!refreshController.animateDrops()) {
            inputHandler.resume()
        }
    }

    /**
     * Returns the stage position of a cell centre: cell (2, 3) maps to (190, 266) in boardLayer,
     * which is then converted to stage space.
     */
    fun cellToStage(x: Int, y: Int): Vector2 {
        val result = Vector2(
            ((x + 0.5f) * 76),
            ((y + 0.5f) * 76)
        )

        return boardLayer.localToStageCoordinates(result)
    }

    fun showAddMoves(moves: Int, complete: Runnable?) {
        SoundManager.playSound("game/sound.add.moves")

        var skinName = "1"

        // Only 3, 4, 5 and 10 have their own skins; any other count shows skin "1".
        when (moves) {
            3 -> {
                skinName = "3"
            }

            4 -> {
                skinName = "4"
            }

            5 -> {
                skinName = "5"
            }

            10 -> {
                skinName = "10"
            }
        }

        // The actor starts at the screen centre, not over the board.
        val entity = Vector2(
            ScreenSize.stageWidth / 2f, ScreenSize.stageHeight / 2f
        )

        val spine = SpineActor("game/addMoves")
        spine.setSkin(skinName)
        spine.setPosition(entity.x, entity.y)

        this.stage.addActor(spine)

        // Animations play in order: enter, then idle, then out queued with a 0.6 s delay; only the
        // out entry gets the listener.
        spine.setAnimation("enter", false)
        spine.queueAnimation("idle", false, 0f)
        val entry = spine.queueAnimation("out", false, 0.6f)

        val target = gameContext.gameUi.movesPosition()

        // Actor timeline: wait 0.9 s, play a sound, move 0.6 s to the moves label, then add the
        // moves.
        spine.addAction(
            Actions.sequence(
                Actions.delay(0.9f),
                Actions.run { SoundManager.playSound("game/sound.step.to.line") },

                Actions.moveTo(
                    target.x,
                    target.y,
                    0.6f, Interpolation.pow2
                ),
                Actions.run {
                    gameContext.gameUi.addMoves(moves)

                    // 加步数后，步数超过5时更新步数显示
                    if (this.gameState.progressInfo.moves > 5) {
                        // The indicator and bubble pulse update only when the new total is above
                        // 5.
                        gameContext.movesIndicator.refresh()

                        val ui = gameContext.gameUi
                        val layout = ui.topBar

                        // Clearing actions and resetting the scale first stops repeated pulses
                        // from stacking.
                        layout.movesBubble.clearActions()
                        layout.movesBubble.setScale(1f)
                        layout.movesBubble.addAction(
                            Actions.sequence(
                                Actions.scaleTo(2f, 2f, 0.2f),
                                Actions.scaleTo(1f, 1f, 0.15f)
                            )
                        )
                    }
                }
            )
        )

        // The actor is removed and complete runs only when the out animation finishes, not when
        // the move action ends.
        entry.listener = object : AnimationState.AnimationStateAdapter() {
            override fun complete(trackEntry: AnimationState.TrackEntry) {
                spine.remove()

                if (complete != null) {
                    complete.run()
                }
            }
        }
    }

    /**
     * The container is fixed at 720 × 1280, and contentGroup spans the whole board at 76 units per
     * cell.
     */
    fun initContainer() {
        setSize(720f, 1280f)

        this.contentGroup = Group()
        contentGroup.setSize(
            (gameState.width * 76f),
            gameState.height * 76f
        )
        // Transform is off, so contentGroup draws its children without a matrix push and cannot be
        // scaled or rotated.
        contentGroup.setTransform(false)

        val scrollArea = Group()
        // The view is a 693.12 square, about 9.12 cells of 76 units, centred horizontally at x =
        // 13.44 with its centre at y = 760.
        scrollArea.setSize(693.12f, 693.12f)

        this.scrollPane = ScrollPane(scrollArea)
        // Scrolling is off in both directions, so the pane only clips and camera moves reposition
        // contentGroup directly.
        scrollPane.setScrollingDisabled(true, true)
        scrollPane.setSize(scrollArea.width, scrollArea.height)
        scrollPane.setSmoothScrolling(false)
        scrollPane.setPosition(
            (this.width / 2 - scrollPane.width / 2),
            (760f - scrollPane.height / 2)
        )

        this.addActor(scrollPane)
        scrollArea.addActor(contentGroup)
    }

    /**
     * Open hook for the input layer; the constructor calls it right after initUI.
     */
    open fun initInputHandler() {
        this.inputHandler = ActionLayer(this)
    }

    /**
     * Without a "conveyors" layer, conveyorLayer stays null.
     */
    fun initConveyors() {
        // 加载流动带
        if (!gameState.levelData.hasLayer("conveyors")) {
            return
        }

        val layer = FlowLayer(this)
        this.conveyorLayer = layer
        layer.setPosition(
            (this.contentGroup.width / 2 - layer.width / 2),
            (this.contentGroup.height / 2 - layer.height / 2)
        )
        this.contentGroup.addActor(layer)
    }

    /**
     * Without a "drops" layer, dropLayer stays null.
     */
    fun initDrops() {
        if (!gameState.levelData.hasLayer("drops")) {
            return
        }

        val layer = DropLayer(this)
        this.dropLayer = layer
        layer.setPosition(
            (this.contentGroup.width / 2 - layer.width / 2),
            (this.contentGroup.height / 2 - layer.height / 2)
        )
        this.contentGroup.addActor(layer)
    }

    /**
     * Open hook; BoardFiller supplies fillBoard and animateDrops for finishTurn.
     */
    open fun initRefreshController() {
        this.refreshController = BoardFiller(this)
    }

    /**
     * Added after background and conveyors, so cells draw above them.
     */
    fun initBoard() {
        this.boardLayer =
            BoardLayer(this)
        boardLayer.setPosition(
            (this.contentGroup.width / 2 - boardLayer.width / 2),
            (this.contentGroup.height / 2 - boardLayer.height / 2)
        )
        this.contentGroup.addActor(boardLayer)
    }

    /**
     * The board is checked against the first camera target's bounds, or the whole board when there
     * are no targets.
     */
    fun initGridCells() {
        val layer = this.boardLayer

        // Reaches the LevelBoard through the layer's container, which is this object.
        val controller =
            layer.container
        val gameState = controller.gameState

        val targets = gameState.levelData.cameraTargets

        var bounds: Bounds

        if (targets != null && targets.size > 0) {
            bounds = gameState.computeBounds(targets.get(0))
        } else {
            //没有阶段目标都视作全区
            bounds = Bounds()
            bounds.left = 0
            bounds.right = gameState.width
            bounds.bottom = 0
            bounds.top = gameState.height
        }

        val visibleLeft = bounds.left
        val visibleRight = bounds.right
        val visibleBottom = bounds.bottom
        val visibleTop = bounds.top

        // The board is regenerated until the f_2.hasItems check on hasMatches fails and at least one
        // possible move exists within the visible range. The loop has no other exit.
        var attempts = 0
        while (true) {
            // A fixed layout gives the same board every time, so the search stops after 100 tries.
            if (++attempts > 100) break
            // Each attempt rebuilds every cell under the same GridPoint2 keys, overwriting the
            // last attempt; cells whose data yields no element keep whatever an earlier attempt
            // stored.
            for (y in 0..<layer.levelBoard.height) {
                for (x in 0..<layer.levelBoard.width) {
                    val cellData = layer.levelBoard.levelData.getContext(x, y)

                    val element = ElementFactory.createElement(x, y, cellData, controller)
                    if (element != null) {
                        // After 100 tries the last generated board is kept as it is.
                        layer.cells.put(GridPoint2(x, y), element)
                    }
                }
            }

            // 内部自检
            // 建立完成后，在给定的可视范围内检查：不能出现消除，且必须存在可走的步骤，否则重新生成
            if (f_2.hasItems(layer.levelBoard.inputHandler.hasMatches(
                    layer.cells, visibleLeft, visibleRight, visibleBottom, visibleTop
                ))
            ) {
            } else {
                if (layer.levelBoard.inputHandler.findPossibleMoves(
                        layer.cells,
                        visibleLeft,
                        visibleRight,
                        visibleBottom,
                        visibleTop
                    ).size <= 0
                ) {
                } else {
                    break
                }
            }
        }

        // cellGroup is sized to the whole board and added before elementGroup, so it draws beneath
        // the elements.
        layer.cellGroup = Group()
        layer.cellGroup.setTransform(false)
        layer.cellGroup.setSize(
            (layer.levelBoard.width * 76f),
            layer.levelBoard.height * 76f
        )

        layer.elementGroup = Group()
        layer.elementGroup.setTransform(false)

        // childrenOnly lets touches reach the elements but not the group itself.
        layer.elementGroup.setTouchable(Touchable.childrenOnly)

        // Rows are added from the top down, so lower rows join later and draw over the rows above
        // them.
        for (y in layer.levelBoard.height - 1 downTo 0) {
            for (x in 0..<layer.levelBoard.width) {
                val e = layer.cells.get(GridPoint2(x, y))
                if (e != null) {
                    layer.addElement(e)
                }
            }
        }

        layer.addActor(layer.cellGroup)
        layer.addActor(layer.elementGroup)

        // LevelBoard shares the same cells map as the board layer, so changes made through either
        // one are seen by both.
        this.gameState.cells = boardLayer.cells
    }

    /**
     * Open hook for the swap resolver, called before the other controllers are built.
     */
    open fun initSwapController() {
        swapController = MatchResolver(this)
    }

    /**
     * Without a "fences" layer, fenceLayer stays null and gameState.pending is not set.
     */
    fun initFences() {
        val gameState = this.gameState
        val hasFences = gameState.levelData.hasLayer("fences")

        if (!hasFences) {
            return
        }

        val layer = FenceLayer(this)
        fenceLayer = layer
        // The fence map is handed to LevelBoard as pending, shared with the layer.
        gameState.pending = layer.fences

        layer.setPosition(
            (this.contentGroup.width / 2 - layer.width / 2),
            (this.contentGroup.height / 2 - layer.height / 2)
        )

        contentGroup.addActor(layer)
    }

    /**
     * Always created, and first in contentGroup, so it draws beneath every other board layer.
     */
    fun initBackground() {
        topLayer = FrameLayer(this)
        val p = topLayer.pieces
        // LevelBoard shares the frame pieces map for lookups by key.
        gameState.pieceByKey = p
        topLayer.setPosition(
            (this.contentGroup.width / 2 - topLayer.width / 2),
            (this.contentGroup.height / 2 - topLayer.height / 2)
        )
        contentGroup.addActor(topLayer)
    }

    /**
     * Consumes the caller's list from the end: for [A, B, C] it visits C, then B, then A, then
     * runs onFinished, and the list ends up empty.
     */
    fun moveTargetsSequentially(
        cameraTargets: MutableList<CameraTarget>?,
        onFinished: Runnable?
    ) {
        if (cameraTargets != null && cameraTargets.size > 0) {
            // Each finished move calls this method again with the shortened list, chaining the
            // moves one after another.
            val cameraTarget =
                cameraTargets.removeAt(cameraTargets.size - 1)

            val onDone = Runnable {
                moveTargetsSequentially(cameraTargets, onFinished)
            }

            // A target that is the same object as the current levelState is skipped without a move
            // animation.
            if (cameraTarget === gameState.levelState) {
                onDone.run()
            } else {
                moveContainerTo(cameraTarget, onDone)
            }
        } else {
            if (onFinished != null) {
                onFinished.run()
            }
        }
    }

    /**
     * Only the "pointSeeds1" layer name is checked.
     */
    fun initPointSeeds() {
        // 种子点容器
        if (!gameState.levelData.hasLayer("pointSeeds1")) {
            return
        }

        val layer = TransformGroup(this)
        this.pointSeedLayer = layer
        // Added to this container rather than contentGroup, so camera moves do not shift it.
        this.addActor(layer)

        ImageFactory.centerOrigin(layer)
    }

    // ---- other names of members, as the board's callers use them ----

    val actionLayer: ActionLayer
        get() = inputHandler

    /** The level view that holds this board. */
    @JvmField
    val game: GameContext = gameContext

    /**
     * Same object as the game field; both return gameContext.
     */
    val gameScreen: GameContext
        get() = gameContext

    /**
     * Read through gameContext each time, not cached.
     */
    val scoreboard: Scoreboard
        get() = gameContext.scoreboard

    /**
     * Another name for rewardController, for callers that use this one.
     */
    val rewardCalculator: BonusEffectController
        get() = rewardController

    /**
     * Same as cellToStage: the stage position of the cell's centre.
     */
    fun getCellStagePosition(x: Int, y: Int): Vector2 = cellToStage(x, y)

    /** A swap is still moving its two elements. */
    fun isBusy(): Boolean = gameState.isRunning

    /** A same barrier fired its magic: the board shakes as for the other big magics. */
    fun onMagicTriggered() {
        // Uses the shake guard, so a trigger during a running shake is ignored.
        shakeContainer()
    }
}
