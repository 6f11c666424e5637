/*
 * Forwards each asset-manager load failure to AppLog.error along with the failing descriptor and
 * its throwable.
 */
package app.common;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

public final class AssetErrorLogger implements AssetErrorListener {

    @Override
    public void error(AssetDescriptor descriptor, Throwable e) {
        AppLog.error("ResourceLoader Load reource error, asset=" + descriptor, e);
    }
}
