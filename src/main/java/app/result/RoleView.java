/*
 * A group that builds one hidden helper actor for each partner in the level data and lays them out
 * on template positions. A partner's code letter picks the actor class, and its count goes to that
 * actor's constructor along with the game container. Actors are stored by code in roleActors, in
 * order in roleList, and as children of this group. One actor or two are moved to fixed spots from
 * the copied "roleView" layout.
 */
package app.result;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.board.hint.DualRoleActor;
import app.board.hint.EleARoleActor;
import app.board.hint.EleCRoleActor;
import app.board.hint.EleERoleActor;
import app.board.hint.RoleHelperActor;
import app.board.hint.SmallCrossHintAction;
import app.board.hint.SmallCrossHintAction2;
import app.common.GroupCopier;
import app.common.ImageFactory;
import app.core.ProgressBinder;
import app.match3.GameContext;
import app.match3.LevelBoard;

import cn.lorrolix.match3.core.entity.Partner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RoleView extends Group {
    public HashMap roleActors;
    public final GameContext gameContext;
    public final LevelBoard board;
    public final List<Partner> partners;
    /**
     * Created empty in the constructor. The constructor never adds anything to it.
     */
    public final ArrayList roles;
    public ArrayList roleList;

    public RoleView(GameContext gameContext) {
        ProgressBinder context2 = new ProgressBinder(2);
        this.roles = new ArrayList();
        this.gameContext = gameContext;
        this.board = gameContext.board;
        this.partners = this.board.levelData.getPartners();
        GroupCopier.copyStateFromClass(this, "roleView");
        context2.bindActors(this);
        // For isFb levels, the bound closeButton image gets a different background drawable.
        if (this.board.levelData.isFb()) {
            ((Image)context2.closeButton).setDrawable(ImageFactory.getDrawable("game/gameBgTableFB"));
        }

        this.roleActors = new HashMap();
        this.roleList = new ArrayList();
        // A null or empty partner list leaves both roleActors and roleList empty, and no
        // positioning is done below.
        if (this.partners != null && this.partners.size() > 0) {
            for (Partner partner : this.partners) {
                Integer count = partner.count;
                String code = partner.code;
                Actor actor;
                // A partner with a null or non-positive count gets no actor.
                if (count != null && count > 0) {
                    int value = count;
                    GameContainer container = this.gameContext.container;
                    switch (code) {
                        case "A":
                            actor = new EleARoleActor(value, container);
                            break;
                        case "B":
                            actor = new DualRoleActor(value, 0, container);
                            break;
                        case "C":
                            actor = new EleCRoleActor(value, container);
                            break;
                        case "D":
                            actor = new SmallCrossHintAction(value, container);
                            break;
                        case "E":
                            actor = new EleERoleActor(value, container);
                            break;
                        case "F":
                            actor = new SmallCrossHintAction2(value, container);
                            break;
                        case "G":
                            actor = new DualRoleActor(value, 1, container);
                            break;
                        // An unknown code such as "X" also gives no actor, so it is skipped below.
                        default:
                            actor = null;
                            break;
                    }
                } else {
                    actor = null;
                }

                // Skipped partners leave no trace. For example, partners A with 3, X with 2 and C
                // with 0 build only the A actor.
                if (actor == null) continue;
                // A repeated code replaces the earlier map entry, but both actors stay in roleList
                // and in the group.
                this.roleActors.put(code, actor);
                this.roleList.add(actor);
                this.addActor(actor);
                actor.setVisible(false);
            }
        }

        // Only one or two roles get template positions. With three or more, every actor keeps its
        // default position.
        if (this.roleList.size() == 1) {
            ((RoleHelperActor)this.roleList.get(0)).setPosition(((Group)context2.offGroup).getX(), ((Group)context2.offGroup).getY());
        } else if (this.roleList.size() == 2) {
            ((RoleHelperActor)this.roleList.get(0)).setPosition(((Group)context2.buyButton).getX(), ((Group)context2.buyButton).getY());
            ((RoleHelperActor)this.roleList.get(1)).setPosition(((Group)context2.numLabel).getX(), ((Group)context2.numLabel).getY());
        }

    }

    /** The board, as the pieces name it. */
    public final LevelBoard getGameState() {
        return board;
    }
}
