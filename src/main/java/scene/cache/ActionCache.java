package scene.cache;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

public class ActionCache implements Disposable {

    public HashMap cache = new HashMap();

    public Action getAction(String resName) {
        return null;
    }

    public Action getActionWithParams(String resName, HashMap map) {
        return null;
    }

    public void putAlias(String aliasName, String actionName) {
    }

    /**
     * After dispose the cache field is null, so nothing may use this instance again.
     */
    @Override
    public void dispose() {
        cache.clear();
        cache = null;
    }
}
