/*
 * Base actor cache where every lookup returns null and preload does nothing until a subclass
 * overrides them; dispose empties the shared cache map and sets it to null, so no call may use it
 * afterwards.
 */
package scene.cache;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

public class ActorCache implements Disposable {

    public HashMap cache = new HashMap();

    public Group getGroup(String resName) {
        return null;
    }

    public Actor getActor(String resName) {
        return null;
    }

    public Object getItem(String resName) {
        return null;
    }
    public void preload(String resName) {}

    @Override
    public void dispose() {
        cache.clear();
        cache = null;
    }
}
