/*
 * Shows the level-start panel for a level that costs fbLives: a title, the target description from
 * LevelDescUtil, earned star icons, the level's partner spine actors, a play button and a watch-ad
 * button. Both buttons check fbLives and open NoLivesDialog when none are left; otherwise they end
 * in startLevel, which spends one life and switches to GameScreen through GameLoadingScreen with
 * the level data. The watch-ad path first needs a successful rewarded ad and adds four pre-moves
 * to the level. Half a second after the impression is tracked, a tutorial guide keyed by the next
 * level may start.
 */
package app.dialog

import app.toast.Toast
import app.common.GroupCopier
import app.common.PreferencesHelper
import app.common.SoundManager
import app.game.GuideManager
import app.game.PlayerDataStore
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import app.core.ResultViews
import cn.lorrolix.match3.core.utils.LevelDescUtil
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.screens.GameLoadingScreen
import cn.lorrolix.screens.GameScreen
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.lorrolix.common.LorroLixCallback.CallbackData
import kotlin.jvm.internal.k_2
import java.util.ArrayList
import java.util.HashMap

class PassConditionFbDialog(val levelData: LevelDataDefinition) : BaseDialog() {
    val widgets = ResultViews()
    val level = levelData.level

    init {
        levelData.passCondition
    }

    override fun bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/passcondition_fb_dialog.xml")
    }

    override fun initUI() {
        widgets.let { w ->
            w.titleLabel = findActor<Label>("levelLabel")
            w.messageLabel = findActor<Label>("targetDescLabel")
            w.contentGroup = findActor<Group>("roleGroup")
            val scoreGroup = findActor<Group>("starGroup")
            val targetGroup = findActor<Group>("targetGroup")
            w.buttonGroup = findActor<Group>("watchAdGroup")
            w.topIcon = findActor<Image>("star1")
            w.middleIcon = findActor<Image>("star2")
            w.bottomIcon = findActor<Image>("star3")
            val targetImg = findActor<Image>("targetImg")
            val closeBtn = findActor<ImageButton>("close")
            w.closeButton = findActor<ImageButton>("watchAd")
            w.confirmButton = findActor<LabelButton>("play")

            w.titleLabel.setText(LorroLix.localization.c("vstring/title_fb"))
            w.messageLabel.setText(LevelDescUtil.describe(levelData))

            val gameState = PlayerDataStore.getInstance().loadGameState()
            val passLevel = gameState.user.getPassLevel()
            val store = PlayerDataStore.getInstance()
            val levelRecord = store.getLevelRecord(level)
            // Daily challenges always show zero stars; otherwise a stored record's stars are used,
            // and with no record a level at or below passLevel counts as three stars and a later
            // one as zero, so passLevel 20 and level 15 with no record gives 3.
            val stars = if (!levelData.isDailyChallenge) {
                levelRecord?.stars ?: if (passLevel >= level) {
                    3
                } else {
                    0
                }
            } else {
                0
            }
            // Each threshold reveals one more icon, so 2 stars shows star1 and star2 only.
            if (stars >= 1) {
                w.topIcon.isVisible = true
            }
            if (stars >= 2) {
                w.middleIcon.isVisible = true
            }
            if (stars >= 3) {
                w.bottomIcon.isVisible = true
            }

            // When k_2.rewardedReady() is false, the watch-ad group is hidden and the play button moves up 50
            // units into its space.
            if (!k_2.rewardedReady()) {
                w.buttonGroup.isVisible = false
                w.confirmButton.moveBy(0f, 50f)
            }

            val partners = levelData.partners
            val spineList = ArrayList<SpineActor>()
            partners?.forEach {
                val spine = LevelDescUtil.createSpineActor(it.name)
                spine.setAnimation("idle", true)
                spineList.add(spine)
                w.contentGroup.addActor(spine)
            }
            // One partner is centred; two are placed 100 units either side of centre, so a
            // 400-wide group puts them at x 100 and 300.
            if (spineList.size == 1) {
                spineList[0].x = w.contentGroup.width / 2f
            } else if (spineList.size == 2) {
                spineList[0].x = w.contentGroup.width / 2f - 100f
                spineList[1].x = w.contentGroup.width / 2f + 100f
            }
        }
    }

    companion object {
        fun startLevel(dialog: PassConditionFbDialog) {
            val f = PlayerDataStore.getInstance()
            val fbLives = f.fbLives
            val settings = f.settings
            // The time of losing a life is stored only when lives are exactly 8 before this
            // decrement.
            if (fbLives == 8) {
                PreferencesHelper.putLong(
                    settings,
                    "lastLostFBLifeTime",
                    System.currentTimeMillis(),
                    true
                )
            }
            // The stored count drops by one but never below zero, so 0 stays 0.
            PreferencesHelper.putInt(settings, "fbLives", if (fbLives - 1 < 0) 0 else fbLives - 1, true)
            val shareData = HashMap<String, Any>()
            val levelData = dialog.levelData
            // The same levelData goes to both the game screen and the loading screen.
            shareData["levelData"] = levelData
            val loadingData = HashMap<String, Any>()
            loadingData["levelData"] = levelData
            GameHolder.get().goScreen(
                GameScreen::class.java,
                shareData,
                GameLoadingScreen::class.java,
                loadingData
            )
        }
    }

    override fun bindButtons() {
        bindButton(widgets.confirmButton, object : Runnable {
            override fun run() {
                SoundManager.playSound("common/sound.button.click")
                val store = PlayerDataStore.getInstance()
                val lives = store.fbLives
                if (lives > 0) {
                    // Clearing the listeners first means further taps during the hide do nothing,
                    // so the level is started once.
                    widgets.confirmButton.clearListeners()
                    this@PassConditionFbDialog.hide(object : Runnable {
                        override fun run() {
                            Companion.startLevel(this@PassConditionFbDialog)
                        }
                    })
                } else {
                    val noLivesDialog = NoLivesDialog(false)
                    noLivesDialog.show(stage, 1)
                }
            }
        })

        // closeButton holds the actor named watchAd, so this binds the rewarded-ad flow.
        bindButton(widgets.closeButton, WatchAdClickRunnable())
    }

    override fun refresh() {
    }

    override fun trackImpression() {
        super.trackImpression()

        addAction(
            Actions.delay(0.5f, Actions.run(object : Runnable {
                override fun run() {
                    val nextLevel = PlayerDataStore.getInstance().nextLevel
                    // For example, nextLevel 12 looks for the guide passcondition_12; the event is
                    // logged only if that guide started and an analysis service exists.
                    val guideName = "passcondition_" + nextLevel
                    val started =
                        GuideManager.getInstance().startGuide(guideName, this@PassConditionFbDialog.parent, null)
                    if (started) {
                        val analysisService = LorroLix.analysisSevice
                        analysisService?.logEvent(guideName)
                    }
                }
            }))
        )
    }

    private inner class WatchAdClickRunnable : Runnable {
        override fun run() {
            SoundManager.playSound("common/sound.button.click")

            val store = PlayerDataStore.getInstance()
            val fbLives = store.fbLives
            // Lives are checked before any ad is shown, so a player with none goes to
            // NoLivesDialog without watching.
            if (fbLives > 0) {
                val callback = WatchAdResultCallback()
                if (k_2.rewardedReady()) {
                    k_2.showRewarded(callback)
                }
            } else {
                val noLivesDialog = NoLivesDialog(false)
                noLivesDialog.show(stage, 1)
            }
        }

        inner class WatchAdResultCallback : LorroLixCallback {
            override fun callback(data: CallbackData) {
                if (data.result) {
                    // A successful ad adds four moves before the level starts, and startLevel
                    // still spends a life.
                    levelData.setPreAddMoves(4)
                    startLevel(this@PassConditionFbDialog)
                } else {
                    val message = LorroLix.localization.c(data.msg)
                    Toast(message).i(stage)
                }
            }
        }
    }
}
