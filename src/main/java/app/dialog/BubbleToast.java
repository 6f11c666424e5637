package app.dialog;

import app.common.GroupCopier;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A speech bubble with one line of text, built from the "bubbleToast" template: a "bg" image with a
 * "textLabel", and a pointer image for each side ("arrowBottom", "arrowLeft", "arrowRight",
 * "arrowTop"). The bubble widens to fit the text. Whoever shows it picks and places the pointer it
 * needs: bottomY is where the bottom pointer sits, and the offsets put the other pointers just
 * outside the bubble's edges.
 */
public final class BubbleToast extends Group {
    public final Views views = new Views();
    public float bottomY;
    public float topOffset;
    public float leftOffset;
    public float rightOffset;

    public BubbleToast(String text) {
        GroupCopier.copyStateFromClass(this, "bubbleToast");
        views.first = findActor("arrowBottom");
        views.second = findActor("arrowLeft");
        views.third = findActor("arrowRight");
        views.fourth = findActor("arrowTop");
        Actor bg = findActor("bg");
        Label textLabel = findActor("textLabel");
        textLabel.setText(text);
        // The label keeps its side margins inside the background.
        float margin = textLabel.getX() - bg.getX();
        float width = Math.max(bg.getWidth(), textLabel.getPrefWidth() + margin * 2);
        bg.setWidth(width);
        textLabel.setWidth(width - margin * 2);
        setWidth(width);
        // The bottom pointer stands under the background, the top one on the bubble's top edge.
        bottomY = bg.getY() - views.first.getHeight();
        topOffset = 0;
        leftOffset = -views.second.getWidth();
        rightOffset = 0;
    }

    /**
     * The four pointer images: bottom, left, right and top.
     */
    public static final class Views {
        public Actor first;
        public Actor second;
        public Actor third;
        public Actor fourth;
    }
}
