package app.core;

import app.ui.widgets.GameProgressBar;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Actors of the start-up loading layout that LoadingScreen uses: the progress text, the progress
 * bar and the menu animation. Every field stays null until assigned.
 */
public final class LabelRefs {
    public Label levelLabel;
    public GameProgressBar stateRef;
    public SpineActor dataRef;
}
