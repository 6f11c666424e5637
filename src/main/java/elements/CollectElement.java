/*
 * Member of a grouped collect block, rendered by a BigBombView. Each refresh queues the group's
 * anchor, or the element itself when it has none, on the board's pendingCollects list only once,
 * so several hit members yield a single entry. Processing layers also plays the element's magic
 * effect if it has one.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match3.GameElement;
import app.match3.MagicEffect;
import app.result.GameContainer;
import app.element.view.BigBombView;

public final class CollectElement extends BarrierGroup {

    public BigBombView bigBombActor;
    public int collectCount;

    @Override
    public final void updateLayers()
    {
        refreshState();
    }

    @Override
    public final void refreshState() {
        super.refreshState();
        GameElement anchorElement = anchor;
        // The anchor must itself be a CollectElement, or the cast fails.
        CollectElement anchorTarget = (CollectElement) (anchorElement == null ? this : anchorElement);
        if (!this.board.pendingCollects.contains(anchorTarget)) {
            this.board.pendingCollects.add(anchorTarget);
        }
    }

    @Override
    final public  boolean isBlockedBy(GameElement another) { return true; }

    @Override
    final public  GameElement copyElement() {
        CollectElement ele = new CollectElement(this.posX, this.posY, this.elementType);
        ele.bindScreen(this.gameScreen);
        ele.merged = this.merged;
        ele.anchor = this.anchor;
        ele.collectCount = this.collectCount;
        // Shares the same members collection and anchor reference as the original rather than
        // copying them.
        ele.members = this.members;
        copyLayers(this, ele);
        return ele;
    }

    @Override
    public final void processLayers()
    {
        super.processLayers();
        MagicEffect magic = this.magic;
        if (magic != null) {
            magic.play(this.getStage());
        }

    }

    @Override
    public final void createRenderer()
    {
        // Keeps the view in bigBombActor as well as in renderer, so it can be reached with its
        // concrete type.
        bigBombActor = new BigBombView(this);
        renderer = bigBombActor;

    }

    public CollectElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public CollectElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
    }
}
