package build;

import app.build.BuildRoomManager;
import app.common.GroupCopier;
import app.common.ImageFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

/**
 * One room of the room picker (RoomSelectDialog), from the "buildRoomItem" template: the room's
 * picture ("build/<room>"), its name ("vstring/<room>") and how much of it is built, in percent.
 * selectedImage marks the room the player is in.
 */
public final class BuildRoomItem extends Group {
    public final String roomName;
    public final Views views = new Views();

    public BuildRoomItem(String roomName) {
        this.roomName = roomName;
        GroupCopier.copyStateFromClass(this, "buildRoomItem");
        views.roomImage = findActor("roomImg");
        views.nameLabel = findActor("nameLabel");
        views.progressLabel = findActor("progressLabel");
        views.selectedImage = findActor("cover");
        views.selectedImage.setVisible(false);
        ((Image) views.roomImage).setDrawable(ImageFactory.getDrawable("build/" + roomName));
        views.nameLabel.setText(LorroLix.localization.get2("vstring/" + roomName));
        views.progressLabel.setText(BuildRoomManager.getInstance().buildProgress(roomName).stars + "%");
    }

    public static final class Views {
        public Actor roomImage;
        public Label nameLabel;
        public Label progressLabel;
        public Actor selectedImage;
    }
}
