/*
 * Lists all 216 sections of 30 levels, highest first, in a vertical scroll pane and scrolls toward
 * the section passed in. loadSettings works out how far the player has unlocked. It must run
 * before initUI, which reads currentSection and unlockedSection. Each SectionItem shows its level
 * range, its lock and selection marks and the stars earned out of the maximum, and opens the level
 * map through SectionItemClickListener.
 */
package app.dialog;

import app.common.GroupCopier;
import app.core.ComponentBuilder;
import app.core.ContentHolder;
import app.game.PlayerDataStore;
import app.ui.widgets.BaseWidget;
import cn.lorrolix.match3.core.entity.LevelRecord;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.screen.ScreenSize;

public final class SectionSelectDialog extends BaseDialog {
    public final int selectedSection;
    public final ContentHolder ui = new ContentHolder(1);
    public int currentSection;
    public int unlockedSection;

    public SectionSelectDialog(int selectedSection) {
        this.selectedSection = selectedSection;
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/select_section_dialog.xml");
    }

    @Override
    public final void initUI() {
        ContentHolder ui = this.ui;
        ui.bindContent(this);

        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setSmoothScrolling(false);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(ui.contentGroup.getWidth(), ui.contentGroup.getHeight());
        scrollPane.setPosition(0, 0);
        ui.contentGroup.addActor(scrollPane);
        float itemHeight = 0;
        // Counting down puts section 216 on the top row and section 1 at the bottom. itemHeight
        // keeps only the last item's height, so all rows are taken to be the same height.
        for (int i = currentSection; i >= 1; i--) {
            SectionItem sectionItem = new SectionItem(i, i == selectedSection, i <= unlockedSection);
            table.row();
            table.add(sectionItem);
            itemHeight = sectionItem.getHeight();
        }

        // Section k sits k-1 rows above the bottom and libGDX scroll y grows upward, so this aims
        // the middle of the view at the selected section's top edge. For example, 100-pixel rows,
        // section 5 and an 800-pixel pane give y 100.
        float y = selectedSection * itemHeight - scrollPane.getHeight() / 2;
        scrollPane.addAction(Actions.delay(0.01f, Actions.run(new ScrollRunnable(scrollPane, y))));
    }

    @Override
    public final void loadSettings() {
        currentSection = 216;
        // The section after the last fully passed one is open, so passLevel 59 gives 2 and
        // passLevel 60 gives 3; the result is then capped at 216.
        unlockedSection = PlayerDataStore.getInstance().getPassLevel() / 30 + 1;
        if (ScreenSize.unlockAll) {
            unlockedSection = currentSection;
        }
        if (unlockedSection > currentSection) {
            unlockedSection = currentSection;
        }
    }

    final public class SectionItem extends BaseWidget {
        // Enclosing dialog, read by the click listener.
        public final SectionSelectDialog outer = SectionSelectDialog.this;
        public final int sectionNumber;
        public int startLevel;
        public int endLevel;

        public SectionItem(int sectionNumber, boolean selected, boolean unlocked) {
            ComponentBuilder ui = new ComponentBuilder(2);

            this.sectionNumber = sectionNumber;

            GroupCopier.copyStateFromClass(this, "sectionItem");
            ui.bindActors(this);
            ((Image) ui.providerE).setVisible(selected);
            ((Image) ui.providerC).setVisible(unlocked);
            ((Label) ui.providerB).setText(sectionNumber + "");

            this.startLevel = (sectionNumber - 1) * 30 + 1;
            this.endLevel = sectionNumber * 30;
            // The cap only matters past section 216; section 3, for example, shows 61~90.
            if (endLevel > 216 * 30) endLevel = 216 * 30;
            ((Label) ui.providerA).setText(startLevel + "~" + endLevel);

            Label starsLabel = ((Label) ui.providerD);
            int passLevel = PlayerDataStore.getInstance().getPassLevel();
            int passedStars = 0;
            // The loop variable shadows the startLevel field. Levels up to passLevel count their
            // recorded stars, or 3 when no record exists, and later levels count 0, out of a
            // maximum of 90 for a full section.
            for (int startLevel = this.startLevel; startLevel <= endLevel; startLevel++) {
                int stars = 3;
                if (startLevel <= passLevel) {
                    LevelRecord levelRecord = PlayerDataStore.getInstance().getLevelRecord(startLevel);
                    if (levelRecord != null) {
                        stars = levelRecord.stars;
                    }
                } else {
                    stars = 0;
                }
                passedStars += stars;
            }
            starsLabel.setText(passedStars + "/" + 3 * (endLevel - this.startLevel + 1));

            addListener(new SectionItemClickListener(this));
        }
    }
}
