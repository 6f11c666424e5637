/*
 * Holds only the activity reference, which is set once in the constructor and never replaced.
 */
package app.platform;

import android.app.Activity;

import app.game.StoreLauncher;

/** 将 Activity 暴露给 StoreLauncher 使用的桥接类 */
public final class ActivityContext2 implements StoreLauncher.ActivityBridge {
    public final Activity activity;

    public ActivityContext2(Activity activity) {
        this.activity = activity;
    }
}
