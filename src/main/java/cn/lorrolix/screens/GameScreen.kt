package cn.lorrolix.screens

import app.common.ImageFactory
import app.common.PreferencesHelper
import app.common.SoundManager
import app.game.OfferManager
import app.game.PlayerDataStore
import match3.DropGraph
import app.match3.GameContext
import app.match3.LevelBoard
import match3.ViewCommand
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.enums.PassConditionType
import cn.lorrolix.match3.core.utils.LevelDescUtil
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Pools
import com.lorrolix.common.LorroLix
import elements.SuperMagicElement
import kotlin.jvm.internal.k_2
import services.AnalysisService

open class GameScreen(game: VGame) : VScreen(game) {
    var view: GameContext? = null
        private set
    internal var model: LevelBoard? = null

    var level = 1
        private set
    private var levelData : LevelDataDefinition? = null
    private var state = STATE_NORMAL

    fun eventGameOver(isWon: Boolean) {
    }

    private fun initOthers() {
        val passCondition = model!!.passCondition
        val passConditionType: PassConditionType = passCondition.passConditionType
        var descKey = LevelDescUtil.descriptions[passConditionType] as String?

        if(model!!.levelData!!.isFb) {
            descKey = "game/gameBgFB"
        }
        val image = `$`<Image>("gameBg")
        image.setDrawable(ImageFactory.getDrawable(descKey))
        val bg = `$`<Group>("bgGroup")
    }

    override fun back() {
    }

    override fun dispose() {
        super.dispose()
        Pools.get<SuperMagicElement?>(SuperMagicElement::class.java).clear()
    }

    fun eventPause() {
        SoundManager.pauseMusic()
        if (state == STATE_NORMAL) {
            state = STATE_PAUSE
        }
    }

    fun eventResume() {
        state = STATE_NORMAL
        initAudios()
    }

    override fun initAudios() {
        if(model!!.levelData!!.isFb) {
            SoundManager.playMusic("music.game.fb")
        }
        else {
            SoundManager.playMusic("music.game.bg")
        }
    }

    override fun initProperties() {
        state = STATE_NORMAL
        LorroLix.analysisSevice?.startLevel((""+level))
    }

    override fun initScreenUIs() {
        bindUI("ui/screen/game_screen.xml")

        model = LevelBoard(levelData!!)
        view = GameContext(model!!, stage, getGame())

        val passLevel = if(model!!.levelData!!.isFb) {
            PreferencesHelper.getInt(OfferManager.getInstance().preferences, "passLevel_FB_003")
        }
        else {
            PlayerDataStore.getInstance().getPassLevel()
        }
        model!!.needsRefill = level <= passLevel

        // Queue the initial view command so it runs on the next frame
        val c = ViewCommand(view!!)
        view!!.root.addAction(Actions.sequence(Actions.delay(0f), Actions.run(DropGraph(view!!, c))))

        initOthers()
        setShowBannerBg(!k_2.r0())
        k_2.showBanner(!k_2.r0())
        checkEvent()
    }

    private fun checkEvent() {
        if(!PlayerDataStore.getInstance().getBoolean("event_page_game", false)) {
            val analysisSevice: AnalysisService? = LorroLix.analysisSevice
            analysisSevice?.logEvent("page_game")
            PlayerDataStore.getInstance().putBoolean("event_page_game", true)
        }
    }

    override fun setContextMap(contextMap: MutableMap<String, Any>?) {
        if (contextMap == null) return
        if (contextMap.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition::class.java)
            level = levelData!!.level
        }
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_PAUSE = 1
        const val key_levelData = "levelData"
    }
}
