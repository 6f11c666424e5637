/*
 * Destination cell for a take-home goal. refreshName loads the names still expected at this cell
 * from the board layout. processLayers strikes off the position key of each MoveStepElement among
 * the state's source elements. incrementStep adds explodeTimes, capped at the number of names
 * remaining, to the level's taken-home progress. The cell never falls, is never free or blocked,
 * and plays its effect once per hit.
 */
package elements;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.common.ActorFactory;
import app.common.ImageFactory;
import app.match3.GameElement;
import app.result.GameContainer;
import app.element.view.DestinationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TakeHomeElement extends GameElement {


    /**
     * Null until refreshName or copyElement assigns it, and it may stay null when the layout has
     * no entry for this cell. incrementStep and processLayers dereference it.
     */
    public List<String> pendingNames;

    @Override
    public final String getElementCode()
    {
        return PassConditionType.takeHome.type;
    }

    @Override
    public final void incrementStep() {
        // With explodeTimes 3 and two names pending, explodeTimes is cut to 2 and the progress
        // grows by 2.
        if (this.state.explodeTimes > this.pendingNames.size()) {
            this.state.explodeTimes = this.pendingNames.size();
        }

        this.gameScreen.gameContext.level.progress.takenHomeCount += this.state.explodeTimes;
    }

    @Override
    public final int computeScore() {
        // Reports the level's target count for the take-home condition rather than a per-hit
        // value.
        return  this.gameScreen.gameContext.level.getTargetCount(PassConditionType.takeHome.type);
    }

    @Override
    public final void createRenderer()
    {
        renderer = new DestinationView(this);
    }

    @Override
    public final boolean allowsFall() {
        return  false;
    }

    @Override
    public final void onPostAct() {

        Vector2 position = this.gameScreen.cellToStage(this.posX, this.posY);
        // Spawns the leave animation 38 units below the cell's stage position.
        ActorFactory.addActorToStage("game/eleDestination", "leave", position.x, position.y - (float)38.0F, this.gameScreen.getStage());
    }

    @Override
    public final Actor createActor() {

        Actor actor = (Actor) ImageFactory.createImage("core/blank");
        actor.setSize(actor.getWidth(), actor.getHeight());
        ImageFactory.centerOrigin(actor);
        return actor;
    }

    @Override
    public final boolean isSpecialType() {
        return  true;
    }

    @Override
    public final boolean isFree() {
        return  false;
    }

    @Override
    public final boolean isBlockedBy(GameElement blocker) {
        return  false;
    }

    @Override
    public final void playEffect() {
        System.out.println("collect  -explodeContext.explodeTimes=" + this.state.explodeTimes + ","+this);
        if (this.state.explodeTimes > 0) {
            // Plays the parent effect once per recorded hit; a count of zero or less plays
            // nothing.
            for(int i = 0; i < this.state.explodeTimes; ++i) {
                super.playEffect();
            }

        }
    }

    @Override
    public final GameElement copyElement() {
        GameElement copy = (GameElement)(new TakeHomeElement(this.posX, this.posY, this.elementType));
        copy.bindScreen(this.gameScreen);
        ((TakeHomeElement)copy).pendingNames = this.pendingNames;
        copyLayers(this, copy);
        return copy;
    }

    @Override
    public final void refreshName() {
        this.updateName();
        this.pendingNames = (List)((Map)this.board.layout.namesByCell).get(new GridPoint2(this.posX, this.posY));
    }

    @Override
    public final void processLayers()
    {
        super.processLayers();
        ArrayList sources = state.sourceElements;
        if (sources != null) {
            for (GameElement source : (ArrayList<GameElement>) sources) {
                if (source instanceof MoveStepElement) {
                    String name = ((MoveStepElement)source).getPositionKey();
                    // List.remove drops only the first equal name and does nothing if the key is
                    // absent.
                    this.pendingNames.remove(name);
                }
            }
        }

    }

    public TakeHomeElement(int posX, int posY, ElementType type) {
        super(posX, posY, type);
    }

    public TakeHomeElement(int posX, int posY, ElementType type, GameContainer gameScreen) {
        super(posX, posY, type, gameScreen);
    }
}
