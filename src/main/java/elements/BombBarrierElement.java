/*
 * Multi-hit barrier that carries a grid magic effect. bombLevel starts from the element type and
 * drops by one on each refreshState. At level 1 the barrier counts as a bomb, can be matched and
 * hands out its magic. onPostAct spawns an explosion animation at the element's center, chosen by
 * the level.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import app.common.ActorFactory;
import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.MagicEffect;
import app.board.input.MagicEffectFactory;
import app.result.GameContainer;
import app.element.view.BombBarrierView;

public final class BombBarrierElement extends GameElement {


    /**
     * The screen constructor sets it to 1 through 4 for bombBarrier through bombBarrier4. It stays
     * 0 for other types and for the three-argument constructor.
     */
    public  int bombLevel;

    @Override
    public final void onPreAct() {
        SoundManager.playSound("game/sound.bomb.barrier.crush");
    }

    @Override
    public final ElementType getElementType() {
        return ElementType.bombBarrier;
    }

    @Override
    public final float actionDelay() {
        return 0.6F;
    }

    @Override
    public final void onPostAct() {
        // Level 0 plays explode1, level 1 plays explode2 and level 2 plays explode3. Every other
        // value, including 3, 4 and negatives, plays explode4.
        String animName = this.bombLevel == 0 ? "explode1" : (this.bombLevel == 1 ? "explode2" : (this.bombLevel == 2 ? "explode3" : "explode4"));
        // Converts the local center (half the width, half the height) to stage coordinates, so the
        // animation lands on the tile.
        Vector2 vec2 = this.localToStageCoordinates(new Vector2((float)this.getWidth() / (float)2.0F, (float)this.getHeight() / (float)2.0F));
        ActorFactory.addNamedActorToStage("game/eleBombBarrier", (String)null, animName, vec2.x, vec2.y, this.gameScreen.getStage());
    }

    @Override
    public final void refreshState() {
        --this.bombLevel;
        super.refreshState();
    }

    @Override
    public final boolean allowsMatch() {
        return  this.bombLevel <= 1;
    }

    @Override
    public final boolean isSupportedBy(GameElement another) { return true; }

    @Override
    public final GameElement copyElement() {
        GameElement ele = (new BombBarrierElement(this.posX, this.posY, this.elementType));
        ele.bindScreen(this.gameScreen);
        ((BombBarrierElement)ele).bombLevel = this.bombLevel;
        copyLayers(this, (GameElement)ele);
        return (GameElement)ele;
    }

    @Override
    public final MagicEffect getMagic() {
        // Outside level 1 the magic is withheld unless the state allows or forces it, so
        // bombBarrier3 yields it only after two hits.
        return  this.bombLevel == 1 || this.state.magicAllowed || this.state.magicForced ? super.getMagic() : null;
    }

    @Override
    public final void processLayers()
    {
        // Zeroes the level before the parent processes layers, so isBomb and the level test in
        // getMagic are false afterwards.
        bombLevel = 0;
        super.processLayers();
    }

    @Override
    public final void createRenderer()
    {
        renderer = new BombBarrierView(this,0);
    }

    @Override
    public final boolean isBomb() {
        return  bombLevel == 1;
    }

    public BombBarrierElement(int posX, int posY, ElementType type) {

        super(posX, posY, type);
    }

    public BombBarrierElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);

        if (type == ElementType.bombBarrier) {
            this.bombLevel = 1;
        } else if (type == ElementType.bombBarrier2) {
            this.bombLevel = 2;
        } else if (type == ElementType.bombBarrier3) {
            this.bombLevel = 3;
        } else if (type == ElementType.bombBarrier4) {
            this.bombLevel = 4;
        }

        // Only this constructor attaches the grid effect; the three-argument constructor used by
        // copyElement does not.
        this.setMagic(MagicEffectFactory.createEffect(MagicType.grid));
    }
}
