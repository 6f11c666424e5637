/*
 * Hides the rating dialog, then, on any platform other than iOS, opens the gp_url value from the
 * game config.
 */
package app.dialog;

import app.common.GameConfig;
import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

public final class RateOpenRunnable implements Runnable {
    public final RateDialog owner;

    public RateOpenRunnable(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hide(null);

        if (LorroLix.platform != LorroLix.Platform.ios) {
            String url = GameConfig.getInstance().getProperty("gp_url");
            // A missing or empty URL stops after hiding, with nothing opened; on iOS nothing is
            // opened either.
            if (url == null || "".equals(url)) {
                return;
            }
            Gdx.net.openURI(url);
        }
    }
}
