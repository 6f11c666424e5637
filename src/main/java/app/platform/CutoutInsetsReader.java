/*
 * Runnable that reads the display cutout from a view's root window insets. When a cutout exists,
 * it copies the safe insets into the activity's safeArea, has the portrait helper recompute its
 * ratio, and logs each cutout rectangle. A view that is not attached has no root insets, so the
 * run only logs a warning and returns.
 */
package app.platform;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import app.common.AppLog;

import com.neongame.petfriends.MainActivity;

import java.util.List;

public final class CutoutInsetsReader implements Runnable {

    public final MainActivity owner;
    public final View view;

    public CutoutInsetsReader(MainActivity owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (view.getRootWindowInsets() == null || view.getRootWindowInsets().getDisplayCutout() == null) {
            AppLog.warn("不是刘海屏");
            return;
        }
        DisplayCutout displayCutout = view.getRootWindowInsets().getDisplayCutout();
        AppLog.warn("安全区域,left:" + displayCutout.getSafeInsetLeft() + ",right=" + displayCutout.getSafeInsetRight() + ",top=" + displayCutout.getSafeInsetTop() + ",bottom=" + displayCutout.getSafeInsetBottom());
        // The arguments go in the order left, bottom, right, top, which differs from the order in
        // which they are logged.
        owner.safeArea.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetBottom(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetTop());
        owner.portrait.initHWRatio();
        List<Rect> list = displayCutout.getBoundingRects();
        // The safe area is already stored before this check, so an empty rectangle list affects
        // only the logging.
        if (list == null || list.size() == 0) {
            AppLog.warn("不是刘海屏");
            return;
        }
        AppLog.warn("刘海屏数量:" + list.size());
        for (Rect rect : list) {
            AppLog.warn("刘海屏区域：" + rect);
        }
    }
}
