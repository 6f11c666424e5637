/*
 * Shows the logo image over a fixed clear colour while this screen's resource group loads. During
 * UI setup it also restores the saved login platform and starts the game's tasks. When
 * ResourceManager reports that loading is done, it switches to LoadingScreen and disposes itself,
 * which frees the logo texture it created.
 */
package cn.lorrolix.screens

import app.common.ImageFactory
import app.common.PreferencesHelper
import app.common.ResourceManager
import app.game.PlayerDataStore
import app.login.LoginManager
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.k_2

class LogoScreen(game: VGame) : VScreen(game) {
    private var texture: Texture? = null
    private var redirecting = false

    public override fun afterRender(delta: Float) {
        val isLoaded: Boolean = ResourceManager.update()
        // redirecting makes sure the switch happens only once, even though afterRender keeps being
        // called.
        if (isLoaded && !redirecting) {
            redirecting = true
            getNextScreen()
        }
    }

    public override fun clearScreen() {
        // Colour values are divided by 255 to give the 0 to 1 range that glClearColor takes.
        Gdx.gl.glClearColor((61f / 255f), (116f / 255f), (206f / 255f), 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }

    public override fun dispose() {
        super.dispose()
        // The logo texture is created in initScreenUIs, so this screen must free it.
        texture!!.dispose()
    }

    public override fun initScreenUIs() {
        val manager = ImageFactory.textures
        texture = Texture(Gdx.files.internal("logo/logo.png"))
        val logoImg = Image(texture)
        ImageFactory.fitToStage(logoImg, stage!!)
        stage!!.addActor(logoImg)
        loadPlatform()
        initTasks()
        k_2.showBanner(false)
        GameHolder.get().setShowBannerBg(false)
    }

    private fun loadPlatform() {
        // The saved code is matched against four platforms; a missing or unknown code leaves the
        // login service's platform unchanged.
        val platformCode = PreferencesHelper.getString(PlayerDataStore.getInstance().settings, "LoginPlatform", null)
        var platform: LorroLix.LoginPlatform? = null
        if (platformCode != null) {
            platform = if (platformCode == LorroLix.LoginPlatform.facebook.code) {
                LorroLix.LoginPlatform.facebook
            } else if (platformCode == LorroLix.LoginPlatform.gpgs.code) {
                LorroLix.LoginPlatform.gpgs
            } else if (platformCode == LorroLix.LoginPlatform.weibo.code) {
                LorroLix.LoginPlatform.weibo
            } else if (platformCode == LorroLix.LoginPlatform.gamecenter.code) {
                LorroLix.LoginPlatform.gamecenter
            } else {
                null
            }
        }
        if (platform != null) {
            if( LorroLix.loginService != null) {
                (LorroLix.loginService as LoginManager).platform = platform
            }
        }
    }

    private fun initTasks() {
        game.initTasks()
    }

    private fun getNextScreen() {
        game.setScreen(LoadingScreen::class.java)
        // Disposal follows the screen switch, which frees the logo texture.
        dispose()
    }

    public override fun loadResources() {
        ResourceManager.loadGroup(this.javaClass.name)
    }
}
