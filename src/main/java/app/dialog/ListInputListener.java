/*
 * Uses postRunnable so the label and the dialog's levels are changed on the rendering thread
 * rather than on the thread that delivers the typed text.
 */
package app.dialog;

import app.common.StringUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.ArrayList;

/**
 * Turns comma-separated input into the dialog's levels.
 */
public final class ListInputListener implements Input.TextInputListener {
    public final LevelSelectDialog dialog;

    public ListInputListener(LevelSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void input(final String text) {
        Gdx.app.postRunnable(() -> {
            ((Label) dialog.views.inputLabel).setText(text);
            ArrayList<Integer> ids = new ArrayList<Integer>();
            // Null or blank input gives an empty list. Otherwise each comma-separated piece, empty
            // ones included, becomes one entry, and the list replaces levels outright.
            if (text != null && text.trim().length() > 0) {
                String[] texts = text.split(",");
                for (String str : texts) {
                    ids.add(StringUtils.parseIntOrZero(str));
                }
            }
            dialog.levels = ids;
        });
    }

    @Override
    public final void canceled() {
    }
}
