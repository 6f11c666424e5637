/*
 * Shows the daily reward chest and lets the player claim it a second time through a rewarded ad.
 * showCount counts showButton calls and decides both whether the receive-again button appears and
 * whether openChest grants directly or goes through k_2.showRewarded. Closing the dialog appends
 * today to the stored check-in history and submits user stats before hiding.
 */
package app.dialog

import app.toast.Toast
import com.badlogic.gdx.Gdx
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.lorrolix.common.LorroLixCallback.CallbackData
import app.game.CheckInManager
import app.game.UserSync
import app.common.PreferencesHelper
import app.ui.widgets.LabelButton
import kotlin.jvm.internal.k_2
import reward.Reward
import reward.RewardList

class DailyRewardDialog(val rewardModel: RewardList) : RewardDialog() {
    var showCount = 0

    override fun initUI() {
        super.initUI()
        setMessage(LorroLix.localization.c("vstring/title_daily_reward"))
    }

    override fun showButton() {
        showCount++
        super.showButton()
        // The receive-again button is offered only while fewer than two showButton calls have
        // happened and k_2.rewardedReady() is true; otherwise it is hidden.
        if (showCount < 2 && k_2.rewardedReady()) {
            (ui.boosterImage as LabelButton).setText(LorroLix.localization.c("vstring/btn_receive_again"))
            (ui.boosterImage as LabelButton).isVisible = true
        } else {
            (ui.boosterImage as LabelButton).isVisible = false
        }
    }

    override fun close() {
        val checkInManager = CheckInManager.getInstance()
        try {
            val lastDates = checkInManager.loadCheckInHistory()
            val length = lastDates.size
            try {
                val dateFormat = checkInManager.dateFormat
                // The streak restarts after a gap of more than two days or once it reaches seven entries
                if (length > 0 && lastDates.size < 7) {
                    val lastDate = dateFormat.parse(lastDates[lastDates.size - 1]).time
                    val now = java.util.Date().time
                    if (now - lastDate > 2 * 24 * 60 * 60 * 1000L) {
                        lastDates.clear()
                    }
                } else if (lastDates.size >= 7) {
                    lastDates.clear()
                }
                // Example: a stored history of three dates whose last entry is three days old is
                // cleared, so only today's date is saved; entries are joined with commas, without
                // a trailing one, under the dailyCheckIn key.
                lastDates.add(dateFormat.format(java.util.Date()))
                var sb = ""
                for (lastDate in lastDates) {
                    sb += "$lastDate,"
                }
                if (sb.endsWith(",")) {
                    sb = sb.substring(0, sb.length - 1)
                }
                PreferencesHelper.putString(checkInManager.preferences, "dailyCheckIn", sb, true)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        UserSync.submitUserStats()
        this.hide(hideCallback)
    }

    override fun openChest() {
        // At zero the rewards are granted straight away; later calls need a successful rewarded
        // ad, and nothing happens if k_2.rewardedReady() is false.
        if (showCount == 0) {
            grantRewards()
        } else {
            val callback = DailyRewardCallback()
            if (k_2.rewardedReady()) {
                k_2.showRewarded(callback)
            }
        }
    }

    /**
     * Copies the model's rewards into a fresh list before handing them to setRewards, then lets
     * the base class open the chest.
     */
    fun grantRewards() {
        val rewards = java.util.ArrayList<Reward>()
        rewards.addAll(rewardModel.rewards)
        this.setRewards(rewards)
        super.openChest()
    }

    private inner class DailyRewardCallback : LorroLixCallback {
        override fun callback(data: CallbackData) {
            // The result is posted to the libGDX application thread so that granting rewards and
            // showing the toast touch scene2d actors on that thread.
            Gdx.app.postRunnable(DailyRewardResultRunnable(data))
        }

        private inner class DailyRewardResultRunnable(private val data: CallbackData) : Runnable {
            override fun run() {
                if (data.result) {
                    val keyCount = NO_CLAIM
                    grantRewards()
                } else {
                    val message = LorroLix.localization.c(data.msg)
                    Toast(message).i(stage)
                }
            }
        }
    }

    companion object {
        const val NO_CLAIM: Int = 0
    }
}
