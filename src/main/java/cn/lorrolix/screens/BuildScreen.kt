/*
 * Runs the room-building screen. It binds a layout XML, looks up named actors into the `ui`
 * holder, adds a `RoomBuildView` and a top bar of coin and star items, and wires buttons that go
 * back to `LevelScreen`, open a room selection dialog, or show the dialog for the next level. Most
 * methods dereference fields with `!!`, so they need `initScreenUIs` to have filled those fields
 * first. A persisted boolean under `NEW_KEY` drives the new-room badge, and the play button's
 * label holds the next level number, which the no-argument `showPassConditionDialog` reads back.
 */
package cn.lorrolix.screens

import app.build.RoomBuildView
import app.common.ImageFactory
import app.common.SoundManager
import app.common.StringUtils as TextUtils2
import app.core.RewardDialogLayout
import app.dialog.BaseDialog
import dialog.LevelPassDialog
import app.dialog.RoomSelectDialog
import app.game.PlayerDataStore
import app.game.WeekendOfferState
import app.ui.items.CoinItem
import app.ui.items.ItemBase
import app.ui.items.StarItem
import app.ui.widgets.GameProgressBar
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

open class BuildScreen(game: VGame) : VScreen(game) {
    /**
     * Created in `initScreenUIs`; while its `inputEnabled` is false, the back and house buttons
     * ignore clicks.
     */
    @JvmField var buildRoomGroup: RoomBuildView? = null
    @JvmField var itemsGroup: Group? = null
    @JvmField var myCoinItem: ItemBase? = null
    @JvmField var myStarItem: ItemBase? = null
    @JvmField var roomName: String? = null
    /**
     * Fields are filled from actors whose XML names differ from the field names, e.g. `buyRef` is
     * the "playLevels" button and `rootGroup` is "bottomGroup".
     */
    @JvmField var ui = RewardDialogLayout()

    /**
     * The stored flag defaults to true, so a player with no saved value sees the badge until
     * `setNotNew` writes false.
     */
    private fun checkNew() {
        val new = PlayerDataStore.getInstance().getBoolean(NEW_KEY, true)
        ui.coverImage!!.setVisible(new)
    }

    /**
     * Disabled blocks touches on the whole button group and all its children, for example while it
     * slides away.
     */
    private fun disableButtonGroupTouchable() {
        ui.rootGroup!!.setTouchable(Touchable.disabled)
    }

    /**
     * `childrenOnly` lets the buttons receive touches while the group itself takes no hits.
     */
    private fun enableButtonGroupTouchable() {
        ui.rootGroup!!.setTouchable(Touchable.childrenOnly)
    }

    private fun getBuildRoomGroup(): RoomBuildView {
        return RoomBuildView(this)
    }

    /**
     * The next level is one past the pass level, capped: pass level 10 gives 11, and any result of
     * 6480 or more becomes 6480.
     */
    private fun getNextLevel(): Int {
        var nextLevl = 1 + PlayerDataStore.getInstance().getPassLevel()
        if (nextLevl >= 6480) nextLevl = 6480
        return nextLevl
    }

    /**
     * The items are arranged in a new group, which is then placed at x 8 with its top edge at the
     * stage's top by subtracting the group's height from the stage height.
     */
    private fun initTopBag() {
        myCoinItem = CoinItem(false)
        myStarItem = StarItem(0)
        itemsGroup = Group()
        itemsGroup!!.setTouchable(Touchable.childrenOnly)
        app.dialog.ActorLayout.arrange(itemsGroup, 8f, 0f, myCoinItem, myStarItem)
        itemsGroup!!.setPosition(8f, stage.getHeight() - itemsGroup!!.getHeight())
        addActor(itemsGroup)
    }

    private fun openHouseDialog() {
        val dialog: RoomSelectDialog = RoomSelectDialog(getStage())
        dialog.selectedRoom = roomName
        dialog.show(stage, 4)
    }

    private fun postProcessUI() {
        ImageFactory.alignToStage(itemsGroup, stage, 10)
        ImageFactory.alignToStage(ui.footerGroup, stage, 18)
        ImageFactory.alignToStage(ui.rootGroup, stage, 4)
        ImageFactory.alignToStage(ui.buyRef, stage, 20)
        ImageFactory.alignToStage(ui.closeButton, stage, 12)
    }

    /**
     * Writing false makes the badge stay hidden in later sessions, not just now.
     */
    private fun setNotNew() {
        PlayerDataStore.getInstance().putBoolean(NEW_KEY, false)
        ui.coverImage!!.setVisible(false)
    }

    /**
     * The play button does not check `inputEnabled`, unlike back and house; house opens the dialog
     * before clearing the badge.
     */
    override fun bindListeners() {
        ui.closeButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (!buildRoomGroup!!.inputEnabled) return
                SoundManager.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })
        ui.infoButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (!buildRoomGroup!!.inputEnabled) return
                SoundManager.playSound("common/sound.button.click")
                openHouseDialog()
                setNotNew()
            }
        })
        ui.buyRef!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                // The level is computed fresh here rather than parsed from the button label.
                val requiredLevel = getNextLevel()
                showPassConditionDialog(requiredLevel)
            }
        })
    }

    /**
     * Slides the buttons down 300 while fading out over 0.3s. `showButtons` moves them up by the
     * same 300, so each hide needs one show to bring them back; repeated hides drift them further
     * down.
     */
    fun hideButtons() {
        disableButtonGroupTouchable()
        ui.rootGroup!!.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(
                        0f,
                        -300f,
                        0.3f,
                        Interpolation.pow2In
                    ), Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                )
            )
        )
    }

    fun hideTopBag() {
        myCoinItem!!.hide()
        myStarItem!!.hide()
    }

    override fun initAudios() {
        SoundManager.playMusic("music.build.bg")
    }

    /**
     * The order matters: actors must be looked up before use, `itemsGroup` must exist before
     * `postProcessUI` aligns it, and the room view is added to `headerGroup` after that group is
     * sized.
     */
    override fun initScreenUIs() {
        kotlin.jvm.internal.k_2.showBanner(false)
        GameHolder.get().setShowBannerBg(false)
        super.bindUI("ui/screen/build_screen.xml")
        ui.titleLabel = stage.getRoot().findActor("progressLabel") as Label?
        ui.rootGroup = stage.getRoot().findActor("bottomGroup") as Group?
        ui.headerGroup = stage.getRoot().findActor("contentGroup") as Group?
        ui.bodyGroup = stage.getRoot().findActor("dialogueGroup") as Group?
        ui.footerGroup = stage.getRoot().findActor("progressGroup") as Group?
        ui.coverImage = stage.getRoot().findActor("newRoom") as Image?
        ui.iconImage = stage.getRoot().findActor("ok") as Image?
        ui.closeButton = stage.getRoot().findActor("back") as ImageButton?
        ui.infoButton = stage.getRoot().findActor("house") as ImageButton?
        ui.itemRef = stage.getRoot().findActor("progressBar") as GameProgressBar?
        ui.moneyRef = stage.getRoot().findActor("gift") as SpineActor?
        ui.buyRef = stage.getRoot().findActor("playLevels") as LabelButton?
        val nextLevel = getNextLevel()
        // The label text becomes the next level, e.g. "11", which `showPassConditionDialog()`
        // parses back.
        ui.buyRef!!.setText("" + nextLevel)
        checkNew()
        initTopBag()
        // Header and body are stretched to the full stage size and centered; the room view is then
        // centered inside the header.
        ui.headerGroup!!.setSize(stage.getWidth(), stage.getHeight())
        ui.bodyGroup!!.setSize(stage.getWidth(), stage.getHeight())
        ImageFactory.centerActor(ui.headerGroup)
        ImageFactory.centerActor(ui.bodyGroup)
        buildRoomGroup = getBuildRoomGroup()
        ui.headerGroup!!.addActor(buildRoomGroup)
        ImageFactory.centerActor(buildRoomGroup)
        showTopBag()
        // Alignment runs last, once every aligned actor has been created.
        postProcessUI()
    }

    fun refreshTopBag() {
        myCoinItem!!.refresh()
        myStarItem!!.refresh()
    }

    @JvmOverloads
    fun showButtons(callback: Runnable? = null) {
        enableButtonGroupTouchable()
        ui.rootGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    0f,
                    300f,
                    0.5f,
                    Interpolation.pow2Out
                ), Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )
        callback?.let { stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(it))) }
    }

    fun showPassConditionDialog() {
        // Reads the level number back from the play button's label, set in `initScreenUIs`.
        val currentLevel = TextUtils2.parseIntOrZero(ui.buyRef!!.label!!.getText().toString())
        showPassConditionDialog(currentLevel)
    }

    fun showTopBag() {
        myCoinItem!!.animateIn()
        myStarItem!!.animateIn()
    }

    /**
     * Win streak is set only when the weekend offer is both unlocked and active. Unlimited life is
     * set when the expiry time is still ahead, e.g. expiry 5000 ms later than now gives a positive
     * difference. Any exception in the block is printed and swallowed, so a failed level read
     * shows no dialog.
     */
    fun showPassConditionDialog(level: Int) {
        try {
            val levelData: LevelDataDefinition = LevelDataReaderAgent().getLevelData(level)
            WeekendOfferState.getInstance()
            if (WeekendOfferState.isUnlocked()) {
                WeekendOfferState.getInstance()
                if (WeekendOfferState.isWeekend()) {
                    levelData.setWinStreak(true)
                    levelData.setWinStreakLevels(WeekendOfferState.getInstance().getWinStreakLevels())
                }
            }
            if (PlayerDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() > 0L) {
                levelData.setUnlimitedLife(true)
            }
            val onClose: Runnable = Runnable {
            }
            val dialog: BaseDialog = LevelPassDialog(levelData)
            dialog.show(stage, 1)
            dialog.onClose = onClose
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * The preference key for the badge; renaming it would bring the badge back for every
         * player, since false stored under the old key is no longer read.
         */
        private const val NEW_KEY = "new_buildRoomH_01"
    }
}
