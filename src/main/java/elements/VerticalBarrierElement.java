/*
 * Multi-hit barrier that carries a vertical magic effect. barrierCount starts from the element
 * type and drops by one per refreshState. At a count of 1 the barrier counts as a bomb, can be
 * matched and releases its magic. Each hit, and the final clear in processLayers, also triggers
 * the view's explode animation.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.MagicEffect;
import app.board.input.MagicEffectFactory;
import app.result.GameContainer;
import app.element.view.VerticalBarrierView;

public final class VerticalBarrierElement extends GameElement {

    public  int barrierCount;

    public VerticalBarrierElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    @Override
    public final void refreshState() {
        // 砸了一次
        super.refreshState();
        // Lowers the count only after the parent refresh, so the parent sees the count from before
        // this hit. The cast below needs the renderer that createRenderer sets.
        --barrierCount;
        ((VerticalBarrierView)renderer).playExplode();
    }

    @Override
    public final float actionDelay() {
        return isMatchable ? 1.0F : 0.2F;
    }

    @Override
    public final MagicEffect getMagic() {
        // Other counts withhold the magic unless the state allows or forces it, so
        // verticalBarrier3 yields it only after two hits.
        return  barrierCount == 1 || state.magicAllowed || state.magicForced ? super.getMagic() : null;
    }

    @Override
    public final boolean allowsMatch() {
        return  barrierCount <= 1;
    }

    @Override
    public final boolean isSupportedBy(GameElement another) { return true; }

    @Override
    public final GameElement copyElement() {
        VerticalBarrierElement ele = new VerticalBarrierElement(this.posX, this.posY, this.elementType);
        ele.bindScreen(this.gameScreen);
        ele.barrierCount = this.barrierCount;
        copyLayers(this, (GameElement)ele);
        return (GameElement)ele;
    }

    @Override
    public final void processLayers()
    {
        super.processLayers();
        // Unlike the hit path, the count is zeroed after the parent runs, and then the explode
        // animation plays.
        barrierCount = 0;
        ((VerticalBarrierView)renderer).playExplode();
    }

    @Override
    public final void createRenderer()
    {
        renderer = new VerticalBarrierView(this);
    }

    @Override
    public final  void onPreAct()
    {
        SoundManager.playSound("game/sound.bomb.barrier.crush");
    }

    @Override
    public final boolean isBomb() {
        return  barrierCount == 1;
    }

    public VerticalBarrierElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
        if (type == ElementType.verticalBarrier) {
            this.barrierCount = 1;
        } else if (type == ElementType.verticalBarrier2) {
            this.barrierCount = 2;
        } else if (type == ElementType.verticalBarrier3) {
            this.barrierCount = 3;
        } else if (type == ElementType.verticalBarrier4) {
            this.barrierCount = 4;
        }

        // Only this constructor sets the count from the type and attaches the vertical effect. The
        // three-argument constructor leaves the count at 0 until copyElement assigns it.
        this.setMagic(MagicEffectFactory.createEffect(MagicType.vertical));
    }
}
