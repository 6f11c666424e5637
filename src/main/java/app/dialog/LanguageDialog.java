/*
 * Shows every language from the shared LanguageConfig as a tappable item and marks the one
 * currently chosen. loadSettings gathers the list and the chosen locale, falling back to the
 * device language when none is saved. initUI must run after it, because it reads languages and
 * appends to languageItems, both of which loadSettings creates. Each LanguageItem copies its
 * layout from a named template and shows its check image only while selected.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.LanguageConfig;
import app.core.ContentHolder;
import app.core.HintLayout;
import app.game.PlayerDataStore;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;
import java.util.ArrayList;
import app.model.LanguageEntry;

/**
 * Dialog listing the configured languages two per row, with a check on the entry whose locale equals
 * selectedLanguage.
 */
public final class LanguageDialog extends BaseDialog {
    public final ContentHolder ui = new ContentHolder(0);
    public ArrayList<LanguageEntry> languages;
    public String selectedLanguage;
    public ArrayList<LanguageItem> languageItems;

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/select_language_dialog.xml");
    }

    @Override
    public final void initUI() {
        ContentHolder ui = this.ui;
        ui.bindContent(this);
        for (int i = 0; i < languages.size(); i++) {
            LanguageEntry languageEntry = languages.get(i);
            boolean selected = languageEntry.locale.equals(selectedLanguage);

            LanguageItem languageItem = new LanguageItem(languageEntry, selected);
            // Items fill two columns 260 apart starting at x 30, with rows stepping 70 down from y
            // 470; entry 3 goes to (290, 400).
            languageItem.setPosition(i % 2 * 260 + 30, 470 - i / 2 * 70);
            ui.contentGroup.addActor(languageItem);
            languageItems.add(languageItem);
        }
    }

    @Override
    public final void loadSettings() {
        LanguageConfig config;
        // Lazily creates the shared language configuration.
        synchronized (LanguageConfig.class) {
            if (LanguageConfig.instance == null) {
                LanguageConfig.instance = new LanguageConfig();
                LanguageConfig.instance.languages = LanguageConfig.loadLanguages();
            }
            config = LanguageConfig.instance;
        }
        languages = config.languages;
        languageItems = new ArrayList<LanguageItem>();
        selectedLanguage = PlayerDataStore.getInstance().loadGameState().language;
        // A null, empty or blank saved value means no choice was made, so the language code of the
        // localization's current locale is used instead.
        if (selectedLanguage == null || "".equals(selectedLanguage.trim())) {
            selectedLanguage = LorroLix.localization.getLocale().getLanguage();
        }
    }

    /**
     * selected can be changed from outside, but the check image only follows it after refreshCheck
     * is called.
     */
    public final class LanguageItem extends Group {
        public final HintLayout ui = new HintLayout(1);
        public final LanguageEntry item;
        public boolean selected;

        public LanguageItem(LanguageEntry item, boolean selected) {
            this.item = item;
            this.selected = selected;

            GroupCopier.copyStateFromClass(this, "languageItem");

            ui.bindActors(this);
            ui.coverImage.setDrawable(ImageFactory.getDrawable(item.displayImage));
            ui.textLabel.setText(item.displayName);
            refreshCheck();
            addListener(new LanguageItemClickListener(this));
        }

        public final void refreshCheck() {
            if (selected) {
                ui.rewardImage.setVisible(true);
            } else {
                ui.rewardImage.setVisible(false);
            }
        }
    }
}
