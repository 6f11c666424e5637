/*
 * Shows a lottery panel with a 3x3 grid of reward cells and builds the list of coin rewards behind
 * it. initData derives a main coin reward from the saved lotteryTimes counter, adds eight smaller
 * coin rewards and takes the first entry as currentReward. rebuildGrid then lays out nine
 * LotteryItem cells, and each cell's click listener receives that reward's count. Two rewarded-ad
 * buttons pass their result through callbacks that post it back to the render thread. There,
 * success either unlocks the panel or regenerates the rewards and the grid. rebuildGrid reads the
 * lateinit currentReward, so initData must have run before it.
 */
package app.dialog

import app.common.ImageFactory
import app.common.GroupCopier
import app.common.PreferencesHelper
import app.common.SoundManager
import app.core.PopupBinder
import app.game.LotteryRewards
import app.game.PlayerDataStore
import app.ui.widgets.AdButton
import app.ui.widgets.LabelButton
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Array
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import reward.Reward
import java.util.ArrayList

class LotteryDialog : SlidingPanelDialog(true) {

    /**
     * Holds the actors of the loaded layout by role; bindActors in initUI must run before any ui
     * field is read.
     */
    @JvmField
    val ui: PopupBinder = PopupBinder(1)
    /**
     * Holds the nine cells of the current grid, row by row from the top-left; rebuildGrid replaces
     * the list each time it runs.
     */
    lateinit var cells: ArrayList<LotteryItem>
    @JvmField
    var adUnlocked: Boolean = false
    /**
     * Holds the rewards left after currentReward is taken, which is eight entries once initData
     * finishes.
     */
    lateinit var rewardQueue: ArrayList<Reward>
    lateinit var currentReward: Reward

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    init {
        cells = ArrayList<LotteryItem>(9)
        adUnlocked = false
    }

    override fun bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/lottery_dialog.xml")
    }

    override fun initUI() {
        ui.bindActors(this)

        // The grid and fourthGroup start visible with firstGroup hidden, the same state a
        // successful ad in WatchAdResult restores.
        ui.thirdGroup.setVisible(true)
        ui.fourthGroup.setVisible(true)
        ui.firstGroup.setVisible(false)

        rebuildGrid()
        addItems(false, false)
        slideIn()
    }

    override fun bindListeners() {
        ui.buttonA.addListener(object : ClickListener() {
            public override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.close")
                // Closes the dialog and passes it the inherited callback.
                hide(callback)
                super.clicked(event, x, y)
            }
        })

        (ui.actorE as LabelButton).addListener(WatchAdListener())

        (ui.actorB as AdButton).addListener(FreeSpinListener())

        (ui.actorD as ImageButton).addListener(object : ClickListener() {
            public override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.close")
                ui.secondGroup.clearActions()
                // Starting fully transparent lets the sequence fade secondGroup in over 0.2 s,
                // hold it for 3 s, fade it out over 0.1 s and hide it. clearActions first stops an
                // earlier run from overlapping on a repeated tap.
                ui.secondGroup.color = Color.CLEAR
                ui.secondGroup.addAction(
                    Actions.sequence(
                        Actions.visible(true),
                        Actions.alpha(1f, 0.2f),
                        Actions.delay(3f),
                        Actions.alpha(0f, 0.1f),
                        Actions.visible(false)
                    )
                )
            }
        })
    }

    override fun initData() {
        // The saved lotteryTimes counter drives both the main reward lookup and the chance of a
        // 1000-coin entry, so the same counter always gives the same main reward; for example, 250
        // looks up id 51.
        val randomState = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "lotteryTimes")
        val rewardConfig = LotteryRewards.getInstance()
        var targetReward = rewardConfig.findReward(randomState % 100 + 1)
        // Ids missing from the reward table fall back to id 1.
        if (targetReward == null) {
            targetReward = rewardConfig.findReward(1)
        }

        val coinReward = targetReward!!.reward
        val mainReward = Reward(RewardType.coin, coinReward)
        val rewards = ArrayList<Reward>(4)

        // MathUtils.random with two ints includes both ends, so one or two 100-coin entries are
        // added.
        val randomCount = MathUtils.random(1, 2)
        // add fixed coin 100
        for (idx in 0..<randomCount) {
            rewards.add(Reward(RewardType.coin, 100))
        }
        // add fixed coin 1000
        if (randomState % 3 == 0) {
            // A counter divisible by three, such as 6, adds exactly one 1000-coin entry.
            rewards.add(Reward(RewardType.coin, 1000))
        }

        // Tops the list up to eight entries. For example, with two 100-coin entries and one
        // 1000-coin entry, five more are added, each worth 10, 30 or 50 coins.
        val countToFill = 8 - rewards.size
        val presets = Array<Int>().also {
            it.add(10, 30, 50)
        }
        for (idx in 0..<countToFill) {
            rewards.add(Reward(RewardType.coin, presets.random()))
        }
        // Only the small rewards are shuffled, so mainReward stays at the front of the queue.
        rewards.shuffle()

        val queue = ArrayList<Reward>()
        queue.add(mainReward)
        queue.addAll(rewards)

        rewardQueue = queue

        queue.forEach { x ->
            println(x)
        }

        // Takes mainReward off the front, which leaves the eight shuffled rewards in rewardQueue.
        currentReward = rewardQueue.removeAt(0)
    }

    fun rebuildGrid() {
        // A fresh list and a cleared thirdGroup let this run again after an ad without stacking
        // old cells.
        cells = ArrayList<LotteryItem>(9)
        ui.thirdGroup.clearChildren()

        val container = Group()

        var cellWidth = 30f
        var cellHeight = 30f

        // 3x3 grid, first row at the top
        for (y in 0..2) {
            for (x in 0..2) {
                // Each cell's listener is given the count of currentReward.
                val reward  = currentReward.count
                val cell = LotteryItem()
                cell.addListener(LuckyPackClickListener(this, cell, reward))
                cellWidth = cell.width
                cellHeight = cell.height
                // Cells are spaced by 20-unit gaps, and the row index is inverted because scene2d
                // y grows upward. With 100-unit cells, row 0 sits at y 240 and row 2 at y 0.
                cell.setPosition((cell.width + 20f) * x, (cell.height + 20f) * (2 - y))
                container.addActor(cell)
                cells.add(cell)
            }
        }

        // The container spans three cells plus two 20-unit gaps, for example 340 for 100-unit
        // cells, and is centered inside thirdGroup.
        container.setSize(cellWidth * 3f + 20f * 2f, cellHeight * 3f + 20f * 2f)
        container.setPosition(
            ui.thirdGroup.width / 2f - container.width / 2f,
            ui.thirdGroup.height / 2f - container.height / 2f
        )
        ui.thirdGroup.addActor(container)
    }

    inner class LotteryItem : Group() {
        val dialog: LotteryDialog = this@LotteryDialog
        @JvmField
        var rewardCount: Int = 0
        @JvmField
        var numLabel: Label
        @JvmField
        var onGroup: Group
        @JvmField
        var offGroup: Group
        var img: Actor

        init {
            // Copies the lotteryItem template, then finds its parts by name. Each cell starts with
            // offGroup shown and onGroup hidden, and img lives inside onGroup.
            GroupCopier.copyState(this, "lotteryItem")
            numLabel = findActor<Label>("numLabel")
            onGroup = findActor<Group>("onGroup")
            offGroup = findActor<Group>("offGroup")
            offGroup.setVisible(true)
            onGroup.setVisible(false)
            img = onGroup.findActor<Actor>("img")
            ImageFactory.centerOrigin(this)
        }
    }

    private inner class FreeSpinListener : ClickListener() {
        public override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundManager.playSound("common/sound.button.click")

            val callback = FreeSpinCallback()
            // Nothing happens when no rewarded ad is ready.
            if (kotlin.jvm.internal.k_2.rewardedReady()) {
                kotlin.jvm.internal.k_2.showRewarded(callback)
            }
        }

        private inner class FreeSpinCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // The result is posted with Gdx.app.postRunnable so the scene changes run on the
                // render thread.
                Gdx.app.postRunnable(FreeSpinResult(data))
            }

            private inner class FreeSpinResult(private val data: LorroLixCallback.CallbackData) : Runnable {
                override fun run() {
                    // On success, the panel is unlocked and labelA replaces both ad buttons. On
                    // failure, the result's localized message is shown as a toast.
                    if (data.result) {
                        adUnlocked = true
                        ui.labelA.setVisible(true)
                        (ui.actorB as AdButton).setVisible(false)
                        (ui.actorC as ImageButton).setVisible(false)
                    } else {
                        app.toast.Toast(LorroLix.localization.getString(data.msg)).i(stage)
                    }
                }
            }
        }
    }

    private inner class WatchAdListener : ClickListener() {
        public override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundManager.playSound("common/sound.button.close")

            val callback = WatchAdCallback()
            if (kotlin.jvm.internal.k_2.rewardedReady()) {
                kotlin.jvm.internal.k_2.showRewarded(callback)
            }
        }

        private inner class WatchAdCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                Gdx.app.postRunnable(WatchAdResult(data))
            }

            private inner class WatchAdResult(private val data: LorroLixCallback.CallbackData) : Runnable {
                override fun run() {
                    if (data.result) {
                        // Regenerates the rewards before the grid, because rebuildGrid reads the
                        // new currentReward. It then restores the panel's visible state and hides
                        // the ad button.
                        initData()
                        rebuildGrid()

                        ui.thirdGroup.setVisible(true)
                        ui.fourthGroup.setVisible(true)
                        (ui.actorB as AdButton).setVisible(false)
                        ui.labelA.setVisible(true)
                        ui.firstGroup.setVisible(false)
                        adUnlocked = true
                    } else {
                        app.toast.Toast(LorroLix.localization.getString(data.msg)).i(stage)
                    }
                }
            }
        }
    }
}
