/*
 * Shows the player's saving coins against the savingCoin cap. initUI hides firstGroup, fills the
 * info and amount labels, and switches to a full idle animation when savings reach the cap. It
 * sets the counter through refreshCount, which SaveCoinsRunnable also calls after storing new
 * savings. The buy button opens a BuyDialog and closes this one when that dialog closes; the close
 * button simply hides it. Showing and hiding are 0.2 s fades, and hiding removes the dialog from
 * the stage after the callback.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import app.common.GroupCopier;
import app.core.PopupBinder;
import app.game.PlayerDataStore;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class SavingCoinDialog extends BaseDialog {
    public final int infoValue;
    public final PopupBinder savingUi = new PopupBinder(2);

    public SavingCoinDialog(int infoValue) {
        super(false);
        this.infoValue = infoValue;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/success_show_saving_coin_dialog.xml");
    }

    @Override
    public void initUI() {
        PopupBinder ui = this.savingUi;
        ui.bindActors(this);
        // Hidden here; ShowSavingsRunnable makes it visible again.
        ui.firstGroup.setVisible(false);

        ((Label) ui.infoLabel).setText(LorroLix.localization.format("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count));
        ((Label) ui.amountLabel).setText(infoValue);
        // Only the full state changes the animation; below the cap, the layout's own animation
        // stays.
        if (PlayerDataStore.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count) {
            ((SpineActor) ui.auxActor).setAnimation("fullIdle2", true);
        }
        refreshCount();
    }

    @Override
    public void addListeners() {
        PopupBinder ui = this.savingUi;

        ((LabelButton) ui.buyButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseDialog dialog = new BuyDialog(true);
                dialog.show(getStage(), 1);
                // Set after show: when the buy dialog closes, this dialog hides with its own
                // callback, so both go together.
                dialog.setOnClose(new Runnable() {
                    @Override
                    public void run() {
                        hide(closeCallback);
                    }
                });
            }
        });

        ui.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide(closeCallback);
            }
        });
    }

    @Override
    public void hide(Runnable callback) {
        // Fades out over 0.2 s, runs the callback through NullSafeRunnable so a null callback is
        // allowed, then removes this actor.
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(new NullSafeRunnable(callback)), Actions.removeActor()));
    }

    @Override
    public void showWithFade() {
        // Starts transparent and fades to full alpha in 0.2 s.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)));
    }

    public void refreshCount() {
        int savingCoins = PlayerDataStore.getInstance().getSavingCoins();
        // Stored values above the cap display as the cap; for example, 1200 with a cap of 1000
        // shows 1000.
        savingCoins = savingCoins > BuyCoinType.savingCoin.count ? BuyCoinType.savingCoin.count : savingCoins;

        PopupBinder ui = this.savingUi;
        ui.countLabel.setText(savingCoins);

        // At the cap, the full label replaces the number; below it, the number is shown.
        if (savingCoins >= BuyCoinType.savingCoin.count) {
            ((Label) ui.fullLabel).setVisible(true);
            ui.countLabel.setVisible(false);
        } else {
            ((Label) ui.fullLabel).setVisible(false);
            ui.countLabel.setVisible(true);
        }
    }
}
