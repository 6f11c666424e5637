/*
 * Inert cell that draws nothing, never falls, is never free and is never blocked by another
 * element.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.match3.GameElement;
import app.result.GameContainer;

public final class PlaceholderElement extends GameElement {

    @Override
    public final void draw(Batch batch, float parentAlpha) {
    }

    @Override
    public final boolean allowsFall() {
        return false;
    }

    @Override
    public final boolean isFree() {
        return false;
    }

    @Override
    public final boolean isBlockedBy(GameElement another) {
        return false;
    }

    @Override
    public final GameElement copyElement() {
        // Copies only the position, type and screen, passing the screen to the constructor; no
        // layers are carried over.
        return (GameElement)(new PlaceholderElement(this.posX, this.posY, this.elementType, this.gameScreen));
    }

    public PlaceholderElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
    }
}
