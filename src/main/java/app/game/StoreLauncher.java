/*
 * Opens a store link, preferring an Android VIEW intent bound to the store app's package and
 * falling back to the libGDX URI opener.
 */
package app.game;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import app.platform.ActivityContext2;

public final class StoreLauncher {

    /**
     * When set, it is cast to ActivityContext2 to reach the activity; while null, links go
     * straight to Gdx.net.openURI.
     */
    public static ActivityBridge handler;

    public static void openStoreLink(String url) {
        if(handler != null){
            ActivityContext2 context = (ActivityContext2) handler;
            try {
                // open the link in the Play Store app
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                context.activity.startActivity(intent);
            } catch (Exception e) {
                // Any exception thrown inside the try, such as no activity able to handle the
                // intent, ends here and opens the same URL through Gdx.net.
                Gdx.net.openURI(url);
            }
        }else{
            Gdx.net.openURI(url);
        }
    }

    public interface ActivityBridge {

    }
}
