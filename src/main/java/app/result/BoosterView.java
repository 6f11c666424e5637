/*
 * A group that shows the three booster buttons in a match-three level and keeps each one in step
 * with the player's stored counts and unlock level. The constructor copies a "boosterView" layout
 * and places one BoosterItem on each of three template actors. It keys the items by BoosterType in
 * items and gives each a touch listener. Each BoosterItem reads its count from the player's
 * settings under the booster code and decides its look from the unlock rules in refresh. The
 * view's refreshCounts and reset update all items at once.
 */
package app.result;

import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.match3.core.entity.PassCondition;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.PreferencesHelper;
import app.core.BoosterBinder;
import app.core.ViewBinder;
import app.game.PlayerDataStore;
import app.match3.GameContext;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

public final class BoosterView extends Group {
    public final GameContext gameContext;
    /**
     * The map is keyed by BoosterType with BoosterItem values, and it holds exactly the three
     * items created in the constructor.
     */
    public final HashMap items;
    /**
     * reset sets this to null. Nothing else shown here assigns it.
     */
    public BoosterItem selected;

    public BoosterView(GameContext context) {
        ViewBinder context2 = new ViewBinder(0);
        this.gameContext = context;
        PassCondition levelData = context.board.passCondition;
        this.items = new HashMap();
        // The layout must be copied before bindActors, because the binder looks up the template
        // actors that the positions below are read from.
        GroupCopier.copyStateFromClass(this, "boosterView");
        context2.bindActors(this);
        BoosterItem removeOne = new BoosterItem(BoosterType.removeOne);
        BoosterItem swap = new BoosterItem(BoosterType.cross);
        BoosterItem bomb = new BoosterItem(BoosterType.bomb);
        removeOne.setPosition(((Group)context2.listener).getX(), ((Group)context2.listener).getY());
        swap.setPosition(((Group)context2.context).getX(), ((Group)context2.context).getY());
        bomb.setPosition(((Group)context2.target).getX(), ((Group)context2.target).getY());
        this.addActor(removeOne);
        this.addActor(swap);
        this.addActor(bomb);
        removeOne.addListener(new BoosterTouchListener(this, removeOne));
        swap.addListener(new BoosterTouchListener(this, swap));
        bomb.addListener(new BoosterTouchListener(this, bomb));
        this.items.put(BoosterType.removeOne, removeOne);
        this.items.put(BoosterType.cross, swap);
        this.items.put(BoosterType.bomb, bomb);
    }

    /**
     * reset stops any highlight animation on every item, returns its scale to 1 and sets full
     * opacity at once. Zero duration makes the alpha apply in a single step.
     */
    public final void reset() {
        this.selected = null;
        
        for (Object o_t : this.items.keySet()) {
            BoosterType bt = (BoosterType) o_t;
            BoosterBinder binder = ((BoosterItem)this.items.get(bt)).binder;
            ((Image)binder.highlightImage).clearActions();
            ((Image)binder.highlightImage).setScale(1.0F);
            ((Image)binder.highlightImage).addAction(Actions.alpha(1.0F, 0.0F));
        }
    }

    /**
     * setCount writes the stored value back and calls refresh only when the item is available.
     * Locked items keep their old label and look.
     */
    public final void refreshCounts() {
        for (Object key : this.items.keySet()) {
            BoosterType boosterType = (BoosterType) key;
            PlayerDataStore store = PlayerDataStore.getInstance();
            ((BoosterItem)this.items.get(boosterType)).setCount(PreferencesHelper.getInt(store.settings, boosterType.code));
        }

    }

    /** refreshCounts under the name the booster buttons use. */
    public final void refreshBoosters() {
        refreshCounts();
    }

    /**
     * A single booster button. type, unlockingLevel and binder are fixed at construction, while
     * count and available are read again from storage on every refresh.
     */
    public final class BoosterItem extends Group {
        public int count;
        public final BoosterType type;
        public boolean available;
        public final boolean unlockingLevel;
        public final BoosterBinder binder;

        /**
         * The count comes from the settings under the booster code, and the label always shows it,
         * even while the button is locked.
         */
        public final void refresh() {
            PlayerDataStore store = PlayerDataStore.getInstance();
            this.count = PreferencesHelper.getInt(store.settings, this.type.code);
            // The check uses the next level to play. For example, with pass level 4 and unlock
            // level 5, 4 + 1 >= 5, so the booster is available.
            this.available = PlayerDataStore.getInstance().loadUser().getPassLevel() + 1 >= this.type.unlockedLevel;

            ((Label)this.binder.numLabel).setText(this.count + "");
            if (this.available) {
                ((Group)this.binder.openGroup).setVisible(true);
                ((ImageButton)this.binder.boosterLockedButton).setVisible(false);
                // On its unlocking level the booster shows the unlimited image in place of a count
                // or an add icon.
                if (this.unlockingLevel) {
                    ((Image)this.binder.unlimitedImage).setVisible(true);
                    ((Group)this.binder.numGroup).setVisible(false);
                    ((Image)this.binder.boosterAddImage).setVisible(false);
                } else {
                    ((Image)this.binder.unlimitedImage).setVisible(false);
                    if (this.count <= 0) {
                        ((Image)this.binder.boosterAddImage).setVisible(true);
                        ((Group)this.binder.numGroup).setVisible(false);
                    } else {
                        ((Image)this.binder.boosterAddImage).setVisible(false);
                        ((Group)this.binder.numGroup).setVisible(true);
                    }
                }
            } else {
                ((Group)this.binder.openGroup).setVisible(false);
                ((ImageButton)this.binder.boosterLockedButton).setVisible(true);
            }

        }

        /**
         * When the item is not available this does nothing, and storage is left unchanged.
         */
        public final void setCount(int count) {
            if (this.available) {
                // Negative counts are stored as 0. For example, setCount(-2) stores 0, and refresh
                // then shows the add image instead of a number.
                if (count < 0) {
                    count = 0;
                }

                PlayerDataStore store = PlayerDataStore.getInstance();
                PreferencesHelper.putInt(store.settings, this.type.code, count, true);
                // refresh reads the value just written, so the display matches storage.
                this.refresh();
            }

        }

        /** A booster can be tapped once it is unlocked. */
        public final boolean getClickable() {
            return available;
        }

        /** On the level that unlocks it, a booster costs nothing. */
        public final boolean getUnlimited() {
            return unlockingLevel;
        }

        /** The booster's layout, whose highlight pulses while it is selected. */
        public final BoosterBinder getUi() {
            return binder;
        }

        /** The highlight shows which booster is selected. */
        public final void showSelected() {
            ((Image) binder.highlightImage).setVisible(true);
        }

        public BoosterItem(BoosterType type) {

            super();
            this.binder = new BoosterBinder(0);
            this.type = type;
            // The constructor reads the outer view's gameContext, so that field has to be set
            // before the items are created. BoosterView assigns it before making them.
            this.unlockingLevel = BoosterView.this.gameContext.board.level == type.unlockedLevel;
            GroupCopier.copyStateFromClass(this, "boosterItem");
            this.binder.bindActors(this);
            ((ImageButton)this.binder.boosterImage).getStyle().imageUp = ImageFactory.getDrawable(type.image);
            ((Label)this.findActor("word")).setText(LorroLix.localization.getString(type.name));
            this.refresh();
            this.setName(type.code);
        }
    }
}
