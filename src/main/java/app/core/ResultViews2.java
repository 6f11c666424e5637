/*
 * Holds references to a result panel's group, icon, header and subtitle labels and progress bar,
 * with no behavior.
 */
package app.core;

import app.ui.widgets.GameProgressBar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ResultViews2 {
      public Group panelGroup;
      public Image iconImage;
      public Label headerLabel;
      public Label subtitleLabel;
      public GameProgressBar detailsView;
}
