/*
 * Member of a grouped block rendered by a ClearBombView and tracked through the board's
 * pendingTrackedCollects list. It never matches or falls and is blocked by every element. Each
 * refresh queues the group's anchor, or the element itself when it has no anchor, only once. The
 * accessors expose trackedCount, the view and the anchor.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match3.GameElement;
import app.match3.MagicEffect;
import app.result.GameContainer;
import app.element.view.ClearBombView;

public final class TrackedCollectElement extends BarrierGroup {

    public ClearBombView trackedActor;
    public int trackedCount;

    @Override
    final public boolean allowsMatch() { return false; }

    @Override
    final public boolean isBlockedBy(GameElement another) {
        return true;
    }

    @Override
    final public boolean allowsFall() {
        return false;
    }

    @Override
    public final void updateLayers() {
        refreshState();
    }

    @Override
    public final  void refreshState() {
        super.refreshState();
        GameElement anchorElement = anchor;
        // The anchor must itself be a TrackedCollectElement, or the cast fails.
        TrackedCollectElement anchorTarget = (TrackedCollectElement) (anchorElement == null ? this : anchorElement);
        if (!this.board.pendingTrackedCollects.contains(anchorTarget)) {
            this.board.pendingTrackedCollects.add(anchorTarget);
        }

    }

    @Override
    final public GameElement copyElement() {
        TrackedCollectElement ele = new TrackedCollectElement(this.posX, this.posY, this.elementType);
        ele.bindScreen(this.gameScreen);
        ele.merged = this.merged;
        ele.anchor = this.anchor;
        ele.trackedCount = this.trackedCount;
        // The copy shares the members collection and the anchor with the original.
        ele.members = this.members;
        copyLayers(this, ele);
        return ele;
    }

    @Override
    public final void processLayers()
    {
        // Calls the refreshState of BarrierGroup directly rather than this class's override, so
        // this path queues nothing in pendingTrackedCollects before playing the magic.
        super.refreshState();
        MagicEffect magic = this.magic;
        if (magic != null) {
            magic.play(this.getStage());
        }

    }

    @Override
    public final void createRenderer()
    {
        trackedActor = new ClearBombView(this);
        renderer = trackedActor;
    }

    public TrackedCollectElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public TrackedCollectElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
    }

    /** How far the clear bomb is filled, 0 to 8. */
    public final int getFillLevel() {
        return trackedCount;
    }

    public final void setFillLevel(int level) {
        // Stores the value as given, with no range check.
        trackedCount = level;
    }

    public final ClearBombView getView() {
        return trackedActor;
    }

    /** The anchor of its 2x2 bomb, whose count is the bomb's. */
    public final GameElement getSource() {
        // Can return null; refreshState then treats the element itself as the anchor.
        return anchor;
    }
}
