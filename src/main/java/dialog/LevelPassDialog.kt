package dialog

import app.common.GroupCopier
import app.common.PreferencesHelper
import app.common.SoundManager
import app.dialog.BaseDialog
import app.dialog.LifePanel
import app.game.GuideManager
import app.game.PlayerDataStore
import app.ui.widgets.LabelButton
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.utils.LevelDescUtil
import cn.lorrolix.screens.GameLoadingScreen
import cn.lorrolix.screens.GameScreen
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import java.util.HashMap

/**
 * Level-start dialog for a level of the map: the level number, its goal and the stars earned so
 * far. Playing spends one life, unless unlimited life is on; with no life left the life panel
 * opens instead.
 */
class LevelPassDialog(val levelData: LevelDataDefinition) : BaseDialog() {
    val level = levelData.level
    lateinit var playButton: LabelButton

    override fun bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/passcondition_dialog.xml")
    }

    override fun initUI() {
        findActor<Label>("levelLabel").setText(LorroLix.localization.getString("vstring/game_level", level))
        findActor<Label>("targetDescLabel").setText(LevelDescUtil.describe(levelData))
        playButton = findActor("play")

        val passLevel = PlayerDataStore.getInstance().getPassLevel()
        val levelRecord = PlayerDataStore.getInstance().getLevelRecord(level)
        // Daily challenges always show 0 stars. Otherwise the saved record wins, and without one a
        // passed level shows 3.
        val stars = if (levelData.isDailyChallenge) 0 else levelRecord?.stars ?: if (passLevel >= level) 3 else 0
        findActor<Image>("star1").isVisible = stars >= 1
        findActor<Image>("star2").isVisible = stars >= 2
        findActor<Image>("star3").isVisible = stars >= 3
    }

    override fun bindButtons() {
        bindButton(playButton, object : Runnable {
            override fun run() {
                SoundManager.playSound("common/sound.button.click")
                if (levelData.isUnlimitedLife || PlayerDataStore.getInstance().getLives() > 0) {
                    // Listeners are cleared so a second tap during hide cannot start the level
                    // twice.
                    playButton.clearListeners()
                    hide(object : Runnable {
                        override fun run() {
                            startLevel(this@LevelPassDialog)
                        }
                    })
                } else {
                    LifePanel(true).show(stage, 1)
                }
            }
        })
    }

    override fun trackImpression() {
        super.trackImpression()
        // The guide for the next level starts 0.5 s after the dialog opens.
        addAction(Actions.delay(0.5f, Actions.run(object : Runnable {
            override fun run() {
                val guideName = "passcondition_" + PlayerDataStore.getInstance().getNextLevel()
                if (GuideManager.getInstance().startGuide(guideName, this@LevelPassDialog.parent, null)) {
                    LorroLix.analysisSevice?.logEvent(guideName)
                }
            }
        })))
    }

    companion object {
        /**
         * Spends a life (none with unlimited life) and opens the level. Lives count down from a
         * full 8, when the refill clock starts.
         */
        @JvmStatic
        fun startLevel(dialog: LevelPassDialog) {
            val store = PlayerDataStore.getInstance()
            if (!dialog.levelData.isUnlimitedLife) {
                val lives = store.getLives()
                if (lives == 8) {
                    PreferencesHelper.putLong(store.settings, "lastLostLifeTime", System.currentTimeMillis(), true)
                }
                PreferencesHelper.putInt(store.settings, "lives", if (lives - 1 < 0) 0 else lives - 1, true)
            }
            val shareData = HashMap<String, Any>()
            shareData["levelData"] = dialog.levelData
            val loadingData = HashMap<String, Any>()
            loadingData["levelData"] = dialog.levelData
            GameHolder.get().goScreen(GameScreen::class.java, shareData, GameLoadingScreen::class.java, loadingData)
        }
    }
}
