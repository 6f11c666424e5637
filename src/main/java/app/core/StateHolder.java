package app.core;

import app.ui.widgets.GameProgressBar;
import app.ui.widgets.SpineActor;

/**
 * Actors of the language-loading layout that LoadingLocaleScreen uses: the progress bar and the
 * menu animation. Every field stays null until assigned.
 */
public final class StateHolder {
    public GameProgressBar stateRef;
    public SpineActor dataRef;
}
