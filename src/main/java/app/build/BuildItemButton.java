package app.build;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.common.GroupCopier;

/**
 * The marker on the step that can be started now (template "buildItemButton"); a tap opens the
 * step's confirm dialog.
 */
public final class BuildItemButton extends Group {
    public final BuildItemData item;

    public BuildItemButton(BuildItemData item) {
        this.item = item;
        GroupCopier.copyStateFromClass(this, "buildItemButton");
    }
}
