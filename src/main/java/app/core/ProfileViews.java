/*
 * Fills public view slots from a scene2d actor tree once bindViews is called, with the actor names
 * and casts depending on the kind fixed at construction. Outside kind 0 most slots hold Group
 * actors whatever their names say, so callers must check kind before treating a slot as a label or
 * button. Every slot stays null until bindViews runs, and a name absent from root leaves its slot
 * null.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;

// Kind 0 binds the profile layout; any other kind reuses the same slots for the room layout.
public final class ProfileViews {

    public final int kind;

    public ProfileViews(int kind) {
        this.kind = kind;
    }

    public Actor challengeLevelLabel;
    public Actor coinLabel;
    public Actor idLabel;
    public Actor passLevelLabel;
    public Actor rankLabel;
    public Actor scoreLabel;
    public Actor nameLabel;
    public Image headImage;

    public ImageButton closeButton;
    public ImageButton copyButton;
    public Group editNameButton;
    public Group editHeadButton;
    public Group logoutButton;
    public Group photoButton;

    /**
     * Both branches assign all fourteen slots and return; the default label comes first but still
     * catches every kind except 0.
     */
    public final void bindViews(Group root) {
        switch (kind) {
        default:
            // The Group casts fit these Actor-typed label slots, which hold Label actors only in
            // kind 0.
            this.challengeLevelLabel = (Group) root.findActor("bgGropu");
            this.coinLabel = (Group) root.findActor("contentGroup");
            this.idLabel = (Group) root.findActor("roomAGroup");
            this.passLevelLabel = (Group) root.findActor("roomBGroup");
            this.rankLabel = (Group) root.findActor("roomCGroup");
            this.scoreLabel = (Group) root.findActor("roomDGroup");
            this.nameLabel = (Group) root.findActor("roomEGroup");
            // These four button slots take plain groups here, while kind 0 stores ImageButton and
            // LabelButton actors in them, both of which the Group type accepts.
            this.editNameButton = (Group) root.findActor("roomFGroup");
            this.editHeadButton = (Group) root.findActor("roomGGroup");
            this.logoutButton = (Group) root.findActor("roomHGroup");
            this.photoButton = (Group) root.findActor("scrollGroup");
            this.headImage = (Image) root.findActor("newRoomRemind");
            this.closeButton = (ImageButton) root.findActor("close");
            this.copyButton = (ImageButton) root.findActor("lock8");
            return;
        case 0:
            this.challengeLevelLabel = (Label) root.findActor("challengeLevelLabel");
            this.coinLabel = (Label) root.findActor("coinLabel");
            this.idLabel = (Label) root.findActor("idlLabel");
            this.passLevelLabel = (Label) root.findActor("passLevelLabel");
            this.rankLabel = (Label) root.findActor("rankLabel");
            this.scoreLabel = (Label) root.findActor("scoreLabel");
            this.nameLabel = (Label) root.findActor("nameLabel");
            this.headImage = (Image) root.findActor("head");
            this.closeButton = (ImageButton) root.findActor("close");
            this.copyButton = (ImageButton) root.findActor("copy");
            this.editNameButton = (ImageButton) root.findActor("editName");
            this.editHeadButton = (LabelButton) root.findActor("editHead");
            this.logoutButton = (LabelButton) root.findActor("logout");
            this.photoButton = (LabelButton) root.findActor("photo");
            return;
        }
    }
}
