/*
 * Turns a list of rewards into a chest-opening sequence. setRewards filters the list, splits
 * progress rewards into bar-sized chunks and picks a layout of slot positions by how many items
 * result. Opening the chest plays its spine "open" animation, and its completion callback calls
 * spawnNextReward, which pops one reward and one slot from the front of the two queues, scales the
 * item in, and sends a fly effect from the chest to it. When either queue is empty, the close
 * button reappears. setRewards must run before the chest is opened, because both queues are null
 * until then and are dereferenced with !!.
 */
package app.dialog

import app.common.GroupCopier
import app.common.PreferencesHelper
import app.common.SoundManager
import app.core.BoosterBinder
import app.game.PlayerDataStore
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import app.effect.FlyEffect
import reward.Reward
import reward2.BombRewardItem
import reward2.BoosterRewardItem
import reward2.CrossRewardItem
import reward2.ProgressBoosterAItem
import reward2.ProgressBoosterBItem
import reward2.ProgressBoosterCItem
import reward2.RewardProgressItem

open class RewardDialog : BaseDialog() {

    /**
     * Consumed from the front by spawnNextReward, one reward per call.
     */
    var rewardQueue: ArrayList<Reward>? = null
    /**
     * A fresh list copied from one of the companion slot arrays, so removing entries leaves the
     * shared arrays intact.
     */
    var positionQueue: ArrayList<Vector2>? = null
    @JvmField
    val ui = BoosterBinder(1)

    final override fun bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/common_reward_dialog.xml")
    }

    /**
     * The chest plays "enter" once, then loops "idle" with no blend time.
     */
    override fun initUI() {
        ui.bindActors(this)
        (ui.boosterLockedButton as SpineActor).setAnimation("enter", false)
        (ui.boosterLockedButton as SpineActor).queueAnimation("idle", true, 0f)
    }

    /**
     * boosterImage opens the chest and unlimitedImage closes the dialog; both play the click sound
     * first.
     */
    override fun bindListeners() {
        (ui.boosterImage as LabelButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                openChest()
            }
        })
        (ui.unlimitedImage as LabelButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                close()
            }
        })
    }

    /**
     * Fades out in 0.15 s, then runs the callback, then removes the dialog, so the callback still
     * sees it attached; a null callback is skipped by NullSafeRunnable.
     */
    final override fun hide(runnable: Runnable?) {
        this.addAction(Actions.sequence(Actions.alpha(0f, 0.15f), Actions.run(NullSafeRunnable(runnable)),
                Actions.removeActor()))
    }

    /**
     * Starts fully transparent so the 0.2 s alpha action is a fade-in from nothing.
     */
    final override fun show() {
        color = Color.CLEAR
        this.addAction(Actions.sequence(Actions.alpha(1f, 0.2f)))
    }

    open fun showButton() {
        (ui.unlimitedImage as LabelButton).isVisible = true
    }

    /**
     * Types not listed below are dropped. For a progress type, the stored progress under the key
     * named after that type is read and the reward is split by splitReward so that no entry
     * overfills one bar.
     */
    fun setRewards(list: List<Reward>) {
        val rewardList = ArrayList<Reward>()
        for (reward in list) {
            val type = reward.type
            val total = type.progressTotal
            when (type) {
                RewardType.coin, RewardType.boosterA, RewardType.boosterB, RewardType.boosterC,
                RewardType.unlimitedLife30Min, RewardType.unlimitedLife60Min -> {
                    rewardList.add(reward)
                }
                RewardType.progressBoosterA -> {
                    val have = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressBoosterA")
                    rewardList.addAll(splitReward(reward, have, total))
                }
                RewardType.progressBoosterB -> {
                    val have = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressBoosterB")
                    rewardList.addAll(splitReward(reward, have, total))
                }
                RewardType.progressBoosterC -> {
                    val have = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressBoosterC")
                    rewardList.addAll(splitReward(reward, have, total))
                }
                RewardType.progressUnlimitedLife30Min -> {
                    val have = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressUnlimitedLife30Min")
                    rewardList.addAll(splitReward(reward, have, total))
                }
                RewardType.progressUnlimitedLife60Min -> {
                    val have = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressUnlimitedLife60Min")
                    rewardList.addAll(splitReward(reward, have, total))
                }

                else -> {
                }
            }
        }
        rewardQueue = rewardList
        // The layout is chosen by item count after splitting; zero items or more than eight both
        // use the eight-slot layout. With more than eight items, the positions run out after eight
        // spawns and the remaining rewards stay queued when the button is shown.
        if (rewardQueue!!.size == 1) {
            positionQueue = ArrayList(slotPositions1.asList())
        } else if (rewardQueue!!.size == 2) {
            positionQueue = ArrayList(slotPositions2.asList())
        } else if (rewardQueue!!.size == 3) {
            positionQueue = ArrayList(slotPositions3.asList())
        } else if (rewardQueue!!.size == 4) {
            positionQueue = ArrayList(slotPositions4.asList())
        } else if (rewardQueue!!.size == 5) {
            positionQueue = ArrayList(slotPositions5.asList())
        } else if (rewardQueue!!.size == 6) {
            positionQueue = ArrayList(slotPositions6.asList())
        } else if (rewardQueue!!.size == 7) {
            positionQueue = ArrayList(slotPositions7.asList())
        } else {
            positionQueue = ArrayList(slotPositions8.asList())
        }
    }

    fun setMessage(message: String?) {
        (ui.numLabel as Label).setText(message)
        (ui.boosterSelectedImage as Group).isVisible = true
    }

    /**
     * closeCallback runs after the fade-out and before the dialog is removed.
     */
    open fun close() {
        hide(closeCallback)
    }

    /**
     * Items added by spawnNextReward; they are removed again when the chest is opened, so a second
     * opening starts from an empty dialog.
     */
    val spawnedActors = ArrayList<Actor>()

    /**
     * Spawning waits for the "open" animation's completion callback rather than starting at once;
     * both buttons stay hidden until the queues run dry and showButton runs.
     */
    open fun openChest() {
        SoundManager.playSound("common/sound.lottery.lucky")
        for (actor in spawnedActors) actor.remove()
        spawnedActors.clear()
        (ui.boosterLockedButton as SpineActor).setAnimationWithCallback("open", false, object : Runnable {
            override fun run() {
                spawnNextReward(this@RewardDialog)
            }
        })
        (ui.boosterLockedButton as SpineActor).queueAnimation("opened", true, 0f)
        (ui.boosterImage as LabelButton).isVisible = false
        (ui.unlimitedImage as LabelButton).isVisible = false
    }

    private class NullSafeRunnable(private val runnable: Runnable?) : Runnable {
        override fun run() {
            runnable?.run()
        }

    }

    companion object {
        /**
         * One array per reward count from one to eight; entry i is the slot given to the i-th
         * spawned item.
         */
        val slotPositions1 = arrayOf(
                Vector2(360f, 970f))

        val slotPositions2 = arrayOf(
                Vector2(243f, 950f),
                Vector2(460f, 1000f))

        val slotPositions3 = arrayOf(
                Vector2(225f, 1030f),
                Vector2(480f, 1040f),
                Vector2(360f, 930f))

        val slotPositions4 = arrayOf(
                Vector2(282f, 1040f),
                Vector2(466f, 1040f),
                Vector2(185f, 880f),
                Vector2(528f, 880f))

        val slotPositions5 = arrayOf(
                Vector2(245f, 1040f),
                Vector2(435f, 1040f),
                Vector2(152f, 880f),
                Vector2(560f, 880f),
                Vector2(360f, 850f))

        val slotPositions6 = arrayOf(
                Vector2(173f, 1040f),
                Vector2(360f, 1040f),
                Vector2(560f, 1049f),
                Vector2(159f, 880f),
                Vector2(360f, 880f),
                Vector2(580f, 880f))

        val slotPositions7 = arrayOf(
                Vector2(260f, 1040f),
                Vector2(435f, 1040f),
                Vector2(152f, 930f),
                Vector2(560f, 930f),
                Vector2(360f, 870f),
                Vector2(193f, 782f),
                Vector2(545f, 782f))

        val slotPositions8 = arrayOf(
                Vector2(245f, 1050f),
                Vector2(435f, 1040f),
                Vector2(152f, 936f),
                Vector2(560f, 930f),
                Vector2(360f, 890f),
                Vector2(193f, 782f),
                Vector2(545f, 782f),
                Vector2(360f, 730f))

        /**
         * Spawns one item per call, taking the front reward and the front slot together. The slot
         * vector is copied, so the companion arrays' vectors are not shared with CoinFlyRunnable.
         * When either queue is empty, it shows the close button instead.
         */
        @JvmStatic
        fun spawnNextReward(panel: RewardDialog) {
            if (panel.rewardQueue!!.size > 0 && panel.positionQueue!!.size > 0) {
                val reward = panel.rewardQueue!!.removeAt(0)

                val position = Vector2(panel.positionQueue!!.removeAt(0))

                // Every type that setRewards keeps has a case here; a type kept there without a
                // case here leaves item null and the !! below throws.
                var item: RewardProgressItem? = null

                when (reward.type) {
                    RewardType.coin -> item = BoosterRewardItem(reward, 1)
                    RewardType.boosterA -> item = BoosterRewardItem(reward, 0)
                    RewardType.boosterB -> item = CrossRewardItem(reward, 0)
                    RewardType.boosterC -> item = BombRewardItem(reward)
                    RewardType.unlimitedLife30Min -> item = BoosterRewardItem(reward, 2)
                    RewardType.unlimitedLife60Min -> item = CrossRewardItem(reward, 1)
                    RewardType.progressBoosterA -> item = ProgressBoosterAItem(reward, 0)
                    RewardType.progressBoosterB -> item = ProgressBoosterBItem(reward, 0)
                    RewardType.progressBoosterC -> item = ProgressBoosterCItem(reward)
                    RewardType.progressUnlimitedLife30Min -> item = ProgressBoosterAItem(reward, 1)
                    RewardType.progressUnlimitedLife60Min -> item = ProgressBoosterBItem(reward, 1)
                    else -> {
                    }
                }
                item!!.start()
                // Each item appears horizontally centred at y 680 and grows from scale 0 to full
                // size over 0.15 s, before it is handed its slot.
                item.setPosition(panel.width / 2 - item.width / 2, 680f)
                item.setScale(0f)
                item.addAction(Actions.scaleTo(1f, 1f, 0.15f))

                panel.addActor(item)
                panel.spawnedActors.add(item)

                //fly effect
                val context = item.context
                val count = context.count
                // The pieces start 20 units above the centre of openGroup and end at the new
                // item's centre.
                val start = Vector2((panel.ui.openGroup as Group).getX(Align.center), (panel.ui.openGroup as Group).getY(Align.center) + 20f)
                val end = Vector2(item.getX(Align.center), item.getY(Align.center))
                val flyImages = kotlin.jvm.internal.k_2.flightPieces(count)
                // The size of the array returned by flightPieces(count) sets how many pieces
                // FlyImageFactory creates.
                val flyEffect: FlyEffect = FlyImageFactory(flyImages.size, context)

                // Pieces launch 0.15 s apart and each flies for 0.5 s; they are drawn inside
                // numGroup, and CoinFlyRunnable receives the item's target slot when the effect
                // finishes.
                flyEffect.interval = 0.15f
                flyEffect.duration = 0.5f
                flyEffect.startPos = start
                flyEffect.endPos = end
                flyEffect.flyListener = CoinPurchaseListener(item, flyImages)
                flyEffect.onFinish = CoinFlyRunnable(panel, item, position)
                flyEffect.start(panel.ui.numGroup as Group)

            } else {
                panel.showButton()
            }
        }

        /**
         * pCount is the progress already stored and total is one bar's size. If the reward fits,
         * it is returned unchanged. Otherwise the first chunk fills the current bar, then full
         * bars follow, then any remainder. Example: total 10, pCount 7, count 15 gives 3, then 12
         * left, which splits into one chunk of 10 and a remainder of 2, so [3, 10, 2].
         */
        fun splitReward(reward: Reward, pCount: Int, total: Int): ArrayList<Reward> {
            val ret = ArrayList<Reward>()

            val itemCount = reward.count
            // Exactly reaching total, e.g. 7 + 3 with total 10, takes the else branch and keeps
            // one entry.
            if (pCount + itemCount > total) {
                // allocate part in current progress item.
                val inProgressItem = total - pCount
                ret.add(Reward(reward.type, inProgressItem))
                val left = itemCount - inProgressItem

                // add more progress item if need.
                val moreIntegerProgressItem = left / total
                val remainProgressItem = left % total
                if (moreIntegerProgressItem > 0) {
                    for (i in 0 until moreIntegerProgressItem) {
                        ret.add(Reward(reward.type, total))
                    }
                }
                if (remainProgressItem > 0) {
                    ret.add(Reward(reward.type, remainProgressItem))
                }
            } else {
                ret.add(reward)
            }

            return ret
        }
    }
}
