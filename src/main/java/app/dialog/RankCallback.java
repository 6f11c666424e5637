/*
 * On success, stores the result data, which must be an Integer, in the dialog's mode and shows it
 * as text such as "# 12" on the rendering thread. Failed results are ignored.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.rest.Callback;

public final class RankCallback implements Callback {
    public final ProfileDialog dialog;

    public RankCallback(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callback(CallbackResult result) {
        final ProfileDialog self = dialog;
        if (result.success) {
            self.mode = (Integer) result.data;
            Gdx.app.postRunnable(() -> ((Label) self.widgets.rankLabel).setText("# " + self.mode));
        }
    }
}
