/*
 * Routes clicks on an item. A disabled item ignores them. Otherwise the optional onClick runs
 * first, and then the item's onActivate, which does nothing unless the subclass overrides it.
 */
package app.ui.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemClickListener extends ClickListener {
    public final ItemBase owner;

    public ItemClickListener(ItemBase owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        ItemBase item = this.owner;
        if(!item.enabled) {
            return;
        }

        Runnable runnable = item.onClick;
        if(runnable != null) {
            runnable.run();
        }

        item.onActivate();
    }

}
