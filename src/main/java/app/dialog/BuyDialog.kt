/*
 * Shows a scrolling list of purchase rows (coin offers, four bundle packs, and optional beginner,
 * saving-coin, RemoveAdLine and VipLine rows) and runs purchases from them. bindUI copies the
 * layout and binds dialogUi; initUI then builds the scroll pane, fills it through refreshItems and
 * adds the CoinItem and SavingCoinItem views before sliding in, so bindUI must precede initUI. A
 * coin row's buy button starts a billing purchase, and the result is posted back to the render
 * thread, which re-enables the button and calls showPurchaseResult, whose coin-fly animation ends
 * at bodyView. beginPurchase and resetPurchaseState switch flyRootView and busy around a purchase.
 */
package app.dialog

import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.entities.BuyPackType
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.reward.RewardType

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import app.data.BuildRecord
import app.effect.CoinFlyEffect
import reward.Reward
import reward.RewardUtils
import app.core.ViewBinder
import app.core.PopupBinder
import app.core.PanelViews
import app.core.CoinTagProvider
import app.core.LevelGraphBuilder
import app.ui.widgets.BaseWidget
import app.ui.widgets.LabelButton
import app.ui.items.CoinItem
import app.ui.items.SavingCoinItem
import app.common.GroupCopier
import app.common.ImageFactory
import app.common.PreferencesHelper
import app.common.SoundManager
import app.game.PlayerDataStore
import app.game.DispatchHolder
import app.game.SubscriptionState
import app.billing.BillingServiceImpl
import app.layout.Activation

class BuyDialog(modal: Boolean) : SlidingPanelDialog(modal) {

    /**
     * Filled by loadProfile from PlayerDataStore; refreshItems reads the game state again rather
     * than using this field.
     */
    @JvmField
    var profile: BuildRecord? = null

    /**
     * Created in initUI around contentTable and sized to dialogUi.contentGroup, so it is unset
     * until initUI runs.
     */
    lateinit var scrollPane: ScrollPane

    /**
     * Holds one row per offer and is cleared and refilled by refreshItems, so touching it before
     * initUI throws UninitializedPropertyAccessException.
     */
    lateinit var contentTable: Table

    @JvmField
    val dialogUi: ViewBinder = ViewBinder(2)

    override fun bindUI() {
        // The layout must be copied in before bindViews so the views it looks up exist; initUI
        // relies on dialogUi.contentGroup being bound here.
        GroupCopier.copyStateFromName(this, "ui/dialog/buy_coin_dialog.xml")
        dialogUi.bindViews(this)
    }
    override fun initUI() {
        contentTable = Table()
        scrollPane = ScrollPane(contentTable)
        // Horizontal scrolling is off and vertical is on, so the single column of rows scrolls
        // only up and down.
        scrollPane.setScrollingDisabled(true, false)
        scrollPane.setSize((dialogUi.contentGroup as Group).width, (dialogUi.contentGroup as Group).height)
        scrollPane.setPosition(0f, 0f)
        (dialogUi.contentGroup as Group).addActor(scrollPane)

        refreshItems()

        spacing = 30f
        // bodyView is the end point of every coin flight in showPurchaseResult and in the fly
        // runnables, so it must be set before any purchase result is shown.
        bodyView = CoinItem(false)
        items.add(bodyView!!)
        extraView = SavingCoinItem(0)
        items.add(extraView!!)
        attachItems()
        slideIn()
    }

    override fun loadProfile() {
        profile = PlayerDataStore.getInstance().loadGameState()
    }

    /**
     * Rebuilds every row from current state; it is called from initUI and again after a
     * saving-coin purchase succeeds. Row order is beginner pack, saving coins, the four packs,
     * RemoveAdLine and VipLine, then coin offers.
     */
    fun refreshItems() {
        contentTable.clear()

        val user: SocializeUser = PlayerDataStore.getInstance().loadGameState().user
        // A null or 0 beginnerPack both count as not yet bought, so the beginner row shows in
        // either case.
        if (user.beginnerPack == null || user.beginnerPack == 0) {
            val beginner = BeginnerPackLine()
            contentTable.row()
            contentTable.add(beginner)
        }

        DispatchHolder.getInstance()
        // Saving coins need a passLevel of at least 14 and a balance that reaches the type's
        // count. For example, with a count of 500, a balance of 499 hides the row and a balance of
        // 500 shows it.
        if (PlayerDataStore.getInstance().passLevel >= 14) {
            val savingType = BuyCoinType.savingCoin
            if (PlayerDataStore.getInstance().savingCoins >= savingType.count) {
                contentTable.row()
                val savingCoinLine = SavingCoinLine(savingType)
                contentTable.add(savingCoinLine)
            }
        }

        val pack1 = PackLine(BuyPackType.pack_apprentice)
        val pack2 = PackLine(BuyPackType.pack_pro)
        val pack3 = PackLine(BuyPackType.pack_master)
        val pack4 = PackLine(BuyPackType.pack_champion)
        contentTable.row()
        contentTable.add(pack1)
        contentTable.row()
        contentTable.add(pack2)
        contentTable.row()
        contentTable.add(pack3)
        contentTable.row()
        contentTable.add(pack4)

        SubscriptionState.getInstance()
        // The RemoveAdLine and VipLine rows are added only when hasSubscription returns 0;
        // RemoveAdLine also needs k_2.r0() to be false.
        if (SubscriptionState.hasSubscription() == 0) {
            if (!kotlin.jvm.internal.k_2.r0()) {
                contentTable.row()
                val removeAdLine = RemoveAdLine()
                contentTable.add(removeAdLine)
            }
            contentTable.row()
            val buyVipLine = VipLine()
            contentTable.add(buyVipLine)

        }

        val coin1 = CoinLine(BuyCoinType.coins1)
        val coin2 = CoinLine(BuyCoinType.coins2)
        val coin3 = CoinLine(BuyCoinType.coins3)
        val coin4 = CoinLine(BuyCoinType.coins4)
        val coin5 = CoinLine(BuyCoinType.coins5)
        val coin6 = CoinLine(BuyCoinType.coins6)
        // Rows are added from coins6 down to coins1, so the list shows coin offers in the reverse
        // of their declaration order.
        contentTable.row()
        contentTable.add(coin6)
        contentTable.row()
        contentTable.add(coin5)
        contentTable.row()
        contentTable.add(coin4)
        contentTable.row()
        contentTable.add(coin3)
        contentTable.row()
        contentTable.add(coin2)
        contentTable.row()
        contentTable.add(coin1)
    }

    /**
     * One coin offer row. The init block calls the open bindUI and initUI, so overrides run before
     * a subclass's own initializers. Subclass state set there must live in lateinit fields without
     * initializers, as SavingCoinLine.ui2 does.
     */
    open inner class CoinLine constructor(type: BuyCoinType) : BaseWidget() {
        @JvmField
        val coinType = type
        val produceId = type.produceId
        @JvmField
        val imageName = type.imageName
        @JvmField
        val count = type.count
        @JvmField
        val priceText: String = kotlin.jvm.internal.k_2.j0(produceId, "$" + type.price)

        lateinit var ui: CoinTagProvider

        init {
            bindUI()
            initUI()
        }

        open fun bindUI() {
            GroupCopier.copyStateFromClass(this, "buyCoinLine")
        }

        open fun initUI() {
            ui = CoinTagProvider(0)
            ui.bindViews(this)

            (ui.tagImage as Image).drawable = ImageFactory.getDrawable(imageName)
            (ui.coinsLabel as Label).setText("${count}")
            (ui.buyButton as LabelButton).setText(priceText)
            // popular wins over best, so a type flagged both gets the most-popular label; a type
            // with neither flag hides tagGroup.
            if (coinType.popular) {
                (ui.tagGroup as Group).isVisible = true
                (ui.tagLabel as Label).setText(LorroLix.localization.get2("vstring/label_most_popular"))
            } else if (coinType.best) {
                (ui.tagGroup as Group).isVisible = true
                (ui.tagLabel as Label).setText(LorroLix.localization.get2("vstring/label_best_deal"))
            } else {
                (ui.tagGroup as Group).isVisible = false
            }

            (ui.buyButton as LabelButton).addListener(ButtonClickListener(this))

        }

        /**
         * Greys and disables the buy button and calls beginPurchase before handing produceId to
         * the billing service. Only CoinPurchaseResult turns the button back on, and the purchase
         * starts only when a billing service is present.
         */
        open fun purchase() {
            val callback = CoinPurchaseCallback(this)
            (ui.buyButton as LabelButton).image.color = Color.LIGHT_GRAY
            (ui.buyButton as LabelButton).touchable = Touchable.disabled
            this@BuyDialog.beginPurchase()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl).purchase(produceId, callback)
            }
        }

        inner class CoinPurchaseCallback(val line: CoinLine) : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // Whatever thread the billing callback arrives on, postRunnable moves the UI
                // updates onto the libGDX render thread.
                Gdx.app.postRunnable(CoinPurchaseResult(this, data))
            }
            inner class CoinPurchaseResult(val callback: CoinPurchaseCallback, val data: LorroLixCallback.CallbackData) : Runnable {
                override fun run() {
                    (callback.line.ui.buyButton as LabelButton).image.color = Color.WHITE
                    (callback.line.ui.buyButton as LabelButton).touchable = Touchable.enabled
                    // The row's tag image is the start point of the coin flight; on failure,
                    // resetPurchaseState also runs to undo beginPurchase.
                    this@BuyDialog.showPurchaseResult(data, callback.line.count, callback.line.ui.tagImage as Image)
                    if (!data.result) {
                        this@BuyDialog.resetPurchaseState()
                    }
                }
            }

        }
    }

    /**
     * One bundle row. Properties initialize in declaration order before the init block, so rewards
     * and priceText are ready when initUI reads them; moving them below init would leave them null
     * there.
     */
    open inner class PackLine(packType: BuyPackType) : BaseWidget() {
        @JvmField
        val buyDialog: BuyDialog = this@BuyDialog

        @JvmField
        val packType: BuyPackType = packType

        @JvmField
        val rewards = let {
            // Beginner uses the RewardUtils defaults, and unlisted pack types get an empty list.
            // For example, pack_pro yields 2000 coins, 6 of each booster and 3 unlimitedLife30Min.
            when (packType) {
                BuyPackType.pack_beginner -> RewardUtils.createDefaultRewards()
                BuyPackType.pack_apprentice -> {
                    arrayListOf(Reward(RewardType.coin, 1_000),
                            Reward(RewardType.boosterA, 3),
                            Reward(RewardType.boosterB, 3),
                            Reward(RewardType.boosterC, 3),
                            Reward(RewardType.unlimitedLife30Min, 2))
                }
                BuyPackType.pack_pro -> {
                    arrayListOf(Reward(RewardType.coin, 2_000),
                            Reward(RewardType.boosterA, 6),
                            Reward(RewardType.boosterB, 6),
                            Reward(RewardType.boosterC, 6),
                            Reward(RewardType.unlimitedLife30Min, 3))
                }
                BuyPackType.pack_master -> {
                    arrayListOf(Reward(RewardType.coin, 4_000),
                            Reward(RewardType.boosterA, 10),
                            Reward(RewardType.boosterB, 10),
                            Reward(RewardType.boosterC, 10),
                            Reward(RewardType.unlimitedLife30Min, 5))
                }
                BuyPackType.pack_champion -> {
                    arrayListOf(Reward(RewardType.coin, 12_000),
                            Reward(RewardType.boosterA, 15),
                            Reward(RewardType.boosterB, 15),
                            Reward(RewardType.boosterC, 15),
                            Reward(RewardType.unlimitedLife30Min, 10))
                }
                else -> ArrayList<Reward>()
            }
        }

        @JvmField
        val priceText: String = kotlin.jvm.internal.k_2.j0(packType.produceId, "$" + packType.price)

        lateinit var packUi: PanelViews

        init {
            bindUI()
            initUI()
            // The listener is attached after initUI, once packUi is bound.
            packUi.buyButton.addListener(PurchaseClickListener(this))
        }

        open fun bindUI() {
            GroupCopier.copyStateFromClass(this, "buyPackLine")
        }

        open fun initUI() {
            packUi = PanelViews(1)
            packUi.bindViews(this)

            (packUi.tailWidget as Label).setText(LorroLix.localization.get2(packType.nameKey))
            packUi.buyButton.setText(priceText)

            // Both optional groups start hidden; only an off value or a popular or best flag shows
            // them.
            packUi.finishGroup.isVisible = false
            packUi.buildGroup.isVisible = false

            // A non-null off text shows buildGroup and puts that text in stateNewImage.
            packType.off?.let { off ->
                packUi.buildGroup.isVisible = true
                (packUi.stateNewImage as Label).setText(off)
            }

            (packUi.buildOkButton as Label).setText("x ${RewardUtils.countReward(rewards, RewardType.coin)}")
            // Counts go to views regardless of their names: the line above puts coins in
            // buildOkButton, here boosterA goes in timeLabel, then boosterB in nameLabel, boosterC
            // in buildBg and unlimitedLife30Min in coinImage.
            packUi.timeLabel.setText("x ${RewardUtils.countReward(rewards, RewardType.boosterA)}")
            packUi.nameLabel.setText("x ${RewardUtils.countReward(rewards, RewardType.boosterB)}")
            (packUi.buildBg as Label).setText("x ${RewardUtils.countReward(rewards, RewardType.boosterC)}")
            (packUi.coinImage as Label).setText("x ${RewardUtils.countReward(rewards, RewardType.unlimitedLife30Min)}")

            // Follows the same popular-before-best rule as CoinLine, shown in finishGroup through
            // speedButton.
            if (packType.popular) {
                packUi.finishGroup.isVisible = true
                (packUi.speedButton as Label).setText(LorroLix.localization.get2("vstring/label_most_popular"))
            } else if (packType.best) {
                packUi.finishGroup.isVisible = true
                (packUi.speedButton as Label).setText(LorroLix.localization.get2("vstring/label_best_deal"))
            } else {
                packUi.finishGroup.isVisible = false
            }

        }

        open fun purchase() {}

        fun playEffect() {
            SoundManager.playSound("common/sound.buy.success")
        }

    }

    /**
     * Row for BuyCoinType.removeAd. Its price text is built the same way as CoinLine's, and
     * ui.payload serves as its buy button.
     */
    inner class RemoveAdLine : BaseWidget() {
        @JvmField
        val buyDialog: BuyDialog = this@BuyDialog

        lateinit var ui: LevelGraphBuilder

        init {
            val removeAd = BuyCoinType.removeAd
            val priceText = kotlin.jvm.internal.k_2.j0(removeAd.produceId, "$" + removeAd.price)

            GroupCopier.copyStateFromClass(this, "removeAdLine")

            ui = LevelGraphBuilder(3)
            ui.bindViews(this)

            (ui.payload as LabelButton).setText(priceText)

            (ui.payload as LabelButton).addListener(RemoveAdClickListener(this))
        }
    }

    /**
     * A CoinLine with its own layout and a PopupBinder; it buys through ui2.buyButton and flies
     * coins from ui2.mainImage instead of using ui's views.
     */
    inner class SavingCoinLine(type: BuyCoinType) : CoinLine(type) {
        lateinit var ui2: PopupBinder

        override fun bindUI() {
            GroupCopier.copyStateFromClass(this, "buySavingCoinLine")
        }

        /**
         * Rewrites the time label every frame from DispatchHolder's preferentialTimeText.
         */
        override fun act(delta: Float) {
            super.act(delta)
            (ui2.timeLabel as Label).setText(DispatchHolder.getInstance().preferentialTimeText)
        }

        /**
         * Runs during CoinLine's init; ui2 has no initializer, so the value set here survives the
         * rest of the subclass constructor.
         */
        override fun initUI() {
            super.initUI()
            ui2 = PopupBinder(0)
            ui2.bindActors(this)
        }

        override fun purchase() {
            val callback = SavingCoinPurchaseCallback(this)
            ui2.buyButton.image.color = Color.LIGHT_GRAY
            ui2.buyButton.touchable = Touchable.disabled
            this@BuyDialog.beginPurchase()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl).purchase(produceId, callback)
            }
        }

        inner class SavingCoinPurchaseCallback(val line: SavingCoinLine) : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                Gdx.app.postRunnable(SavingCoinPurchaseResult(this, data))
            }
            inner class SavingCoinPurchaseResult(val callback: SavingCoinPurchaseCallback, val data: LorroLixCallback.CallbackData) : Runnable {
                override fun run() {
                    callback.line.ui2.buyButton.image.color = Color.WHITE
                    callback.line.ui2.buyButton.touchable = Touchable.enabled
                    this@BuyDialog.showPurchaseResult(data, callback.line.count, callback.line.ui2.mainImage)
                    if (data.result) {
                        // On success, savingCoins is stored as 0, and refreshItems re-runs every
                        // row check, including the saving-coin threshold.
                        PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "savingCoins", 0, true)
                        this@BuyDialog.refreshItems()
                    } else {
                        this@BuyDialog.resetPurchaseState()
                    }
                }
            }

        }
    }

    /**
     * Row whose vipButton gets an OpenDialogClickListener; it has no price or billing call of its
     * own.
     */
    inner class VipLine : BaseWidget() {
        lateinit var ui: Activation

        init {
            GroupCopier.copyStateFromClass(this, "buyVipLine")
            ui = Activation(1)
            ui.bindViews(this)
            (ui.vipButton as LabelButton).addListener(OpenDialogClickListener(this))
        }
    }

    /**
     * Beginner bundle: it uses the default rewards, always shows finishGroup, and hands purchase
     * to BeginnerPackDialog.grantBeginnerPack.
     */
    inner class BeginnerPackLine : PackLine(BuyPackType.pack_beginner) {
        override fun bindUI() {
            GroupCopier.copyStateFromClass(this, "beginnerPackLine")
        }

        override fun initUI() {
            super.initUI()
            // Set after super.initUI, which hides finishGroup when the type is neither popular nor
            // best.
            packUi.finishGroup.isVisible = true
        }

        override fun purchase() {
            BeginnerPackDialog.grantBeginnerPack()
        }
    }

    /**
     * Runs after a failed coin purchase; it hides flyRootView and sets busy to true, the opposite
     * of what beginPurchase sets.
     */
    fun resetPurchaseState() {
        (dialogUi.flyRootView as Image).isVisible = false
        this.busy = true
    }

    /**
     * On success, flies coins from the centre of image to bodyView's icon and shows a success
     * toast; otherwise it shows an error toast. The number of flying pieces is the size of the
     * list k_2.flightPieces returns for count.
     */
    fun showPurchaseResult(data: LorroLixCallback.CallbackData, count: Int, image: Image) {
        if (data.result) {
            // Converts the image centre, for example (40, 30) for an 80 by 60 image, into stage
            // coordinates shared with bodyView.iconCenter.
            val from = image.localToStageCoordinates(Vector2(image.width / 2.0f, image.height / 2.0f))
            val to = bodyView!!.iconCenter
            val coins = kotlin.jvm.internal.k_2.flightPieces(count)
            val effect: CoinFlyEffect = CoinFlyEffect(coins.size)
            effect.interval = 0.1f
            effect.delay = 0.3f
            effect.startPos = from
            effect.endPos = to
            effect.flyListener = ItemSelectListener(this, coins)
            effect.onFinish = RefreshAfterAnimTask(this)
            val stage = this.stage
            // Without a stage the animation is skipped, but the toast below is still created.
            if (stage != null) {
                effect.start(stage.root)
            }
            app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_succeed")).show(this.stage)
        } else {
            app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_failed")).showError(this.stage)
        }
    }

    /**
     * Called by each coin row's purchase before billing starts; it shows flyRootView and clears
     * busy.
     */
    fun beginPurchase() {
        (dialogUi.flyRootView as Image).isVisible = true
        this.busy = false
    }

}
