/*
 * Loads this screen's resource group while showing a progress bar, a percentage label and an idle
 * animation. Once ResourceManager reports that loading is complete, a single pass records the
 * start time, checks the head picture, runs the first-launch reward and marks the launch as done.
 * It then opens either a level chosen by the build flags or the menu screen.
 */
package cn.lorrolix.screens

import app.common.ImageFactory
import app.common.PreferencesHelper
import app.common.ResourceManager
import app.common.SoundManager
import app.core.LabelRefs
import app.game.PlayerDataStore
import app.game.UserSync
import app.login.LoginManager
import app.ui.widgets.GameProgressBar
import app.ui.widgets.SpineActor
import cn.lorrolix.match3.core.enums.BoosterType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.restful.entity.SocializeUser
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import board.task.BuildFlags
import app.screen.ScreenSize
import kotlin.jvm.internal.k_2

class LoadingScreen(game: VGame) : VScreen(game) {
    private var ui = LabelRefs()
    private var loadingString: String? = null
    private var jumping = false

    public override fun loadResources() {
        // The resource group is keyed by this class's full name.
        ResourceManager.loadGroup(this.javaClass.name)
    }

    public override fun initProperties() {
        jumping = false
        loadingString = LorroLix.localization.getString("vstring/label_loading")
    }

    public override fun initScreenUIs() {
        bindUI("ui/screen/loading_screen.xml")
        val root = stage!!.root
        val loadingGroup = root.findActor<Actor>("loadingGroup") as Group?
        ui.levelLabel = root.findActor<Actor>("loadingLabel") as Label?
        ui.stateRef = root.findActor<Actor>("progressBar") as GameProgressBar?
        ui.dataRef = root.findActor<Actor>("menuAnim") as SpineActor?
        ui.dataRef!!.setAnimation("idle1", false)
        // idle2 loops with no delay after idle1 has played once.
        ui.dataRef!!.queueAnimation("idle2", true, 0f)
        k_2.showBanner(false)
        GameHolder.get().setShowBannerBg(false)
    }

    public override fun initAudios() {
        SoundManager.playMusic("music.level.bg")
    }

    public override fun afterRender(delta: Float) {
        val progress = LorroLix.resourceLoader.assets.progress
        ui.stateRef!!.setProgress(progress)
        // Progress runs from 0 to 1 and is truncated to a whole percent, so 0.456 shows 45%.
        ui.levelLabel!!.setText(loadingString + " ... " + (progress * 100).toInt() + "%")
        // afterRender keeps running after loading completes, so jumping makes sure the steps below
        // run only once.
        if (ResourceManager.update() && !jumping) {
            jumping = true
            checkSetHeadImage()
            startPlay()
            game.bannerBg = ImageFactory.createImage("core/bannerBg")
            game.putData("newStart", true)
            // firstPlay defaults to true, so checkReward runs only until the flag is written as
            // false just below.
            if(PreferencesHelper.getBoolean(PlayerDataStore.getInstance().settings, "firstPlay", true)) {
                checkReward()
            }
            PreferencesHelper.putBoolean(PlayerDataStore.getInstance().settings, "firstPlay", false, true)

            // Jump straight into the configured level when the build flag is on
            if(BuildFlags.enabled && (if(BuildFlags.levelIds.size > 0) (BuildFlags.levelIds[0] as Int) else 0) > 0) {
                val levelReader = LevelDataReaderAgent()
                val levelData: LevelDataDefinition = levelReader.getLevelData(if(BuildFlags.levelIds.size > 0) (BuildFlags.levelIds[0] as Int) else 0)
                val map = mutableMapOf<String, Any>();
                // GameScreen.setContextMap reads this value under the same levelData key and takes
                // the level number from it.
                map["levelData"] = levelData;
                GameHolder.get().goScreen(GameScreen::class.java, map)
            }
            else {
                getNextScreen()
            }
        }
    }

    private fun checkReward() {
        // Only when ScreenSize.unlockAll is set, fixed amounts are written: 1000 stars, 11000
        // saving coins, 10000 coins and 20 of each booster type.
        if(ScreenSize.unlockAll) {
            PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "stars", 1000, true)
            PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "savingCoins", 11000, true)
            PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "coins", 10000, true)
            for(bt in BoosterType.entries) {
                PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, bt.code, 20, true)
            }
        }
    }

    private fun checkSetHeadImage() {
        // Runs only when a login service exists and reports a logged-in user.
        if (LorroLix.loginService != null && (LorroLix.loginService as LoginManager).isLoggedIn()) {
            val user: SocializeUser? = PlayerDataStore.getInstance().loadGameState().user
            val headKey = user!!.headPicFileName
            // A picture name that is missing or does not begin with "head" is replaced with a
            // derived one, which is then submitted.
            if (headKey == null || !headKey.startsWith("head")) {
                user.headPicFileName = PlayerDataStore.getHeadPicName(user)
                UserSync.submitHeadImage2()
            }
        }
    }

    private fun getNextScreen() {
        game.goScreen(MenuScreen::class.java)
    }

    private fun startPlay() {
        val currentTimeMillis = System.currentTimeMillis()
        PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "startTime", currentTimeMillis, true)
    }
}
