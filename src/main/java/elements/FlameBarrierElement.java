/*
 * Barrier variant that keeps the level counting and matching rules of BarrierElement but shows
 * flame-styled popups and uses its own renderer. Copies stay of this class and carry the level
 * over.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match3.GameElement;
import app.result.GameContainer;
import app.element.view.BarrierFBView;

public final class FlameBarrierElement extends BarrierElement {
    @Override
    public final void onPostAct() {
        // Uses the same mapping as the parent with an FB infix. Level 5 shows
        // eleBarrierExplodeFB6, while level 0 and any level outside 1 to 5 show
        // eleBarrierExplodeFB.
        int level = this.barrierLevel;
        if (level == 5) {
            this.showPopupText("eleBarrierExplodeFB6");
        } else if (level == 4) {
            this.showPopupText("eleBarrierExplodeFB5");
        } else if (level == 3) {
            this.showPopupText("eleBarrierExplodeFB4");
        } else if (level == 2) {
            this.showPopupText("eleBarrierExplodeFB3");
        } else if (level == 1) {
            this.showPopupText("eleBarrierExplodeFB2");
        } else {
            this.showPopupText("eleBarrierExplodeFB");
        }

    }

    @Override
    public final GameElement copyElement() {
        GameElement copy = (GameElement)(new FlameBarrierElement(this.posX, this.posY, this.elementType));
        copy.bindScreen(this.gameScreen);
        ((FlameBarrierElement)copy).barrierLevel = this.barrierLevel;
        copyLayers(this, copy);
        return copy;
    }

    @Override
    public final void createRenderer()
    {
        renderer = new BarrierFBView(this);
    }

    public FlameBarrierElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public FlameBarrierElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        // The parent constructor derives barrierLevel from the type.
        super(posX, posY, type, gameScreen);
    }
}
