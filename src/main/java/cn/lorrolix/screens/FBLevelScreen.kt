/*
 * Shows a scrollable map of 100 level badges, an avatar marking the player's place, five reward
 * chests, a top bar with life and coin items, and a live countdown label. setContextMap and
 * initProperties run first and fill positionLevel, autoMoveToNextLevel, passLevel and gameUser.
 * initScreenUIs then builds the map, avatar, top bar and chest visibility from those values. One
 * second later, checkShowDialogChain either slides the avatar forward or enables touch. The top
 * bar slides away whenever a dialog opens and slides back when it closes, and afterRender rewrites
 * the countdown every frame.
 */
package cn.lorrolix.screens

import reward.Reward

import app.hud.LevelBadge
import app.hud.AvatarView

import app.common.ImageFactory
import app.common.PreferencesHelper
import app.common.SoundManager

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

import app.data.BuildRecord

import app.ui.items.CoinItem
import app.ui.items.FbLifeItem
import app.ui.items.ItemBase

import app.dialog.PassConditionFbDialog
import app.dialog.RewardDialog

import app.game.OfferManager
import app.game.PlayerDataStore

import app.screen.ScreenSize

import app.core.GameHud

import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2

import java.util.ArrayList
import java.util.Date

class FBLevelScreen(game: VGame) : VScreen(game) {
    val ui = GameHud()
    lateinit var contentGroup: Group
    private var headGroup: Group? = null
    lateinit var itemsGroup: Group
    private var myLifeItem: ItemBase? = null
    private var myCoinItem: ItemBase? = null
    lateinit var pane: ScrollPane
    /**
     * Set by positionY to the focused level badge's bottom-left corner in contentGroup space, or
     * (0,0) when no badge with that name exists.
     */
    var currLevelVec: Vector2? = null
    /**
     * Level the screen was opened for, taken from the context map; 0 means none, which makes
     * positionY fall back to the next unplayed level and disables auto-move.
     */
    private var positionLevel = 0
    /**
     * Refilled by initLevels with the badges for levels 1 to 100, in level order.
     */
    private var levelHeads = ArrayList<LevelBadge>()
    lateinit var gameUser: BuildRecord
    /**
     * Highest passed level: level passLevel + 1 is the current one, and every level above it is
     * locked.
     */
    private var passLevel = 0
    /**
     * Requested through the context map; autoMoveToNextLevel() clears it so the walk happens only
     * once per screen.
     */
    private var autoMoveToNextLevel = false

    /**
     * Found by name in the map layout; groups 1 to 5 belong to offer tiers 1 to 5 and to passing
     * levels 20, 40, 60, 80 and 100.
     */
    lateinit var rewardGroup1: Actor
    lateinit var rewardGroup2: Actor
    lateinit var rewardGroup3: Actor
    lateinit var rewardGroup4: Actor
    lateinit var rewardGroup5: Actor

    companion object {
        const val key_positionLevel = "positionLevel"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
    }

    override fun bindListeners() {
        // The close button always returns to LevelScreen.
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })

        rewardGroup1.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                // The bubble is anchored at the chest's top centre in stage coordinates; for
                // example, a 100x80 chest anchors at local point (50, 80).
                val pt = rewardGroup1.localToStageCoordinates(Vector2(rewardGroup1.width / 2, rewardGroup1.height))
                k_2.showRewardBubble(OfferManager.getInstance().offerTier1, pt.x, pt.y, 2,
                        stage)
            }
        })
        rewardGroup2.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                val pt = rewardGroup2.localToStageCoordinates(Vector2(rewardGroup2.width / 2, rewardGroup2.height))
                k_2.showRewardBubble(OfferManager.getInstance().offerTier2, pt.x, pt.y, 2,
                        stage)
            }
        })
        rewardGroup3.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                val pt = rewardGroup3.localToStageCoordinates(Vector2(rewardGroup3.width / 2, rewardGroup3.height))
                k_2.showRewardBubble(OfferManager.getInstance().offerTier3, pt.x, pt.y, 2,
                        stage)
            }
        })
        rewardGroup4.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                val pt = rewardGroup4.localToStageCoordinates(Vector2(rewardGroup4.width / 2, rewardGroup4.height))
                k_2.showRewardBubble(OfferManager.getInstance().offerTier4, pt.x, pt.y, 2,
                        stage)
            }
        })
        rewardGroup5.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                // Unlike the other four chests, the fifth anchors its bubble at its vertical
                // middle rather than its top.
                val pt = rewardGroup5.localToStageCoordinates(Vector2(rewardGroup5.width / 2, rewardGroup5.height / 2))
                k_2.showRewardBubble(OfferManager.getInstance().offerTier5, pt.x, pt.y, 2,
                        stage)
            }
        })
    }

    override fun initAudios() {
        SoundManager.playMusic("music.level.bg")
    }

    override fun setContextMap(map: Map<String, Any>?) {
        // With a null map, or with either key absent, the field keeps its current value (0 and
        // false on a fresh screen).
        if (map == null) return
        if (map.containsKey(key_positionLevel)) {
            positionLevel = VUtil.getIntValue(map, key_positionLevel, 1)
        }
        if (map.containsKey(key_autoMoveToNextLevel))
            autoMoveToNextLevel = VUtil.getBooleanValue(map, key_autoMoveToNextLevel, false)
    }

    override fun initProperties() {
        // gameUser is loaded here because positionHead builds the avatar from it.
        passLevel = PreferencesHelper.getInt(OfferManager.getInstance().preferences, "passLevel_FB_003")
        gameUser = PlayerDataStore.getInstance().loadGameState()
    }

    override fun initScreenUIs() {
        // Touch stays off until checkShowDialogChain or one of the reward and move steps turns it
        // back on.
        setCanTouch(false)
        super.bindUI("ui/screen/fb_screen.xml")

        //界面加载
        ui.timeLabel = stage.root.findActor<Label>("timeLabel")
        val buttonGroup = stage.root.findActor<Group>("buttonGroup")
        ui.topGroup = stage.root.findActor<Group>("scrollGroup")
        ui.middleGroup = stage.root.findActor<Group>("timeGroup")
        ui.bottomGroup = stage.root.findActor<Group>("titleGroup")

        ui.closeButton = stage.root.findActor<ImageButton>("close")

        val titleLabel = stage.root.findActor<Label>("title")

        ui.topGroup.setSize(stage.width, stage.height)
        ImageFactory.centerActor(ui.topGroup)

        contentGroup = Group()
        contentGroup.setSize(stage.width, stage.height)
        val pane = ScrollPane(contentGroup)
        // Only vertical scrolling is allowed, because the first argument disables the x axis.
        pane.setScrollingDisabled(true, false)
        pane.setSize(stage.width, stage.height)
        ui.topGroup.addActor(pane)
        this.pane = pane
        // Order matters. Badges must exist before the avatar is placed on one. itemsGroup must
        // exist before the effects and hide step touch it.
        initLevels()
        initMyTopBag()
        positionHead()
        positionY()
        refresh()
        postProcessUI()
        hiddenButtonsImmediately()
        // The scroll that positionY schedules at 0.05 s runs before this chain, so the map is
        // already in place when the avatar starts to move.
        stage.addAction(Actions.delay(1f, Actions.run { checkShowDialogChain() }))

        super.setShowBannerBg(false)

        k_2.showBanner(false)
    }

    /**根据顺序依次再执行下一个事件 */
    private fun checkShowDialogChain() {
        if (needAutoMoveToNextLevel()) {
            autoMoveToNextLevel()
        } else {
            setCanTouch(true)
            showButtons()
        }
    }

    /**
     * Picks where the avatar walks, based on passLevel. With passLevel 40, it slides to
     * rewardGroup2, hides the chest and shows a RewardDialog for tier 2; closing that dialog calls
     * moveToLevel(41). With passLevel 37, it slides to level38 and opens that level's condition
     * dialog. At 100, closing the reward leaves the screen.
     */
    private fun autoMoveToNextLevel() {
        autoMoveToNextLevel = false
        var next: Actor? = null
        var reward: RunnableAction? = null
        if (passLevel == 20) {
            val fActor = rewardGroup1
            next = fActor
            reward = Actions
                    .run(Runnable {
                        fActor.setVisible(false)
                        doReward(OfferManager.getInstance().offerTier1) { moveToLevel(21) }
                    })
        } else if (passLevel == 40) {
            val fActor = rewardGroup2
            next = fActor
            reward = Actions.run(Runnable {
                fActor.setVisible(false)
                doReward(OfferManager.getInstance().offerTier2) { moveToLevel(41) }
            })
        } else if (passLevel == 60) {
            val fActor = rewardGroup3
            next = fActor
            reward = Actions.run(Runnable {
                fActor.setVisible(false)
                doReward(OfferManager.getInstance().offerTier3) { moveToLevel(61) }
            })
        } else if (passLevel == 80) {
            val fActor = rewardGroup4
            next = fActor
            reward = Actions.run(Runnable {
                fActor.setVisible(false)
                doReward(OfferManager.getInstance().offerTier4) { moveToLevel(81) }
            })
        } else if (passLevel == 100) {
            val fActor = rewardGroup5
            next = fActor
            reward = Actions.run(Runnable {
                fActor.setVisible(false)
                doReward(OfferManager.getInstance().offerTier5) { finishFB() }
            })
        } else {
            var nextLevel = passLevel + 1
            if (nextLevel > 100) nextLevel = 100
            val finalNextLevel = nextLevel
            // If no actor has this name, next stays null and the guard below skips the walk.
            next = findActor<Actor>("level$nextLevel")
            reward = Actions.run(Runnable {
                setCanTouch(true)
                showPassConditionDialog(finalNextLevel)
            })
        }
        if (next != null && reward != null) {
            // Targets the bottom centre of the destination in contentGroup space; subtracting half
            // the avatar width centres the avatar over it.
            val vector = next.localToAscendantCoordinates(contentGroup, Vector2(next.width / 2, 0f))
            headGroup!!.addAction(Actions.sequence(
                    Actions.moveTo(vector.x - headGroup!!.width / 2, vector.y, 1f),
                    reward))
        }
    }

    /**
     * Touch is enabled before the dialog appears; c runs only when the dialog closes, which chains
     * the next walk after the reward.
     */
    private fun doReward(rewards: List<Reward>, c: Runnable) {
        setCanTouch(true)
        val l = RewardDialog()
        l.setRewards(rewards)
        l.show(stage, 1)
        l.onClose = c
    }

    private fun finishFB() {
        GameHolder.get().goScreen(LevelScreen::class.java)
    }

    /**
     * Works out each badge's state from passLevel. With passLevel 5, levels 1 to 5 are hasPass
     * with step 3, level 6 is current with step 0, and levels 7 and up are lock with step 0.
     */
    private fun getLevelHead(level: Int): LevelBadge {
        var levelState = LevelState.hasPass
        var step = 3
        if (level > passLevel + 1) {
            levelState = LevelState.lock
            step = 0
        } else if (level == passLevel + 1) {
            levelState = LevelState.current
            step = 0
        }
        val levelHead = LevelBadge(level, step, levelState)
        // Locked badges only get a click listener when ScreenSize.unlockAll is set.
        if (ScreenSize.unlockAll || levelState == LevelState.hasPass || levelState == LevelState.current)
            levelHead.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundManager.playSound("common/sound.button.click")
                    hiddenButtons()
                    showPassConditionDialog(level)
                }
            })
        return levelHead
    }

    /**
     * Sets contentGroup to the map's height so the pane can scroll its full length, and centres
     * the map horizontally in it.
     */
    private fun initLevels() {
        val group = k_2.uiCache().getGroup("ui/map/map_fb.xml")
        contentGroup.height = group.height
        group.setPosition(contentGroup.width / 2 - group.width / 2, 0f)
        contentGroup.addActor(group)

        levelHeads = ArrayList()
        for (level in 1..100) {
            val levelActor = group.findActor<Actor>("level$level")
            val levelHead = getLevelHead(level)
            // The badge takes the placeholder's name, position and parent, so later
            // findActor("levelN") calls reach the badge.
            levelHead.name = "level$level"
            levelHead.setPosition(levelActor.x, levelActor.y)
            levelActor.parent.addActor(levelHead)
            // The placeholder is removed so that only the badge answers to "levelN".
            levelActor.remove()
            levelHeads.add(levelHead)
        }
        // Looked up after the badges are in place; these lookups depend on the map layout
        // containing all five names.
        rewardGroup1 = contentGroup.findActor<Actor>("rewardGroup1")
        rewardGroup2 = contentGroup.findActor<Actor>("rewardGroup2")
        rewardGroup3 = contentGroup.findActor<Actor>("rewardGroup3")
        rewardGroup4 = contentGroup.findActor<Actor>("rewardGroup4")
        rewardGroup5 = contentGroup.findActor<Actor>("rewardGroup5")
    }

    /**
     * Builds the top bar with the life item and coin item laid out side by side, 15 apart. Tapping
     * either item hides the bar, and closing its dialog shows the bar again.
     */
    private fun initMyTopBag() {
        val lifeBtn = FbLifeItem(true)
        val hammerBtn = CoinItem(true)
        myLifeItem = lifeBtn
        myCoinItem = hammerBtn

        itemsGroup = Group()
        // childrenOnly lets taps reach the two items, while the group's own bounds do not catch
        // touches.
        itemsGroup.touchable = Touchable.childrenOnly
        app.dialog.ActorLayout.arrange(itemsGroup, 15f, 0f, lifeBtn, hammerBtn)
        // Places the bar at the top centre; for example, a 300x80 bar on a 720x1280 stage lands at
        // (210, 1200). postProcessUI later realigns it.
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2, stage.height - itemsGroup.height)
        addActor(itemsGroup)

        val onClick = Runnable { hiddenButtons() }
        val onClose = Runnable { showButtons() }

        lifeBtn.onClick = onClick
        hammerBtn.onClick = onClick
        lifeBtn.onClose = onClose
        hammerBtn.onClose = onClose
    }

    /**
     * Touch is blocked during the one-second slide, then the level's condition dialog opens and
     * touch is turned back on.
     */
    private fun moveToLevel(level: Int) {
        setCanTouch(false)
        val levelActor = findActor<Actor>("level$level")
        val vector = levelActor.localToAscendantCoordinates(contentGroup, Vector2(levelActor.width / 2, 0f))
        val reward = Actions.run(Runnable {
            showPassConditionDialog(level)
            setCanTouch(true)
        })

        headGroup!!.addAction(Actions.sequence(
                Actions.moveTo(vector.x - headGroup!!.width / 2, vector.y, 1f),
                reward))
    }

    private fun needAutoMoveToNextLevel(): Boolean {
        // Auto-move runs only when the caller asked for it and the level it came back from
        // (positionLevel) is exactly the highest passed level.
        return autoMoveToNextLevel && positionLevel != 0 && positionLevel == passLevel && passLevel <= 100
    }

    /**
     * Places the avatar at the next unplayed level, capped at 100. In auto-move mode, it starts on
     * the level just passed instead, so checkShowDialogChain can walk it forward.
     */
    private fun positionHead() {
        var level = passLevel + 1
        if (level > 100) {
            level = 100
        }
        if (needAutoMoveToNextLevel()) {
            level = positionLevel
        }

        val levelActor = contentGroup.findActor<Actor>("level$level")
        val vector = levelActor.localToAscendantCoordinates(contentGroup, Vector2(levelActor.width / 2, 0f))
        if (vector != null) {
            val head = AvatarView(gameUser)
            head.touchable = Touchable.disabled
            headGroup = head
            head.setPosition(vector.x - head.width / 2, vector.y)
            // The avatar bobs forever, 12 units up and back down, in a one-second cycle.
            head.addAction(Actions.forever(Actions
                    .sequence(Actions.moveBy(0f, 12f, 0.5f), Actions.moveBy(0f, -12f, 0.5f))))
            contentGroup.addActor(head)
        }
    }

    /**
     * Scrolls so the focused badge sits near the middle of the view. A badge at y 3000 on a
     * 1280-tall stage gives dY = 3000 - 640 + 50 = 2410.
     */
    private fun positionY() {
        var level = positionLevel
        if (level <= 0) {
            level = passLevel + 1
            if (level > 100) {
                level = 100
            }
        }

        val p = contentGroup.findActor<Actor>("level$level")
        var v: Vector2? =
            if (p == null) Vector2(0f, 0f) else p!!.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
        if (v == null) v = Vector2(0f, 0f)
        currLevelVec = v
        val dY = v.y - stage.height / 2 + 50
        // The scroll is deferred by 0.05 s, so it runs on a later frame rather than during screen
        // setup.
        pane.addAction(Actions.delay(0.05f, Actions.run { pane.scrollTo(0f, dY, stage.width, stage.height) }))
    }

    private fun postProcessUI() {
        ImageFactory.alignToStage(ui.closeButton, stage, 10)
        ImageFactory.alignToStage(ui.bottomGroup, stage, 2)
        ImageFactory.alignToStage(ui.middleGroup, stage, 4)
        ImageFactory.alignToStage(itemsGroup, stage, 2)
    }

    /**
     * Hides chests that are already collected; rewardGroup5 is never hidden here. In auto-move
     * mode, the chest at exactly passLevel stays visible so the avatar can walk to it. For
     * example, with passLevel 40, group 2 stays visible when auto-moving and is hidden otherwise.
     */
    private fun refresh() {
        if (needAutoMoveToNextLevel()) {
            if (passLevel > 20) {
                rewardGroup1.setVisible(false)
            }
            if (passLevel > 40) {
                rewardGroup2.setVisible(false)
            }
            if (passLevel > 60) {
                rewardGroup3.setVisible(false)
            }
            if (passLevel > 80) {
                rewardGroup4.setVisible(false)
            }
        } else {
            if (passLevel >= 20) {
                rewardGroup1.setVisible(false)
            }
            if (passLevel >= 40) {
                rewardGroup2.setVisible(false)
            }
            if (passLevel >= 60) {
                rewardGroup3.setVisible(false)
            }
            if (passLevel >= 80) {
                rewardGroup4.setVisible(false)
            }
        }
    }

    /**
     * Slides the bar up by its own height and fades it out over 0.3 s. Because moveBy is relative,
     * each hide must be matched by a showButtons call, or the bar drifts off its aligned position.
     */
    fun hiddenButtons() {
        val inter = Interpolation.pow2In
        val duration = 0.3f
        val fy = itemsGroup.height
        itemsGroup.addAction(Actions.sequence(Actions.parallel(
                Actions.moveBy(0f, fy, duration, inter),
                Actions.alpha(0f, duration, inter))))
    }

    fun showButtons() {
        val inter = Interpolation.pow2Out
        val duration = 0.5f
        // Moving down by the bar's height undoes exactly one hide.
        val fy = -itemsGroup.height
        itemsGroup.addAction(Actions.parallel(
                Actions.moveBy(0f, fy, duration, inter),
                Actions.alpha(1f, duration, inter)))
        // Item counts are refreshed here, because the bar reappears after dialogs that may have
        // changed them.
        refreshTopBag()
    }

    /**
     * A zero-length hide used during setup, so the first showButtons call slides the bar in from
     * above.
     */
    fun hiddenButtonsImmediately() {
        val inter = Interpolation.pow2In
        val duration = 0f
        val fy = itemsGroup.height
        itemsGroup.addAction(Actions.sequence(Actions.parallel(
                Actions.moveBy(0f, fy, duration, inter),
                Actions.alpha(0f, duration, inter))))
    }

    private fun refreshTopBag() {
        myLifeItem?.refresh()
        myCoinItem?.refresh()
    }

    /**
     * Loads the level's data and opens its condition dialog. If loading or showing fails, the
     * trace is printed, no dialog appears, and onClose never brings the bar back.
     */
    private fun showPassConditionDialog(level: Int) {
        try {
            val levelDataDefinition = LevelDataReaderAgent().getFBLevelData(level)

            val onClose = Runnable { showButtons() }
            val dialog = PassConditionFbDialog(levelDataDefinition)
            dialog.show(stage, 1)
            dialog.onClose = onClose
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        //刷新时间
        val timeLabel = ui.timeLabel!!
        val offerManager = OfferManager.getInstance()
        val text = try {
            val date = Date()
            // Remaining time is endDate, parsed with timeFormat, minus the current time in
            // milliseconds; if parsing fails, the label becomes empty.
            OfferManager.formatCountdown(offerManager.timeFormat.parse(offerManager.endDate).time - date.time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        timeLabel.setText(text)
    }

}
