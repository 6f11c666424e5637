/*
 * Static display-cutout helpers; setCutoutMode writes the given mode into the layout params'
 * layoutInDisplayCutoutMode field.
 */
package app.platform;

import android.view.DisplayCutout;
import android.view.WindowManager;

public final class CutoutUtil {

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
