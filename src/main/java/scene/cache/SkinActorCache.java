/*
 * Builds scene2d actors from configs kept in the shared cache map, giving a fresh actor on each
 * call. Group configs load lazily under the requested name. Single actor configs enter the map
 * only through preload, which stores each child of a loaded group under that child's own name.
 * Until a preload covering a name has run, getActor and getItem return null for it.
 */
package scene.cache;

import builder.ConfigLoader;
import builder.SceneBuilder;
import config.ActorConfig;
import config.EntryNodeGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.HashSet;

public final class SkinActorCache extends ActorCache {

    public HashSet loadedNames = new HashSet();

    @Override
    public final Group getGroup(String resName) {
        EntryNodeGroup hg = (EntryNodeGroup) cache.get(resName);
        // A group config is loaded once per name and then reused, but each call still builds a new
        // Group from it.
        if(hg == null) {
            hg = ConfigLoader.loadGroup(resName);
            cache.put(resName, hg);
        }
        return (Group) SceneBuilder.buildActor(hg, null);
    }

    @Override
    public final Actor getActor(String resName) {
        ActorConfig config = (ActorConfig) cache.get(resName);
        if(config != null) {
            return SceneBuilder.buildActor(config, null);
        }
        else {
            return null;
        }
    }

    @Override
    public final Object getItem(String resName) {
        ActorConfig config = (ActorConfig) cache.get(resName);
        if(config != null) {
            return SceneBuilder.buildActor(config, null);
        }
        else {
            return null;
        }
    }

    @Override
    public final void preload(String resName) {
        // The name is recorded even when loading gives null, so a failed preload is not retried.
        if (!loadedNames.contains(resName)){
            EntryNodeGroup hg = ConfigLoader.loadGroup(resName);
            if (hg != null) {
                ArrayList list = hg.children;
                if (list != null && list.size() > 0){
                    for (ActorConfig config : (ArrayList<ActorConfig>)list) {
                        cache.put(config.name, config);
                    }
                }
            }
            loadedNames.add(resName);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        loadedNames.clear();
        loadedNames = null;
    }
}
