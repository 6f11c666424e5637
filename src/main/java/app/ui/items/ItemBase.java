/*
 * Base for counter items, placed at the top centre of the stage. The constructor fixes the set-up
 * order: the subclass's bindUI copies the layout in, initUI looks up the shared child actors,
 * refresh fills them in, and then a click listener is attached. Subclasses supply bindUI and
 * refresh, and may override initUI to find extra actors and onActivate to react to clicks.
 */
package app.ui.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.screen.ScreenSize;
import app.ui.widgets.BaseWidget;

public abstract class ItemBase extends BaseWidget {
    /**
     * The value last loaded by refresh. LifeItem and FbLifeItem compare it with the cap of 8.
     */
    public int count;
    public Label numLabel;
    public Actor icon;
    public Actor addButton;
    public Runnable onClick;
    public Runnable onClose;
    public boolean enabled;

    public ItemBase(boolean enabled) {
        super();
        this.enabled = false;
        this.enabled = enabled;
        // bindUI, initUI and refresh run inside the super constructor, before the subclass's field
        // initialisers and constructor body. Overrides must not depend on subclass state, and
        // fields they assign must have no initialiser, or the initialiser would overwrite the
        // value.
        this.bindUI();
        this.initUI();
        Vector2 stageOffset = new Vector2(ScreenSize.stageWidth / 2.0F - this.getWidth() / 2.0F, ScreenSize.stageHeight - this.getHeight());
        Vector2 iconCenter = this.icon.localToAscendantCoordinates(this, new Vector2(this.icon.getWidth() / 2.0F, this.icon.getHeight() / 2.0F));
        iconCenter.add(stageOffset);
        this.refresh();
        this.addListener(new ItemClickListener(this));
    }

    public abstract void bindUI();
    public abstract void refresh();

    public final Vector2 getIconCenter() {
        return icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2.0F, icon.getHeight() / 2.0F));
    }

    /**
     * Expects child actors named numLabel, img and add. If the add actor is missing, this line
     * throws a NullPointerException.
     */
    public void initUI() {
        numLabel = findActor("numLabel");
        icon = findActor("img");
        addButton = findActor("add");
        addButton.setVisible(enabled);
    }

    public void onActivate() {}

    /**
     * Reloads the values, then starts fully transparent and fades in over 0.2 s after a 0.5 s
     * delay.
     */
    public final void animateIn() {
        refresh();
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.delay(0.5F), Actions.alpha(1.0F, 0.2F, Interpolation.pow2Out)));
    }

    /**
     * Fades out over 0.1 s by lowering alpha only; the actor itself is not removed.
     */
    public final void hide() {
        addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F, Interpolation.pow2In)));
    }

}
