/*
 * Holds twelve public view slots that bindViews fills from a scene2d actor tree, with the actor
 * names and casts chosen by the kind fixed at construction. A slot keeps one declared type, but
 * what it holds varies by kind: okButton is a LabelButton in every layout, while tail can be a
 * Label, a particle actor or a SpineActor. Every slot is null until bindViews runs, and stays null
 * when root has no actor of that name, since findActor returns null then.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import app.ui.widgets.LabelButton;
import app.particle.PooledParticleActor;
import app.ui.widgets.SpineActor;

// Kind 0 binds the build layout; kinds 1 and above reuse the same slots for the offer and event layouts.
public final class PanelViews {

    /**
     * 0 and 1 pick their own branch in bindViews; every other value, negative ones included, takes
     * the default branch.
     */
    public final int kind;

    public PanelViews(int kind) {
        this.kind = kind;
    }

    public Label timeLabel;
    public Label nameLabel;
    public Group buildGroup;
    public Group finishGroup;
    
    public Actor buildBackground;
    public Widget buildOk;
    public Actor coin;
    public Actor stateNew;
    public Actor stateRemove;
    public LabelButton okButton;
    public Actor tail;
    public Actor speedButton;

    /**
     * Each branch assigns all twelve slots, so binding again onto another root replaces the
     * previous actors; a found actor of an unexpected class throws ClassCastException at its cast.
     */
    public final void bindViews(Group root) {
        switch (kind) {
        case 1:
            this.timeLabel = (Label) root.findActor("lblBoosterA");
            this.nameLabel = (Label) root.findActor("lblBoosterB");
            this.buildBackground = (Label) root.findActor("lblBoosterC");
            // buildOk holds a Label here and in the default branch but an Image in kind 0; the
            // Widget slot accepts both.
            this.buildOk = (Label) root.findActor("lblCoin");
            this.coin = (Label) root.findActor("lblLives");
            this.okButton = (LabelButton) root.findActor("buy");
            this.stateNew =  (Label) root.findActor("offLabel");
            this.buildGroup =  (Group) root.findActor("offGroup");
            this.finishGroup =  (Group) root.findActor("tagGroup");
            this.stateRemove =  (Group) root.findActor("titleGroup");
            this.speedButton =  (Label) root.findActor("tagLabel");
            this.tail =  (Label) root.findActor("titleLabel");
            return;
        case 0:
            this.timeLabel = (Label) root.findActor("timeLabel");
            this.nameLabel = (Label) root.findActor("nameLabel");
            this.buildGroup =  (Group) root.findActor("buildGroup");
            this.finishGroup = (Group) root.findActor("finishGroup");
            this.buildBackground =  (Image) root.findActor("buildBg");
            this.buildOk =  (Image) root.findActor("buildOk");
            this.coin = (Image) root.findActor("coin");
            this.stateNew =  (Image) root.findActor("stateNew");
            this.stateRemove =  (Image) root.findActor("stateRemove");
            this.okButton =  (LabelButton) root.findActor("ok");
            this.tail =  (PooledParticleActor) root.findActor("tail");
            this.speedButton =  (LabelButton) root.findActor("speed");
            return;
        default:
            this.timeLabel = (Label) root.findActor("timeLabel");
            this.buildGroup =  (Group) root.findActor("infoGroup");
            this.finishGroup = (Group) root.findActor("timeGroup");
            // The close ImageButton lands in buildBackground, and the four reward actors land in
            // coin, stateNew, stateRemove and tail.
            this.buildBackground =  (ImageButton) root.findActor("close");
            this.okButton =  (LabelButton) root.findActor("notOpen");
            this.speedButton =  (LabelButton) root.findActor("play");
            this.nameLabel = (Label) root.findActor("infoLabel");
            this.buildOk = (Label) root.findActor("notOpenLabel");
            this.coin = (SpineActor) root.findActor("reward1");
            this.stateNew =  (SpineActor) root.findActor("reward2");
            this.stateRemove =  (SpineActor) root.findActor("reward3");
            this.tail =  (SpineActor) root.findActor("reward4");
            return;
        }
    }

    // The names the dialogs read the slots under.

    public LabelButton getBuyButton() {
        // The getters return the slots as bound, with no check of kind or of whether bindViews has
        // run.
        return okButton;
    }

    public Widget getBuildOkButton() {
        return buildOk;
    }

    public Actor getCoinImage() {
        return coin;
    }

    public Actor getStateNewImage() {
        return stateNew;
    }

    public Actor getStateRemoveImage() {
        return stateRemove;
    }

    public Actor getTailWidget() {
        return tail;
    }

    public Actor getBuildBg() {
        return buildBackground;
    }
}
