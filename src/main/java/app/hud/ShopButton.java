/*
 * Gate button for the shop with required level 1; it never becomes active, because it keeps the
 * base checkUnlocked.
 */
package app.hud;

public final class ShopButton extends LevelGateButton {

    public ShopButton() {
        super("new_Shop", 1, "btnShop");
    }
}
