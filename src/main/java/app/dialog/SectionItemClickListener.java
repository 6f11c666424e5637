/*
 * Opens the level map at the first level of a clicked section if that section is unlocked; clicks
 * on locked sections are ignored, with no sound.
 */
package app.dialog;

import app.common.SoundManager;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import java.util.HashMap;

public final class SectionItemClickListener extends ClickListener {
    public final SectionSelectDialog.SectionItem item;

    public SectionItemClickListener(SectionSelectDialog.SectionItem item) {
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SectionSelectDialog.SectionItem self = item;
        if (self.sectionNumber <= self.outer.unlockedSection) {
            SoundManager.playSound("common/sound.button.click");
            // Each section holds 30 levels, so section 4 starts at level 91, which is passed to
            // LevelScreen as positionLevel.
            int startLevel = (self.sectionNumber - 1) * 30 + 1;
            HashMap<String, Object> context = new HashMap<>();
            context.put("positionLevel", startLevel);
            GameHolder.get().goScreen(LevelScreen.class, context);
        }
    }
}
