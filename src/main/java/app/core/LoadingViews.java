/*
 * Looks up the parts of a loading screen by child name. It keeps the image group, loading group,
 * background, loading label and progress bar in public fields for later updates.
 */
package app.core;

import app.ui.widgets.GameProgressBar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LoadingViews {

    public Group imageGroup;

    public Group loadingGroup;

    public Image backgroundImage;

    public Label loadingLabel;

    public GameProgressBar progressBar;

    /**
     * A missing name leaves its slot null, while a child of another type throws
     * ClassCastException.
     */
    public void bindActors(Group group) {
        imageGroup = (Group) group.findActor("imgGroup");
        loadingGroup = (Group) group.findActor("loadingGroup");
        Group titleGroup = (Group) group.findActor("titleGroup");
        backgroundImage = (Image) group.findActor("bgImg");
        loadingLabel = (Label) group.findActor("loadingLabel");
        Label titleLabel = (Label) group.findActor("titleLabel");
        progressBar = (GameProgressBar) group.findActor("progressBar");
    }
    }
