/*
 * Base for elements that can be hit, fall and be selected only while none of the cover, jelly,
 * obstacle and lock layers is set. All three checks repeat the same test and are final, so
 * subclasses can change the layers but not these rules.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match3.GameElement;
import app.result.GameContainer;

public abstract class AbstractBlockedElement extends GameElement {

    @Override
    public  final boolean canBeHit() {
        return !anyNonNull(this.cover, this.jelly, this.obstacle, this.lock);
    }

    @Override
    final public  boolean isFalling()  {
        return !anyNonNull(this.cover, this.jelly, this.obstacle, this.lock);
    }

    @Override
    final public  boolean isSelectable() {
        return !anyNonNull(this.cover, this.jelly, this.obstacle, this.lock);
    }

    public AbstractBlockedElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
    }

    public AbstractBlockedElement() {
        super();
    }
}
