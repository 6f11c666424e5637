package app.ui.items;

import cn.lorrolix.entities.BuyCoinType;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.dialog.BaseDialog;
import app.dialog.SavingCoinPanel;
import app.game.PlayerDataStore;
import app.ui.widgets.ImageSliderActor;

/**
 * Item that shows saved coins, with a progress bar whose maximum is the savingCoin purchase count.
 * The add button appears once the savings reach that count. Both constructors build the item
 * disabled and ignore the int argument, so ItemClickListener drops clicks and the panel opens only
 * if onActivate is called directly or enabled is set to true.
 */
public final class SavingCoinItem extends ItemBase {
    public ImageSliderActor progressBar;

    public SavingCoinItem(int i) {
        super(false);
    }

    public SavingCoinItem() {
        super(false);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromClass(this, "mySavingCoinItem");
    }

    @Override
    public final void refresh() {
        count = PlayerDataStore.getInstance().getSavingCoins();
        numLabel.setText("" + count);
        progressBar.setProgress(count);
        // The button appears once the savings reach the target. For example, with a target of 100,
        // 99 coins hide the button and 100 show it.
        addButton.setVisible(count >= BuyCoinType.savingCoin.count);
    }

    @Override
    public final void initUI() {
        super.initUI();
        progressBar = (ImageSliderActor) findActor("progressBar");
        // The maximum must be set before refresh, which the base constructor calls right after
        // initUI.
        progressBar.maxValue = BuyCoinType.savingCoin.count;
        progressBar.setProgress(0.0F);
    }

    @Override
    public final void onActivate() {
        SoundManager.playSound("common/sound.panel.in");
        BaseDialog dialog = new SavingCoinPanel();
        dialog.show(getStage(), 1);
        dialog.setCloseCallback(onClose);
    }
}
