/*
 * Base for menu buttons that unlock by level. The constructor copies the named layout, finds the
 * "spine", "new" and "remind" children, hides both badges, draws the first state and adds
 * LevelButtonClickListener. refreshState reads the player's passed level and picks locked, idle or
 * active. Subclasses override checkUnlocked to decide when the button is active; in the base class
 * it returns false.
 */
package app.hud;

import app.common.GroupCopier;
import app.game.PlayerDataStore;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LevelGateButton extends Group {

    public final int requiredLevel;
    /**
     * Stored flag keys; while the button is idle, the new badge shows when any of them reads true.
     */
    public final String[] levelKeys;
    public SpineActor spine;
    public Actor newBadge;
    public Actor remindBadge;
    public Runnable onComplete;

    public LevelGateButton(String levelKey, int requiredLevel, String name) {
        this(name, new String[]{levelKey}, requiredLevel);
    }

    public LevelGateButton(String name, String[] levelKeys, int requiredLevel) {

        this.levelKeys = levelKeys;
        this.requiredLevel = requiredLevel;

        GroupCopier.copyStateFromClass(this, name);
        spine = (SpineActor) findActor("spine");
        newBadge = findActor("new");
        remindBadge = findActor("remind");

        newBadge.setVisible(false);
        remindBadge.setVisible(false);

        refreshState();
        addListener(new LevelButtonClickListener(this));
    }

    public final void refreshState() {

        int passLevel = PlayerDataStore.getInstance().loadGameState().user.getPassLevel();
        // Unlocked once the level before requiredLevel is passed; for example, requiredLevel 10
        // needs passLevel 9 or more.
        boolean unlockLevel = passLevel >= requiredLevel - 1;

        // 0 = locked, 1 = idle, 2 = active
        int state = 0;
        if (unlockLevel) {
            state = checkUnlocked() ? 2 : 1;
        }

        if (state != 0) {
            if (state == 1) {
                spine.setAnimation("idle", true);
                Actor newBadge = this.newBadge;
                boolean show = false;
                // A key that was never stored counts as true, so it shows the badge.
                for (String key : levelKeys) {
                    if (PlayerDataStore.getInstance().getBoolean(key, true)) {
                        show = true;
                        break;
                    }
                }
                newBadge.setVisible(show);
                remindBadge.setVisible(false);
                return;
            }
            if (state == 2) {
                spine.setAnimation("active", true);
                newBadge.setVisible(false);
                remindBadge.setVisible(true);
            }
        } else {
            // The locked state leaves the badges as they were; the constructor has already hidden
            // them.
            spine.setAnimation("locked", true);
        }
    }

    public boolean checkUnlocked() {
        return false;
    }
}
