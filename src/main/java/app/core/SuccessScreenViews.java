package app.core;

import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Actors of the level-won layout (ui/screen/success_screen.xml) that SuccessScreen uses.
 */
public final class SuccessScreenViews {
    /** Drawn under the star particles. */
    public Actor background;
    /** Shakes as each star lands. */
    public Actor panel;
    /** Holds the three stars; the light effects are added to it. */
    public Group starsGroup;
    public Image star1;
    public Image star2;
    public Image star3;
    public Label levelLabel;
    public Label scoreLabel;
    /** Shown only when saving coins were won. */
    public Group savingCoinsGroup;
    public Label savingCoinsLabel;
    public SpineActor spine;

    public void bindActors(Group group) {
        background = group.findActor("bg");
        panel = group.findActor("panel");
        starsGroup = group.findActor("starsGroup");
        star1 = group.findActor("star1");
        star2 = group.findActor("star2");
        star3 = group.findActor("star3");
        levelLabel = group.findActor("levelLabel");
        scoreLabel = group.findActor("scoreLabel");
        savingCoinsGroup = group.findActor("savingCoinsGroup");
        savingCoinsLabel = group.findActor("savingCoinsLabel");
        spine = group.findActor("spine");
    }
}
