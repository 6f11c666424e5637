package app.core;

/**
 * Actors of the quit-level dialog (ui/dialog/quit_level_dialog.xml), which the dialog looks up and
 * stores itself. It is the plain-holder role of the merged class ComponentBuilder2, whose ads half
 * stays out of the build; the slots keep that class's names, so callers cast them.
 */
public final class QuitLevelViews {
    public Object requestInfo;
    public Object signals;
    public Object dependencies;
    public Object listenerConfig;
    public Object placement;
    public Object adapter;
}
