package app.dialog;

import kotlin.jvm.internal.k_2;

/**
 * The banner switch as the dialogs keep it. The flag reads the way its callers use it:
 * setHidden(false) turns the banner off and setHidden(true) on again (through k_2.showBanner), and
 * isHidden gives the flag last set.
 */
public final class BannerState {
    private static boolean hidden;

    public static void setHidden(boolean hidden) {
        BannerState.hidden = hidden;
        k_2.showBanner(hidden);
    }

    public static boolean isHidden() {
        return hidden;
    }
}
