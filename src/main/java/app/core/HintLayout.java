/*
 * Binds a label and two images from a scene2d group by child name, with the set of names chosen by
 * the kind given to the constructor.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class HintLayout {
    public final int kind;
    public Image rewardImage;
    public Label textLabel;
    public Image coverImage;
    /**
     * Kinds 0 and 1 both read label but take different image names, and any other kind uses a
     * third set. A missing name leaves the field null, while a child of another type throws
     * ClassCastException.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 0:
                this.textLabel = (Label) group.findActor("label");
                this.coverImage = (Image) group.findActor("cover");
                this.rewardImage = (Image) group.findActor("reward");
                break;
            case 1:
                this.textLabel = (Label) group.findActor("label");
                this.coverImage = (Image) group.findActor("img");
                this.rewardImage = (Image) group.findActor("ok");
                break;
            default:
                this.textLabel = (Label) group.findActor("textLabel");
                this.coverImage = (Image) group.findActor("bg");
                this.rewardImage = (Image) group.findActor("direct");
                break;
        }
    }
    public HintLayout(int mode) {
        this.kind = mode;
    }

}
