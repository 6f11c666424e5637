/*
 * Holds one content group, seven images, two image buttons and two label buttons as plain public
 * slots with no lookup of its own, so each stays null until code outside this class assigns it.
 */
package app.core;

import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class LayoutViews {

    public Group contentGroup;

    public Image firstImage;

    public Image secondImage;

    public Image thirdImage;

    public Image fourthImage;

    public Image fifthImage;

    public Image sixthImage;

    public Image seventhImage;

    public ImageButton firstImageButton;

    public ImageButton secondImageButton;

    public LabelButton firstLabelButton;

    public LabelButton secondLabelButton;

    }
