package app.dialog;

import app.billing.BillingServiceImpl;
import app.common.GroupCopier;
import app.common.SoundManager;
import app.game.PlayerDataStore;
import app.ui.widgets.ImageSliderActor;
import app.ui.widgets.LabelButton;
import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

/**
 * The saving-coins jar of the top bar. Winning levels fills it; once it holds the bundle's count
 * it can be bought open (the "pf_saving_coin" product, through LorroLix.billingService; with no
 * billing service nothing is bought). The bought coins then wait as pendingCoins until the player
 * collects them: ten steps (CoinRewardRunnable) move them from the jar onto the coin counter, and
 * the panel cannot close meanwhile.
 */
public final class SavingCoinPanel extends SlidingPanelDialog {
    public final Views views = new Views();
    public int pendingCoins;
    public boolean collecting;
    public boolean closeable = true;

    public SavingCoinPanel() {
        super(true);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/saving_coin_dialog.xml");
    }

    @Override
    public final void initUI() {
        views.savingBar = findActor("savingBar");
        views.savingLabel = findActor("savingLabel");
        views.buyButton = findActor("buy");
        views.collectButton = findActor("collect");
        views.savingBar.maxValue = BuyCoinType.savingCoin.count;
        views.buyButton.setText(kotlin.jvm.internal.k_2.j0(BuyCoinType.savingCoin.produceId, "$" + BuyCoinType.savingCoin.price));
        refreshSaving();
        updateState();
        addItems(false, false);
        slideIn();
    }

    @Override
    public final void addListeners() {
        views.buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                if (LorroLix.billingService == null) {
                    return;
                }
                views.buyButton.image.setColor(Color.LIGHT_GRAY);
                views.buyButton.setTouchable(Touchable.disabled);
                closeable = false;
                ((BillingServiceImpl) LorroLix.billingService).purchase(BuyCoinType.savingCoin.produceId, new PurchaseResult());
            }
        });
        views.collectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                collect();
            }
        });
    }

    @Override
    public void hide(Runnable callback) {
        if (closeable) {
            super.hide(callback);
        }
    }

    /**
     * Shows the coins in the jar on the bar and the label.
     */
    public final void refreshSaving() {
        int saving = PlayerDataStore.getInstance().getSavingCoins();
        views.savingBar.setValue(saving);
        views.savingLabel.setText(saving);
    }

    /**
     * Bought coins waiting: only "collect". Otherwise "buy", while the jar is full.
     */
    public final void updateState() {
        views.collectButton.setVisible(pendingCoins > 0);
        views.collectButton.setTouchable(Touchable.enabled);
        views.buyButton.setVisible(pendingCoins == 0
                && PlayerDataStore.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count);
    }

    /**
     * Moves pendingCoins onto the coin counter in ten steps, 0.1 s apart; the last step takes the
     * remainder and ends the collection.
     */
    public final void collect() {
        if (collecting || pendingCoins <= 0) {
            return;
        }
        collecting = true;
        closeable = false;
        views.collectButton.setTouchable(Touchable.disabled);
        int step = pendingCoins / 10;
        for (int i = 0; i < 10; i++) {
            int count = i < 9 ? step : pendingCoins - step * 9;
            addAction(Actions.delay(0.1f * i, Actions.run(new CoinRewardRunnable(this, count, i))));
        }
    }

    public static final class Views {
        public ImageSliderActor savingBar;
        public Label savingLabel;
        public LabelButton buyButton;
        public LabelButton collectButton;
    }

    /**
     * Billing may answer on another thread; the result is shown on the render thread.
     */
    public final class PurchaseResult implements LorroLixCallback {
        @Override
        public void callback(final LorroLixCallback.CallbackData data) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    views.buyButton.image.setColor(Color.WHITE);
                    views.buyButton.setTouchable(Touchable.enabled);
                    closeable = true;
                    if (data.result) {
                        SoundManager.playSound("common/sound.buy.success");
                        pendingCoins = PlayerDataStore.getInstance().getSavingCoins();
                        updateState();
                        new app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_succeed")).show(getStage());
                    } else {
                        new app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_failed")).show(getStage());
                    }
                }
            });
        }
    }
}
