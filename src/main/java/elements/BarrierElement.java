/*
 * Barrier tile whose barrierLevel counts its remaining hits. The constructor that takes a screen
 * derives the level from the element type, each refreshState lowers it by one, and the tile allows
 * matching once the level is 1 or less. onPostAct shows a popup chosen by the current level, and
 * processLayers clears the level at once.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;

import app.common.SoundManager;
import app.match3.GameElement;
import app.result.GameContainer;
import app.element.view.BarrierView;

public class BarrierElement extends GameElement {
    /**
     * Stays 0 when built without a screen or with a type outside barrier through barrier6;
     * copyElement sets it explicitly.
     */
    public int barrierLevel;

    public BarrierElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public final ElementType getElementType() {
        return ElementType.barrier;
    }

    @Override
    public final  boolean allowsMatch() {
        // barrier3 starts at 3, so two refreshState calls bring it to 1, and matching becomes
        // allowed.
        return  barrierLevel <= 1;
    }

    @Override
    public final void onPreAct()
    {
        SoundManager.playSound("game/sound.barrier.crush");
    }

    @Override
    public  void onPostAct() {

        // The popup suffix is the level plus one, so level 5 gives eleBarrierExplode6. Level 0,
        // level 6 and any other level fall through to the plain name.
        int level = this.barrierLevel;
        if (level == 5) {
            this.showPopupText("eleBarrierExplode6");
        } else if (level == 4) {
            this.showPopupText("eleBarrierExplode5");
        } else if (level == 3) {
            this.showPopupText("eleBarrierExplode4");
        } else if (level == 2) {
            this.showPopupText("eleBarrierExplode3");
        } else if (level == 1) {
            this.showPopupText("eleBarrierExplode2");
        } else {
            this.showPopupText("eleBarrierExplode");
        }

    }

    @Override
    public final  void refreshState() {
         // Decrements before the parent's refresh runs, so the parent already sees the lowered
         // level.
         --this.barrierLevel;
        super.refreshState();
    }

    @Override
    public  final  boolean isSupportedBy(GameElement another) { return true; }

    @Override
    public  GameElement copyElement() {
        // The three-argument constructor derives no level, so the level is copied after
        // construction.
        GameElement ele = (GameElement)(new BarrierElement(this.posX, this.posY, this.elementType));
        ele.bindScreen(this.gameScreen);
        ((BarrierElement)ele).barrierLevel = this.barrierLevel;
        copyLayers(this, (GameElement)ele);
        return (GameElement)ele;
    }

    public BarrierElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
        if (type == ElementType.barrier) {
            this.barrierLevel = 1;
        } else if (type == ElementType.barrier2) {
            this.barrierLevel = 2;
        } else if (type == ElementType.barrier3) {
            this.barrierLevel = 3;
        } else if (type == ElementType.barrier4) {
            this.barrierLevel = 4;
        } else if (type == ElementType.barrier5) {
            this.barrierLevel = 5;
        } else if (type == ElementType.barrier6) {
            this.barrierLevel = 6;
        }

    }

    @Override
    public final void processLayers()
    {
        barrierLevel = 0;
        super.processLayers();
    }

    @Override
    public void createRenderer()
    {
        renderer = new BarrierView(this);
    }
}
