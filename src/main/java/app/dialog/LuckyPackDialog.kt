/*
 * Offers a coin reward of rewardCoins behind a receive button that appears after a 2 s delay, plus
 * a second button whose look and touchability follow kotlin.jvm.internal.k_2.rewardedReady() each
 * frame. Clicking receive disables it and hides the dialog; the hide callback opens a RewardDialog
 * with one coin reward. When that dialog finishes, the nested runnables submit user stats, swap
 * the button and doubling group for the info group with a success text, and run this dialog's own
 * callback. Each nested class keeps an outer reference, so the last one reaches the dialog through
 * outer.outer.outer.
 */
package app.dialog

import app.common.GroupCopier
import app.common.SoundManager
import app.core.ScreenViews
import app.game.UserSync
import app.ui.widgets.LabelButton
import app.ui.widgets.ImageSliderActor
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar
import reward.Reward
import java.util.ArrayList

/**
 * 幸运礼包
 */
class LuckyPackDialog : BaseDialog() {
    /**
     * Widget references filled by name in initUI.
     */
    @JvmField
    val ui = ScreenViews()
    /**
     * Read by the doubling click, which only proceeds while it is below 5.
     */
    @JvmField
    var clickCount = 0
    /**
     * Coin amount shown in levelsLabel at start, granted by the reward popup and formatted into
     * the success text.
     */
    @JvmField
    var rewardCoins = 10

    /**
     * Disables the receive button before hiding, so a second click cannot start another reward
     * flow.
     */
    class ReceiveClickListener(private val outer: LuckyPackDialog) : ClickListener() {

        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundManager.playSound("common/sound.button.close")
            //can not click again
            outer.ui.stateRef.setTouchable(Touchable.disabled)
            outer.hide(RewardPopupRunnable(this))
        }

        class RewardPopupRunnable(private val outer: ReceiveClickListener) : Runnable {
            override fun run() {
                //显示弹框领取奖励
                val rewards = ArrayList<Reward>()
                val luckyPack = outer.outer
                rewards.add(Reward(RewardType.coin, luckyPack.rewardCoins))
                val dialog = RewardDialog() //领取coins奖励
                dialog.show(luckyPack.stage, 1)
                dialog.setRewards(rewards)
                val callback = ReceiveCompleteRunnable(this)
                dialog.callback = callback
            }

            class ReceiveCompleteRunnable(private val outer: RewardPopupRunnable) : Runnable {
                override fun run() {
                    UserSync.submitUserStats()
                    val luckyPack = outer.outer.outer
                    // Runs after the reward dialog finishes: the receive button and doubling group
                    // are hidden and the info group shows the success text. The dialog's own
                    // callback runs last.
                    luckyPack.ui.stateRef.setVisible(false)
                    luckyPack.ui.textGroup.setVisible(false)
                    luckyPack.ui.starGroup.setVisible(true)
                    luckyPack.ui.textLabel.setText(LorroLix.localization.format("vstring/label_receive_success", luckyPack.rewardCoins))

                    if (luckyPack.callback != null) {
                        luckyPack.callback!!.run()
                    }
                }
            }
        }
    }


    /**
     * When the check is false, the doubling button is greyed and untouchable; when true, it is
     * white and touchable, and its label is set again. A disable from a click therefore lasts only
     * until the next frame in which the check holds.
     */
    override fun act(f: Float) {
        super.act(f)
        val videoReady = kotlin.jvm.internal.k_2.rewardedReady()
        val u = ui
        if (!videoReady) {
            u.closeButton.getImage().setColor(Color.LIGHT_GRAY)
            u.closeButton.setTouchable(Touchable.disabled)
        } else {
            u.closeButton.getImage().setColor(Color.WHITE)
            u.closeButton.setTouchable(Touchable.enabled)
            u.numLabel.setText(LorroLix.localization.getString("vstring/label_double_reward"))
        }
    }

    override fun bindUI(){
        GroupCopier.copyStateFromName(this, "ui/dialog/lucky_pack_dialog.xml")
    }

    /**
     * Besides finding the widgets, this sets the progress bar to 1 of a maximum of 6 and shows
     * only the first background.
     */
    override fun initUI() {
        var u = ui

        u.levelsLabel = findActor<Label?>("coinsLabel")
        u.textLabel = findActor<Label?>("infoLabel")
        u.contentGroup = findActor<Group?>("coinGroup")
        u.textGroup = findActor<Group?>("doubleRewardGroup")
        u.starGroup = findActor<Group?>("infoGroup")
        val progressGroup = findActor<Group?>("progressGroup")
        u.closeImage = findActor<Image?>("bg1")
        u.startImage = findActor<Image?>("bg2")
        u.stopImage = findActor<Image?>("bg3")
        u.arrowImage = findActor<Image?>("bg4")
        u.locationImage = findActor<Image?>("bg5")
        u.iconImage = findActor<Image?>("bg6")
        val coinImage = findActor<Image?>("coin")

        val close = findActor<ImageButton?>("close")

        u.closeButton =  findActor<ImageButton?>("doubleReward")

        u.stateRef =  findActor<LabelButton?>("receive")
        u.numLabel = findActor<Label?>("btnLabel")
        u.titleLabel = findActor<Label?>("littleLabel")

        u.rewardRef =  findActor<ImageSliderActor?>("progressBar")
        val progressBar: BaseProgressBar = u.rewardRef
        progressBar.maxValue = 6f
        progressBar.setValue(1f)

        u.levelsLabel.setText("" + rewardCoins)

        showBackground(1)

        // The receive button starts hidden and becomes visible after 2 s through a delayed action.
        u.stateRef.setVisible(false)
        u.stateRef.addAction(Actions.delay(2f, Actions.visible(true)))
    }

    override fun bindListeners() {
        var u = ui
        u.stateRef.addListener(ReceiveClickListener(this))
        
        // Below 5 clicks the button is disabled, and an AdRewardCallback for this dialog is passed
        // to showRewarded; at 5 or more it is only disabled.
        u.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.close")
                if (clickCount < 5) {
                    ui.closeButton.setTouchable(Touchable.disabled)
                    val adCallback = AdRewardCallback(this@LuckyPackDialog)
                    // The call is made only when kotlin.jvm.internal.k_2.rewardedReady() holds at click time.
                    // Otherwise the button is just disabled until act re-enables it.
                    if (kotlin.jvm.internal.k_2.rewardedReady()) {
                        kotlin.jvm.internal.k_2.showRewarded(adCallback)
                    }
                }
                else {
                    ui.closeButton.setTouchable(Touchable.disabled)
                }
            }
        })
    }

    /**
     * Shows exactly one of the six background images bg1 to bg6 for i from 1 to 6; any other value
     * changes nothing.
     */
    fun showBackground(i: Int) {
        val u = ui
        if (i == 1) {
            u.closeImage.setVisible(true)
            u.startImage.setVisible(false)
            u.stopImage.setVisible(false)
            u.arrowImage.setVisible(false)
            u.locationImage.setVisible(false)
            u.iconImage.setVisible(false)
        } else if (i == 2) {
            u.closeImage.setVisible(false)
            u.startImage.setVisible(true)
            u.stopImage.setVisible(false)
            u.arrowImage.setVisible(false)
            u.locationImage.setVisible(false)
            u.iconImage.setVisible(false)
        } else if (i == 3) {
            u.closeImage.setVisible(false)
            u.startImage.setVisible(false)
            u.stopImage.setVisible(true)
            u.arrowImage.setVisible(false)
            u.locationImage.setVisible(false)
            u.iconImage.setVisible(false)
        } else if (i == 4) {
            u.closeImage.setVisible(false)
            u.startImage.setVisible(false)
            u.stopImage.setVisible(false)
            u.arrowImage.setVisible(true)
            u.locationImage.setVisible(false)
            u.iconImage.setVisible(false)
        } else if (i == 5) {
            u.closeImage.setVisible(false)
            u.startImage.setVisible(false)
            u.stopImage.setVisible(false)
            u.arrowImage.setVisible(false)
            u.locationImage.setVisible(true)
            u.iconImage.setVisible(false)
        } else if (i == 6) {
            u.closeImage.setVisible(false)
            u.startImage.setVisible(false)
            u.stopImage.setVisible(false)
            u.arrowImage.setVisible(false)
            u.locationImage.setVisible(false)
            u.iconImage.setVisible(true)
        }
    }
}
