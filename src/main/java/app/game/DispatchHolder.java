package app.game;

import android.app.Activity;

import com.badlogic.gdx.Preferences;

import app.common.PreferencesHelper;
import app.common.TimeUtils;
import app.platform.ImageSharer;

/**
 * The game roles of the merged holder in DispatchHolderLib.kt (whose library roles stay out of the
 * build): `type` selects the role. Type 0, the singleton, holds the settings Preferences and
 * keeps the offer countdown; type 4 only holds a value (the "bee" spine actor of MovesView).
 */
public class DispatchHolder {
    public final int type;
    public Object value;

    public static DispatchHolder instance;

    public DispatchHolder(int type) {
        this.type = type;
        if (type != 4) {
            this.value = PlayerDataStore.getInstance().settings;
        }
    }

    /**
     * Type 1 is the share target (LorroLix.shareService), holding the Activity.
     */
    public DispatchHolder(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Created lazily as type 0, so `value` is the settings Preferences.
     */
    public static synchronized DispatchHolder getInstance() {
        if (instance == null) {
            instance = new DispatchHolder(0);
        }
        return instance;
    }

    /**
     * A stored value of 0 means unset. That value, or a deadline that has passed, starts a fresh
     * 48-hour window, which is saved right away.
     */
    public String getPreferentialTimeText() {
        long time = PreferencesHelper.getLong((Preferences) value, "preferentialTime", 0L);
        if (time == 0L || time - System.currentTimeMillis() <= 0L) {
            // Two days from now.
            time = System.currentTimeMillis() + 172800000L;
            PreferencesHelper.putLong((Preferences) value, "preferentialTime", time, true);
        }
        return TimeUtils.formatDuration(time - System.currentTimeMillis());
    }

    /**
     * Shares the image fileName of the app's files folder (type 1); a null file name does
     * nothing. The Android work is in ImageSharer, so that this class loads where Android is
     * absent.
     */
    public void shareImage(String title, String fileName) {
        if (fileName != null) {
            ImageSharer.share((Activity) value, title, fileName);
        }
    }

    /**
     * Shares a text through the system's share sheet (type 1).
     */
    public void shareText(String title, String text) {
        ImageSharer.shareText((Activity) value, title, text);
    }
}
