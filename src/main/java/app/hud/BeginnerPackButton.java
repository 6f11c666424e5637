/*
 * Menu button on the "btnBeginnerPack" layout whose refresh always loops the "active" animation.
 */
package app.hud;

public final class BeginnerPackButton extends MenuButton {

    public BeginnerPackButton() {
        super("btnBeginnerPack");
    }

    @Override
    public final void refresh() {
        spine.setAnimation("active", true);
    }
}
