/*
 * Shows a supply panel with two coin purchases at 400 and 700, a rewarded-ad option limited per
 * level and, on the matching level, a free add-10 button. act refreshes the ad button every frame
 * from ad readiness and the level's watched-ad count, except while the purchasing flag is set. A
 * coin purchase flies a coin icon to the bought item, applies the item and, one second later, runs
 * the matching completion Runnable. With too few coins, the panel slides out and a BuyDialog opens
 * instead. initData fills the label texts that act reads, and initUI assigns the ui fields used by
 * act and bindListeners.
 */
package app.dialog

import app.common.ImageFactory
import app.common.GroupCopier
import app.common.PreferencesHelper
import app.common.SoundManager
import app.core.ItemDialogLayout
import app.game.PlayerDataStore
import app.match3.GameContext
import app.match3.LevelBoard
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix

class SupplyDialog(@JvmField val gameScreen: GameContext) : SlidingPanelDialog(true) {

    @JvmField
    val levelState: LevelBoard = gameScreen.levelBoard
    val ui = ItemDialogLayout()

    /**
     * Completion hooks for the 400- and 700-coin purchases; the free add-10 button also closes
     * with onBuy700Complete.
     */
    @JvmField
    var onBuy400Complete: Runnable? = null
    @JvmField
    var onBuy700Complete: Runnable? = null
    @JvmField
    var onFinished: Runnable? = null
    /**
     * While this is true, act leaves the ad button and its label alone, so the loading text stays.
     */
    @JvmField
    var purchasing = false
    var freeLabelText: String? = null
    var noAdLabelText: String? = null

    override fun act(delta: Float) {
        super.act(delta)
        if (!purchasing) {
            if (!kotlin.jvm.internal.k_2.rewardedReady()) {
                // when ad is not ready
                ui.markImage.color = Color.LIGHT_GRAY
                ui.markImage.setTouchable(Touchable.disabled)
                ui.countLabel.setText(noAdLabelText)
            } else {
                // Three ad views are allowed per level board. With one watched, the label shows
                // the free text followed by (2) and the button stays enabled; at three it shows
                // (0) and is disabled.
                val watchRange = 3 - gameScreen.levelBoard.progressInfo.watchedAdCount
                if (watchRange > 0) {
                    ui.markImage.color = Color.WHITE
                    ui.markImage.setTouchable(Touchable.enabled)
                } else {
                    ui.markImage.color = Color.LIGHT_GRAY
                    ui.markImage.setTouchable(Touchable.disabled)
                }
                ui.countLabel.setText(freeLabelText + "(" + watchRange + ")")
            }
        }
    }

    override fun bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/supply_dialog.xml")
    }

    override fun initUI() {
        ui.titleLabel = findActor<Label>("add10PriceLabel")
        ui.descLabel = findActor<Label>("add5PriceLabbel")
        ui.countLabel = findActor<Label>("watchAdLabel")
        findActor<Group>("add10Group")
        findActor<Group>("add3Group")
        findActor<Group>("add5Group")
        ui.rootGroup = findActor<Group>("winStreakInfo")

        ui.coverImage = findActor<Image>("add10Btn")
        ui.frameImage = findActor<Image>("add10Coin")
        ui.iconImage = findActor<Image>("add5Btn")
        ui.stripeImage = findActor<Image>("add5Coin")
        ui.markImage = findActor<Image>("watchAdBtn")
        findActor<ImageButton>("close")
        ui.confirmButton = findActor<LabelButton>("add10BtnFree")
        ui.moneyBox = findActor<SpineActor>("winStreak")

        val levelDataState = levelState
        // The win-streak box appears only on a win-streak level with at least one streak level.
        // Skins 1 to 3 match the count, and any count of 4 or more uses skin 4.
        if (levelDataState.levelData.isWinStreak && levelDataState.levelData.winStreakLevels > 0) {
            ui.moneyBox.setVisible(true)
            ui.rootGroup.setVisible(true)
            if (levelDataState.levelData.winStreakLevels == 1) {
                ui.moneyBox.setSkin("1")
            } else if (levelDataState.levelData.winStreakLevels == 2) {
                ui.moneyBox.setSkin("2")
            } else if (levelDataState.levelData.winStreakLevels == 3) {
                ui.moneyBox.setSkin("3")
            } else if (levelDataState.levelData.winStreakLevels >= 4) {
                ui.moneyBox.setSkin("4")
            }
        } else {
            // hide win streak info when not on a win streak
            ui.moneyBox.setVisible(false)
            ui.rootGroup.setVisible(false)
        }

        // add text
        ui.descLabel.setText("400")
        ui.titleLabel.setText("700")

        addItems(false, false)
        slideIn()

        // free add-10 offer shows when no level is saved or the saved level is the current one
        val levelKey = PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "showAdd10Free")
        if (levelKey == 0 || levelKey == levelDataState.level) {
            ui.confirmButton.setVisible(true)
            // The free offer's task runs half a second after the panel starts sliding in.
            addAction(Actions.delay(0.5f, Actions.run(AddTenFreeTask(this))))
        } else {
            ui.confirmButton.setVisible(false)
        }
    }

    override fun bindListeners() {
        onClick(ui.markImage, Runnable {
            SoundManager.playSound("common/sound.button.click")
            val adReady = kotlin.jvm.internal.k_2.rewardedReady()
            if (adReady) {
                // Setting purchasing first stops act from overwriting the loading text and
                // re-enabling the button while the ad plays.
                purchasing = true
                ui.countLabel.setText(LorroLix.localization.getString("vstring/label_loading"))
                ui.markImage.color = Color.LIGHT_GRAY
                ui.markImage.setTouchable(Touchable.disabled)
                val callback = PurchaseResultCallback(this@SupplyDialog)
                kotlin.jvm.internal.k_2.showRewarded(callback)
            }
        })

        onClick(ui.iconImage, Runnable {
            SoundManager.playSound("common/sound.button.click")
            val coins = PlayerDataStore.getInstance().coins
            // Exactly 400 coins is enough to buy.
            if (coins >= 400) {
                purchaseWithCoins(this@SupplyDialog, 400, ui.stripeImage, onBuy400Complete)
                // Removing the listeners means this purchase can be made only once per dialog
                // instance.
                ui.iconImage.clearListeners()
            } else {
                // With too few coins, the panel slides out and a BuyDialog is shown on it, with
                // RefreshPanelTask as its callback.
                slideOut()
                val dialog = BuyDialog(false)
                dialog.showOn(this, 1)
                dialog.callback = RefreshPanelTask(this)
            }
        })

        onClick(ui.coverImage, Runnable {
            SoundManager.playSound("common/sound.button.click")
            val coins = PlayerDataStore.getInstance().coins
            if (coins >= 700) {
                // Follows the same flow as the 400 offer, but with the 700 price, frameImage as
                // the coin's target and onBuy700Complete.
                purchaseWithCoins(this@SupplyDialog, 700, ui.frameImage, onBuy700Complete)
                ui.coverImage.clearListeners()
            } else {
                slideOut()
                val dialog = BuyDialog(false)
                dialog.showOn(this, 1)
                dialog.callback = RefreshPanelTask(this)
            }
        })

        onClick(ui.confirmButton, Runnable {
            SoundManager.playSound("common/sound.button.click")
            hide(onBuy700Complete)
        })
    }

    override fun initData() {
        // These texts are loaded here because act builds the ad label from them every frame.
        freeLabelText = LorroLix.localization.getString("vstring/label_free")
        noAdLabelText = LorroLix.localization.getString("vstring/label_no_ad")
    }

    companion object {

        @JvmStatic
        fun purchaseWithCoins(dialog: SupplyDialog, amount: Int, image: Image, onComplete: Runnable?) {
            // Because this action is first in the coin's sequence, the item is applied on the
            // coin's first act, before it starts to fly.
            val action = Actions.run(ApplyItemTask(dialog, amount))

            SoundManager.playSound("common/sound.buy.success")

            val coinIcon = app.common.ImageFactory.createImage("coin")
            // The coin starts centered on the panel body's icon center (align value 1 means
            // center). It is added to the stage so it can travel outside the dialog's bounds.
            val pos = dialog.bodyView!!.iconCenter
            coinIcon.setPosition(pos.x, pos.y, 1)
            ImageFactory.centerOrigin(coinIcon)
            dialog.stage.addActor(coinIcon)
            // The target is the center of the bought item's image, in stage coordinates to match
            // the stage the coin lives on.
            val targetVec = image.localToStageCoordinates(Vector2(image.width / 2f, image.height / 2f))

            // The coin flies for 0.6 s with exp5 easing, then removes itself.
            coinIcon.addAction(
                Actions.sequence(
                    action,
                    Actions.moveToAligned(targetVec.x, targetVec.y, 1, 0.6f, Interpolation.exp5),
                    Actions.removeActor()
                )
            )
            // The 1 s delay lets the 0.6 s flight finish before RunOnPanelTask receives
            // onComplete.
            dialog.addAction(Actions.delay(1f, Actions.run(RunOnPanelTask(dialog, onComplete))))
        }
    }
}
