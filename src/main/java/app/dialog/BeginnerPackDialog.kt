/*
 * Shows the beginner-pack purchase panel: loadData prepares the price text and reward list, initUI
 * wires the buy button, info label, loading image and offer group into the shared widgets holder
 * and slides the panel in, and the buy listener hands the pack's product id to the billing
 * service. While a purchase runs, purchasing and closable lock the panel so taps on the root group
 * do not dismiss it, and PurchaseCallback receives the outcome. grantBeginnerPack records the pack
 * in the saved game state and, for a logged-in user, pushes the same flag to the user service.
 */
package app.dialog

import app.billing.BillingServiceImpl
import app.common.GroupCopier
import app.common.ImageFactory
import app.common.SoundManager
import app.core.FetchCoordinator
import app.game.PlayerDataStore
import app.login.LoginManager
import cn.lorrolix.entities.BuyPackType
import cn.lorrolix.restful.entity.SocializeUser
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.k_2
import reward.Reward
import reward.RewardUtils
import java.text.SimpleDateFormat
import app.rest.ConfigHolder
import app.ui.widgets.LabelButton

class BeginnerPackDialog : SlidingPanelDialog(true) {
    /**
     * Only loadData assigns this; initUI puts it on the buy button, so it stays null there if
     * loadData has not run.
     */
    var priceText: String? = null
    @JvmField
    var packItems: ArrayList<Reward>? = null
    /**
     * Holds the panel's actors under its own field names: listeners is the buy button, fetcher the
     * info label, namespace the offer group and scheduler the loading image.
     */
    @JvmField
    val widgets = FetchCoordinator()
    /**
     * Set when a purchase starts; while true, the root-group click listener ignores taps instead
     * of closing the panel.
     */
    @JvmField
    var purchasing = false

    override fun bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/buy_beginner_pack_dialog.xml")
    }

    override fun bindCloseButton() {
        rootGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing) return

                SoundManager.playSound("common/sound.panel.out")
                hide(hideCallback)
            }
        })
    }

    override fun initUI() {
        widgets.listeners = this.findActor("buy")
        widgets.fetcher = this.findActor("infoLabel")

        val offLabel = this.findActor<Label>("offLabel")
        val itemGroupA = this.findActor<Group>("A")
        val itemGroupB = this.findActor<Group>("B")
        val itemGroupC = this.findActor<Group>("C")
        val itemGroupCoin = this.findActor<Group>("coin")
        val offGroup = this.findActor<Group>("offGroup")
        widgets.namespace = offGroup
        val closeButton = this.findActor<Image>("close")
        widgets.scheduler = this.findActor("loading")

        (widgets.listeners as LabelButton).setText(priceText)
        // The shown count is 50000 plus whole minutes elapsed since a fixed start time, so 1440
        // minutes later it reads 51440; if parsing fails the stack trace is printed and 50000 is
        // shown.
        var n = 50000
        try {
            val df = SimpleDateFormat("yyyy-MM-dd mm:hh:ss")
            val openTime = df.parse("2022-12-01 00:00:00")
            n += ((System.currentTimeMillis() - openTime.time) / 60000).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (widgets.fetcher as Label).setText(LorroLix.localization.a("vstring/label_people_choice", "" + n))

        this.spacing = 30f
        val needRemoveCloseBtn = false
        val boxCanClick = true
        addItems(needRemoveCloseBtn, boxCanClick)

        slideIn()
    }

    override fun bindBuyButton() {
        (widgets.listeners as LabelButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundManager.playSound("common/sound.button.click")
                // With no billing service nothing is bought and no callback would unlock the
                // panel, so it is not locked either.
                if (LorroLix.billingService == null) return

                val callback = PurchaseCallback(this@BeginnerPackDialog)

                widgets.let { w ->
                    val btnBuy = w.listeners as LabelButton
                    // Greying and disabling the button and showing the loading image keep a second
                    // purchase from starting, and the flags below keep the panel open until the
                    // callback answers.
                    btnBuy.image.color = Color.LIGHT_GRAY
                    btnBuy.touchable = Touchable.disabled
                    (w.scheduler as Image).isVisible = true
                }

                purchasing = true
                closable = false

                val billingService = LorroLix.billingService
                if (billingService != null) {
                    val pack = BuyPackType.pack_beginner
                    (billingService as BillingServiceImpl).purchase(pack.produceId, callback)
                }
            }
        })
    }

    /**
     * Removes the panel at once, with no exit animation, and then runs the optional callback.
     */
    override fun hide(runnable: Runnable?) {
        remove()
        runnable?.run()
    }

    override fun loadData() {
        val pack = BuyPackType.pack_beginner
        // Built from k_2.j0 with the pack's product id and a dollar-prefixed price string, such as
        // "$0.99" for a price of 0.99.
        priceText = k_2.j0(pack.produceId, "$" + pack.price)

        packItems = RewardUtils.createDefaultRewards()
    }

    override fun playEntrance() {
        ImageFactory.alignToStage(rootGroup, stage, 10)
    }

    override fun fadeIn() {
        // Starts fully transparent and fades to opaque over 0.2 seconds.
        color = Color.CLEAR
        addAction(Actions.alpha(1f, 0.2f))
    }

    companion object {
        const val INITIAL_STATE: Int = 0

        @JvmStatic
        fun grantBeginnerPack() {
            // The flag is saved locally first, so local state changes even when nobody is logged
            // in.
            val gameState = PlayerDataStore.getInstance().loadGameState()
            gameState.user.setBeginnerPack(1)
            PlayerDataStore.getInstance().saveGameState(gameState)

            PlayerDataStore.getInstance().updateOnlineTime()

            val loginService = LorroLix.loginService
            if (loginService != null) {
                val loginManager = loginService as LoginManager
                if (loginManager.isLoggedIn()) {
                    // Reloads the state just saved to read the user id; the outgoing SocializeUser
                    // carries only the id and the flag, and the update is sent with a null
                    // callback.
                    val user = PlayerDataStore.getInstance().loadGameState().user
                    val u1 = SocializeUser()
                    u1.setId(user.getId())
                    u1.setBeginnerPack(1)
                    ConfigHolder.userService.updateUser(u1, null)
                }
            }
        }
    }
}
