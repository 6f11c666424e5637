/*
 * Builds a sliding shop panel for one booster type. It fills the title and description from
 * localization and places a vertically scrolling table inside contentGroup. The table holds three
 * offers: 1, 5 and 10 boosters at price, price5 and price10. It also plays a looping help
 * animation chosen by type. Each BoosterOffer binds its own copied layout, shows the booster
 * image, count and price, and puts a BuyButtonListener on the price button. EnableTouchRunnable
 * reads an offer's owner, booster, count, price and lineUi to charge coins, grant boosters and
 * re-enable the button. ActivateRunnable reads its owner to mark the dialog purchased and hide it.
 */
package app.dialog;

import cn.lorrolix.match3.core.enums.BoosterType;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.core.MatchHelper;
import app.core.RewardBinder;
import app.ui.widgets.AdButton;
import app.ui.widgets.BaseWidget;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;

import app.toast.Toast;

public final class BuyBoosterDialog extends SlidingPanelDialog {

    public final RewardBinder ui = new RewardBinder(0);
    public final BoosterType boosterType;
    /**
     * Cleared once a pack is being bought.
     */
    public boolean canBuy = true;
    /**
     * Set once a pack was bought, before the dialog hides.
     */
    public boolean purchased;

    public BuyBoosterDialog(BoosterType boosterType) {
        super(true);
        this.boosterType = boosterType;
    }

    @Override
    public void bindUI() {
        // The layout is copied into this group first, so bindActors can then find the actors it
        // names.
        GroupCopier.copyStateFromName(this, "ui/dialog/buy_booster_dialog.xml");
        ui.bindActors(this);
    }

    @Override
    public void initUI() {
        RewardBinder ui = this.ui;
        final BoosterType boosterType = this.boosterType;
        ((Label) ui.titleLabel).setText(LorroLix.localization.get(boosterType.name));
        ((Label) ui.descLabel).setText(LorroLix.localization.get(boosterType.desc));

        Table ss = new Table();
        ScrollPane pane = new ScrollPane(ss);
        // Horizontal scrolling is off and vertical scrolling is on, so the offers stack and scroll
        // up and down only.
        pane.setScrollingDisabled(true, false);
        // The pane fills contentGroup, anchored at its lower left corner.
        pane.setSize(((Group) ui.contentGroup).getWidth(), ((Group) ui.contentGroup).getHeight());
        pane.setPosition(0f, 0f);
        ((Group) ui.contentGroup).addActor(pane);

        BoosterOffer lineItem1 = new BoosterOffer(boosterType, 1, boosterType.price);
        BoosterOffer lineItem2 = new BoosterOffer(boosterType, 5, boosterType.price5);
        BoosterOffer lineItem3 = new BoosterOffer(boosterType, 10, boosterType.price10);
        // A row break before each add gives every offer its own row.
        ss.row();
        ss.add(lineItem1);
        ss.row();
        ss.add(lineItem2);
        ss.row();
        ss.add(lineItem3);

        // Any booster type other than cross and bomb uses this image.
        String boosterHelperImage = "help/helpBoosterRemoveOne";
        if (boosterType == BoosterType.cross) {
            boosterHelperImage = "help/helpBoosterCross";
        } else if (boosterType == BoosterType.bomb) {
            boosterHelperImage = "help/helpBoosterBomb";
        }

        SpineActor boosterHelper = new SpineActor(boosterHelperImage, 0.6f);
        boosterHelper.setAnimation("help", true);
        ((Group) ui.helpGroup).addActor(boosterHelper);
        // Centred after it is added, so the animation sits within helpGroup.
        ImageFactory.centerActor(boosterHelper);

        addItems(false, true);
        // Slides in only after all the content above has been built.
        slideIn();
    }

    /**
     * Tells the player that the coins do not reach the price.
     */
    public final void showNotEnoughCoins() {
        new Toast(LorroLix.localization.get2("vstring/msg_coin_not_enough")).show(getStage());
    }

    /**
     * One purchasable line; owner holds the enclosing dialog, so runnables given only the line can
     * still reach the dialog.
     */
    public final class BoosterOffer extends BaseWidget {
        public final int price;
        public final MatchHelper lineUi = new MatchHelper(1);
        public final BuyBoosterDialog owner;
        public final BoosterType booster;
        public final int count;

        public BoosterOffer(BoosterType booster, int count, int price) {
            this.owner = BuyBoosterDialog.this;

            this.booster = booster;
            this.count = count;
            this.price = price;

            GroupCopier.copyStateFromClass(this, "buyBoosterLine");
            // Binds lineUi to the copied layout; the image, count label (for example "x 5") and
            // price text set below depend on this binding.
            lineUi.bindActors(this);
            ((Image) lineUi.first).setDrawable(ImageFactory.getDrawable(booster.image));
            ((Label) lineUi.second).setText("x " + count);
            ((AdButton) lineUi.level).setText("" + price);
            ((AdButton) lineUi.level).addListener(new BuyButtonListener(this));
        }
    }
}
