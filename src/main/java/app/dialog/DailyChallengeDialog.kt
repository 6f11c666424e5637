/*
 * Runs a five-level daily challenge panel. loadChallenge reads or regenerates the day's level list
 * and progress from preferences, updateState folds dailyMode, challengeTimes and currentLevel into
 * a state code from 0 to 7, and refreshLayout turns that code into group visibility, level button
 * states and an arrow animation. initUI swaps five placeholder images for LevelButton actors built
 * from levelIds, so levelIds must already hold at least five ids, and bindListeners finds those
 * buttons by name afterwards. Buying another round for 380 coins stores a fresh list and re-lays
 * out the panel; without enough coins a BuyDialog opens over it.
 */
package app.dialog

import app.common.GroupCopier
import app.common.PreferencesHelper
import app.common.SoundManager
import app.common.StringUtils as TextUtils2
import app.common.ImageFactory
import app.core.SummaryLayout
import dialog.LevelPassDialog
import app.game.CountdownManager
import app.game.PlayerDataStore
import app.game.UserSync
import app.hud.AvatarView
import app.hud.LevelButton
import app.ui.widgets.LabelButton
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import java.util.ArrayList
import java.util.Date

class DailyChallengeDialog(var dailyMode: Boolean) : SlidingPanelDialog(true) {
    
    /**
     * Lets Actions.run take a possibly null callback: run does nothing when the wrapped runnable
     * is null, so hide can be called without one.
     */
    class RunnableWrapper(private val runnable: Runnable?) : Runnable {
        override fun run() {
            runnable?.run()
        }
    }

    /**
     * Widget references filled by name in initUI; every other method reads them, so they can only
     * be used after initUI.
     */
    @JvmField
    val ui = SummaryLayout()
    /**
     * The five LevelButton actors created in initUI, in order level1 to level5.
     */
    val levelActors = ArrayList<LevelButton>()
    /**
     * The day's level ids; entry i belongs to the button named level(i+1). Replaced by
     * loadChallenge and read by initUI and startLevel.
     */
    var levelIds = ArrayList<Int>()
    /**
     * Set true by refreshLayout when the current state queues no arrow move; startLevel does
     * nothing while it is false.
     */
    @JvmField
    var idle = false
    /**
     * Levels finished in the current round, read from dailyChallengeFinishedCount and capped at
     * levelIds.size. It is also the index of the next playable level, e.g. 2 means level3 is
     * current.
     */
    var currentLevel = 0
    /**
     * Rounds bought today, read from dailyChallengeTimes; 0 for the first round.
     */
    var challengeTimes = 0
    /**
     * Layout code from 0 to 7, set by updateState and read by refreshLayout and startLevel. In
     * codes 3, 4, 6 and 7 every level button is locked and startLevel refuses to open a level.
     */
    var state = 0
    /**
     * Created in initUI, so refreshLayout must not run before it.
     */
    lateinit var arrow: AvatarView

    /**
     * Every frame writes the time left until day end into both countLabel and titleLabel.
     */
    override fun act(delta: Float) {
        super.act(delta)
        val u = ui
        u.countLabel.setText(CountdownManager.getInstance().timeUntilDayEnd)
        u.titleLabel.setText(CountdownManager.getInstance().timeUntilDayEnd)
    }

    override fun bindUI(){
        GroupCopier.copyStateFromName(this, "ui/dialog/daily_challenge_dialog.xml")
    }

    /**
     * Each placeholder is swapped for a LevelButton built from levelIds[i-1], so at least five ids
     * must be loaded first. After the swap the arrow is added, the panel slides in and is laid out
     * from the current state.
     */
    override fun initUI() {
        var u = ui
        u.titleLabel = findActor<Label?>("nextTimeLabel")
        u.descLabel = findActor<Label?>("onceMoreCoinLabel")
        u.countLabel = findActor<Label?>("timeLabel")
        val contentGroup = findActor<Group?>("contentGroup")
        u.rootGroup =  findActor<Group?>("finishGroup")
        u.leftGroup =  findActor<Group?>("onceMoreGroup")
        u.rightGroup =  findActor<Group?>("reward1")
        u.topGroup =  findActor<Group?>("reward2")
        u.bottomGroup =  findActor<Group?>("timeGroup")
        val level1 = findActor<Image?>("level1")
        val level2 = findActor<Image?>("level2")
        val level3 = findActor<Image?>("level3")
        val level4 = findActor<Image?>("level4")
        val level5 = findActor<Image?>("level5")
        val close = findActor<ImageButton?>("close")
        u.confirmButton = findActor<LabelButton?>("challenge")
        u.cancelButton = findActor<LabelButton?>("onceMore")
        

        // replace the placeholder images with level buttons at the same position
        for(i in 1..5) {
            // The new button takes over the placeholder's name, position and parent, so later name
            // lookups in refreshLayout and bindListeners reach the LevelButton.
            var level = findActor<Actor>("level$i")
            var levelActor = LevelButton(levelIds.get(i-1), i, 0, cn.lorrolix.match3.core.enums.LevelState.lock)
            levelActor.setName("level$i")
            levelActor.setPosition(level.getX(), level.getY())
            level.getParent().addActor(levelActor)
            level.remove()
            levelActors.add(levelActor)
        }

        // Shows the same 380-coin price that the onceMore click charges.
        u.descLabel.setText("x380")

        var currLevelId = PlayerDataStore.getInstance().getNextLevel()
        // Added after the content and set untouchable, so it draws above the level buttons without
        // catching their clicks.
        arrow = AvatarView(PlayerDataStore.getInstance().loadGameState())
        arrow.setTouchable(Touchable.disabled)
        addActor(arrow)

        addItems(false, false)
        slideIn()
        refreshLayout()
    }

    /**
     * Must run after initUI: the level listeners are attached by name lookup and so land on the
     * LevelButton actors created there.
     */
    override fun bindListeners() {
        var u = ui
        // A click on reward1 passes the small pack's rewards and the group's top centre in stage
        // coordinates to showRewardBubble.
        u.rightGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                val daily = CountdownManager.getInstance().smallPack
                val worldPos = ui.rightGroup.localToStageCoordinates(Vector2(ui.rightGroup.getWidth() / 2f, ui.rightGroup.getHeight()))
                kotlin.jvm.internal.k_2.showRewardBubble(daily.rewards, worldPos.x, worldPos.y, 2, stage)
            }
        })
        // Same as above for reward2 with the large pack.
        u.topGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                val daily = CountdownManager.getInstance().largePack
                val worldPos = ui.topGroup.localToStageCoordinates(Vector2(ui.topGroup.getWidth() / 2f, ui.topGroup.getHeight()))
                kotlin.jvm.internal.k_2.showRewardBubble(daily.rewards, worldPos.x, worldPos.y, 2, stage)
            }
        })
        // Buys another round for 380 coins, or opens the shop when coins are short.
        u.cancelButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                var playerDataStore = PlayerDataStore.getInstance()
                if(playerDataStore.getCoins() >= 380) {
                    SoundManager.playSound("common/sound.buy.success")
                    playerDataStore.spendCoins(380)
                    UserSync.submitUserStats()
                    releaseItems()

                    var mgr = CountdownManager.getInstance()
                    // A new list is stored only while the stored count is below
                    // CountdownManager.version-1. Otherwise the coins are still spent, the stored
                    // list, count and progress stay as they were, and loadChallenge reloads them.
                    var times = PreferencesHelper.getInt(mgr.settings, "dailyChallengeTimes")
                    if(times < CountdownManager.version-1) {
                        var levels = CountdownManager.pickRandomNumbers()
                        var levelsStr = CountdownManager.joinNumbers(levels)
                        val prefs = mgr.settings
                        PreferencesHelper.putString(prefs, "dailyChallengeList", levelsStr, false)
                        PreferencesHelper.putString(prefs, "dailyChallengeTimes", "" + (times+1), false)
                        PreferencesHelper.putInt(prefs, "dailyChallengeFinishedCount", 0, true)
                    }

                    // Leaving dailyMode makes updateState choose among 0, 3 and 6. For example,
                    // after a first purchase challengeTimes is 1 and currentLevel is 0, giving
                    // state 0 with level1 as current.
                    dailyMode = false
                    loadChallenge()
                    updateState()
                    refreshLayout()

                    // loadChallenge already set currentLevel from the stored finished count; here
                    // it is set to 0 again before level1 gets a SelectItemClickListener for the
                    // first id.
                    currentLevel = 0
                    val curr = findActor<Actor>("level1")
                    val currLevelId = levelIds.get(currentLevel)
                    curr.addListener(SelectItemClickListener(this@DailyChallengeDialog, currLevelId))
                }
                else {
                    // This dialog is hidden through hide2, and the shop's callback is
                    // RefreshRunnable4, the return path that refresh documents.
                    this@DailyChallengeDialog.hide2()
                    val buyDialog = BuyDialog(false)
                    buyDialog.callback = RefreshRunnable4(this@DailyChallengeDialog)
                    // Shown (built and centred) over this dialog, as its child.
                    buyDialog.showOn(this@DailyChallengeDialog, 1)
                }
            }
        })

        // Confirm starts the current level; startLevel applies the idle and state checks.
        u.confirmButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                DailyChallengeDialog.startLevel(this@DailyChallengeDialog, currentLevel)
            }
        })

        // Each button asks for its own index, and startLevel ignores any index other than
        // currentLevel.
        for(i in 1..5) {
            var idx = i-1
            var level = findActor<Actor>("level$i")
            level.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    DailyChallengeDialog.startLevel(this@DailyChallengeDialog, idx)
                }
            })
        }
    }

    /**
     * Fades to transparent over 0.15 s, runs the callback, then removes the dialog from its
     * parent, so the callback runs while the dialog is still attached.
     */
    override fun hide(callback: Runnable?) {
        addAction(Actions.sequence(
                Actions.alpha(0f, 0.15f),
                Actions.run(RunnableWrapper(callback)),
                Actions.removeActor()
        ))
    }



    /**
     * Keeps the stored list only when the stored date equals today's formatted date and the list
     * parses into exactly five ids. Otherwise it picks a new list, resets the finished and round
     * counts to 0 and stores today's date. For example, "12,7,33,5," splits into five parts, the
     * trailing empty part is dropped, four ids remain and the list is regenerated.
     */
    override fun loadChallenge() {
        var mgr = CountdownManager.getInstance()
        var currentDate = mgr.dateFormat.format(Date())
        val prefs = mgr.settings
        var lastDate = PreferencesHelper.getString(prefs, "dailyChallengeDate", null)

        var levels: ArrayList<Int>? = null
        var needRefresh = false
        if(!TextUtils2.isNotBlank(lastDate) || currentDate != lastDate) {
            needRefresh = true
        }
        else {
            var levelsStr: String? = PreferencesHelper.getString(prefs, "dailyChallengeList", null)
            if(TextUtils2.isNotBlank(levelsStr)) {
                // dropLastWhile removes only the empty parts at the end; empty parts in the middle
                // stay and are parsed like any other entry.
                val strings = levelsStr!!.split(",").dropLastWhile { it.isEmpty() }
                levels = ArrayList()
                for (s in strings) {
                    levels.add(TextUtils2.parseIntOrZero(s))
                }
            }
            if(levels == null || levels.size != 5) {
                needRefresh = true
            }
        }
        
        if(needRefresh || levels == null) {
            levels = CountdownManager.pickRandomNumbers()
            var levelsStr = CountdownManager.joinNumbers(levels)
            PreferencesHelper.putString(prefs, "dailyChallengeList", levelsStr, false)
            PreferencesHelper.putInt(prefs, "dailyChallengeFinishedCount", 0, false)
            PreferencesHelper.putInt(prefs, "dailyChallengeTimes", 0, false)
            PreferencesHelper.putString(prefs, "dailyChallengeDate", currentDate, true)
        }
       
        levelIds = levels!!
        currentLevel = PreferencesHelper.getInt(CountdownManager.getInstance().settings, "dailyChallengeFinishedCount")
        // A stored count above the list size, e.g. 7 with five ids, becomes 5, which updateState
        // treats as the finished case.
        if(currentLevel > levelIds.size) {
            currentLevel = levelIds.size
        }

        challengeTimes = PreferencesHelper.getInt(CountdownManager.getInstance().settings, "dailyChallengeTimes")

        // State is recomputed here, so callers get a matching state before they call
        // refreshLayout.
        updateState()
    }

    /**
     * Back from the shop (RefreshRunnable4): the coin bar shows the coins now held and slides in
     * again.
     */
    override fun refresh() {
        releaseItems()
        slideIn()
    }

    override fun showParticles() {
        ImageFactory.alignToStage(content, stage, 10)
    }

    /**
     * Starts fully transparent through Color.CLEAR and fades the whole dialog to opaque over 0.2
     * s.
     */
    override fun fadeIn() {
        setColor(Color.CLEAR)
        addAction(Actions.alpha(1f, 0.2f))
    }

    /**
     * In dailyMode with 0 rounds, currentLevel 0, 1, 3 or 4 gives 1, 2 gives 2, and 5 or more
     * gives 4. With 1 round it is the same, except 2 gives 5 and finished gives 7; more rounds
     * give 7. Outside dailyMode, 0 to 4 gives 0 with 0 or 1 rounds, finished gives 3 after 0
     * rounds and 6 after 1, and more rounds always give 6. With 0 or 1 rounds a negative
     * currentLevel leaves state unchanged.
     */
    public fun updateState() {
        if(dailyMode) {
            if(challengeTimes == 0) {
                if(currentLevel==0 || currentLevel == 1 || currentLevel == 3 || currentLevel==4) {
                    state = 1
                } else if(currentLevel == 2) {
                    state = 2
                } else if(currentLevel >= 5) {
                    state = 4
                }
            } else if(challengeTimes == 1) {
                if(currentLevel==0 || currentLevel == 1 || currentLevel == 3 || currentLevel==4) {
                    state = 1
                } else if(currentLevel == 2) {
                    state = 5
                } else if(currentLevel >= 5) {
                    state = 7
                }
            } else {
                state = 7
            }
        } else {
            if(challengeTimes == 0) {
                if(currentLevel >=0 && currentLevel < 5) {
                    state = 0
                } else if(currentLevel >= 5) {
                    state = 3
                }
            } else if(challengeTimes == 1) {
                if(currentLevel >=0 && currentLevel < 5) {
                    state = 0
                } else if(currentLevel >= 5) {
                    state = 6
                }
            } else {
                state = 6
            }
        }
    }

    /**
     * Applies state in four passes: places the arrow, queues its move, sets group visibility, then
     * sets level button states.
     */
    fun refreshLayout() {
        // Start spot for the arrow. State 0 uses the next level and state 1 the level just
        // finished, e.g. currentLevel 3 puts it under level3. With currentLevel 0 in state 1 there
        // is no level0, the lookup gives null and the arrow stays where it was.
        var targetActor:Actor? = null
        when(state) {
            0 -> {
                targetActor = findActor<Actor?>("level${currentLevel+1}")
            }
            1 -> {
                targetActor = findActor<Actor?>("level${currentLevel}")
            }
            2, 5 -> {
                targetActor = findActor<Actor?>("level2")
            }
            4, 7 -> {
                targetActor = findActor<Actor?>("level5")
            }
            else -> {
                targetActor = ui.topGroup
            }
        }

        if(targetActor!=null) {
            // The target's bottom centre, converted into this dialog's coordinates; the arrow is
            // centred horizontally on it.
            var worldPos = targetActor.localToAscendantCoordinates(this, Vector2(targetActor.getWidth()/2f, 0f))
            arrow.setPosition(worldPos.x - arrow.width/2f, worldPos.y)
        }

        // the arrow moves on to its next target and then runs the matching action
        var target:Actor? = null
        var worldPos:Vector2? = null
        var start:RunnableAction? = null
        // Only states 1, 2, 4, 5 and 7 animate. The arrow moves over 1 s (state 1 to the next
        // level, 2 and 5 to reward1, 4 and 7 to reward2), then the queued runnable runs. Other
        // states set idle at once.
        when(state) {

            1 -> {
                target = findActor<Actor>("level${currentLevel+1}")
                worldPos = target.localToAscendantCoordinates(this, Vector2(target.getWidth()/2f, 0f))
                start =  Actions.run(FlagSetRunnable(this))
            }
            2, 5 -> {
                target = ui.rightGroup
                worldPos = target.localToAscendantCoordinates(this, Vector2(target.getWidth()/2f, 0f))
                start =  Actions.run(RewardPopupHelper2(this))
            }
            4, 7 -> {
                target = ui.topGroup
                worldPos = target.localToAscendantCoordinates(this, Vector2(target.getWidth()/2f, 0f))
                start =  Actions.run(RewardPopupHelper3(this))
            }
        }

        if(target!=null && start!=null) {
            arrow.addAction(Actions.sequence(
                    Actions.moveTo(worldPos!!.x - arrow.width/2f, worldPos.y, 1f),
                    start
            ))
        } else {
            // The only place in this file that sets idle; in the animated states it keeps its
            // previous value.
            idle = true
        }

        // States 2 and 5 match no branch and keep the visibility that was shown before.
        when(state) {
            0, 1 -> {
                ui.bottomGroup.setVisible(true)
                ui.rootGroup.setVisible(false)
                ui.leftGroup.setVisible(false)
                ui.rightGroup.setVisible(true)
                ui.topGroup.setVisible(true)
                arrow.setVisible(true)

                // From level3 on, the reward1 group is hidden in states 0 and 1.
                if(currentLevel >= 2) {
                    ui.rightGroup.setVisible(false)
                }
            }
            6, 7 -> {
                ui.bottomGroup.setVisible(false)
                ui.rootGroup.setVisible(true)
                ui.leftGroup.setVisible(false)
                ui.rightGroup.setVisible(false)
                ui.topGroup.setVisible(false)
                arrow.setVisible(false)
            }
            3 -> {
                ui.bottomGroup.setVisible(false)
                ui.rootGroup.setVisible(false)
                ui.leftGroup.setVisible(true)
                ui.rightGroup.setVisible(false)
                ui.topGroup.setVisible(false)
                arrow.setVisible(false)
            }
            4 -> {
                ui.bottomGroup.setVisible(true)
                ui.rootGroup.setVisible(false)
                ui.leftGroup.setVisible(false)
                ui.rightGroup.setVisible(false)
                ui.topGroup.setVisible(true)
                arrow.setVisible(true)
            }
        }

        // Every button is first marked passed; the later loops then overwrite the locked and
        // current ones.
        for(levelActor in levelActors )
        {
            levelActor.updateState(cn.lorrolix.match3.core.enums.LevelState.hasPass)
        }

        when(state) {
            3, 4, 6, 7 -> {
                for(i in 1..5) {
                    val actor = findActor<LevelButton?>("level$i")
                    actor?.updateState(cn.lorrolix.match3.core.enums.LevelState.lock)
                }
            }
            else -> {
                // For example, with currentLevel 2, level1 and level2 stay passed, level3 becomes
                // current and level4 and level5 lock. With currentLevel 4 the lock range 6..5 is
                // empty.
                for(i in currentLevel+2..5) {
                    val actor = findActor<LevelButton?>("level$i")
                    actor?.updateState(cn.lorrolix.match3.core.enums.LevelState.lock)
                }
                val currentActor = findActor<LevelButton?>("level${currentLevel+1}")
                currentActor?.updateState(cn.lorrolix.match3.core.enums.LevelState.current)
            }
        }

    }

    companion object {

        /**
         * Opens the level popup only when idle is true, the state is 0, 1, 2 or 5 and idx equals
         * currentLevel. Any exception while reading the level data or building the popup is
         * printed, and the panel stays as it is.
         */
        @JvmStatic
        fun startLevel(dialog: DailyChallengeDialog, idx: Int) {
            if(dialog.idle && dialog.state != 3 && dialog.state != 4 && dialog.state != 6 && dialog.state != 7) {
                if(idx!=dialog.currentLevel) {
                    return
                }

                try {
                    val levelId = dialog.levelIds.get(idx)
                    val levelData = LevelDataReaderAgent().getLevelData(levelId)
                    levelData.setDailyChallenge(true)
                    val callback = EmptyRunnable()
                    val levelPopup = LevelPassDialog(levelData)
                    levelPopup.show(dialog.stage, 1)
                    levelPopup.callback = callback
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
