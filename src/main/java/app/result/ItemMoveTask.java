/*
 * A runnable that moves a game element onto the cell held by a target element, puts it in the
 * board state and the board layer, and removes the target.
 */
package app.result;

import app.common.SoundManager;
import app.match3.GameElement;

public final class ItemMoveTask implements Runnable {
    public final GameContainer container;
    public final GameElement element;
    public final GameElement target;

    public ItemMoveTask(GameContainer container, GameElement element, GameElement target) {
        this.container = container;
        this.element = element;
        this.target = target;
    }

    @Override
    public final void run() {
        element.posX = target.posX;
        element.posY = target.posY;
        // The grid position is copied first. For example, a target at (2, 3) first places the
        // element at (152, 228).
        element.setPosition(target.posX * 76.0F, target.posY * 76.0F);
        container.gameState.putCell(target.posX, target.posY, element);
        // This replaces the grid-based position with the target's actual actor position, so the
        // element lands exactly where the target was drawn.
        element.setPosition(target.getX(), target.getY());
        container.boardLayer.addElement(element);
        element.onTouch();
        // The target is removed after the cell has been given to the element, so the cell is never
        // left pointing at the removed actor.
        target.remove();
        SoundManager.playSound("common/sound.winstreak.upgrade");
    }
}
