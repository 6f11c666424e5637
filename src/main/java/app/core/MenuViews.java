/*
 * Plain holder for a menu screen's header, body and footer groups, banner image, status panel and
 * action button; all fields start null.
 */
package app.core;

import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class MenuViews {
        public Group headerGroup;
        public Group bodyGroup;
        public Group footerGroup;
        public Image bannerImage;
        public LabelButton statusPanel;
        public ImageButton actionButton;
     }
