/*
 * A scene2d group that stacks a background Image under a centered FntLabel and acts as a button.
 * Its reported width and height come from the image. Size changes made through setWidth,
 * setHeight, setSize or setBounds resize the image, lay the label out inside the padding, then
 * shrink the label's font if its text is too wide. The constructor adds two listeners:
 * ButtonClickListener checks the disabled flag, and ButtonTouchListener tints on press using the
 * two saved color fields.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

public class LabelButton extends Group implements Disableable {

    public final Label label;
    public final Image image;
    /**
     * Scratch copies of the image and label colors, written by ButtonTouchListener on touch down
     * and restored on touch up.
     */
    public final Color savedImageColor = new Color();
    public final Color savedLabelColor = new Color();
    public boolean disabled;

    public float padLeft, padRight, padTop, padBottom;

    public LabelButton() {
        throw null;
    }

    public LabelButton(BaseDrawable normalDrawable, FntLabel label) {
        super();
        this.setTouchable(Touchable.enabled);
        this.addListener(new ButtonClickListener(this));

        this.image = new Image(normalDrawable);
        this.label = label;
        label.setAlignment(Align.center);
        // The image is added before the label so it is drawn beneath it.
        this.addActor(image);
        this.addActor(label);

        this.addListener(new ButtonTouchListener(this, normalDrawable));
    }

    @Override
    public final float getHeight() {
        return image.getHeight();
    }

    @Override
    public final float getWidth() {
        return image.getWidth();
    }

    public final void fitLabelToWidth() {
        Label label = this.label;
        float prefWidth = label.getPrefWidth();
        // Keeps a 20-unit margin: with width 200 and a preferred text width of 240, the limit is
        // 180 and both font scales are multiplied by 0.75; text that already fits is left
        // unchanged, never enlarged.
        float maxTextWidth = this.getWidth() - 20;
        if (prefWidth > maxTextWidth) {
            float scale = maxTextWidth / prefWidth;
            label.setFontScaleX(label.getFontScaleX() * scale);
            label.setFontScaleY(label.getFontScaleY() * scale);
        }
    }

    public final void layoutLabel() {
        float padLeft = this.padLeft;
        // With width 200, padLeft 10 and padRight 10, the label is 180 wide, offset from the group
        // origin by padLeft and padBottom.
        this.label.setSize(this.getWidth() - padLeft - this.padRight, this.getHeight() - this.padTop - this.padBottom);
        this.label.setPosition(padLeft, this.padBottom);
    }

    @Override
    public final boolean isDisabled() {
        return this.disabled;
    }

    public final void setPadding(float left, float right, float top, float bottom) {
        this.padLeft = left;
        this.padRight = right;
        this.padTop = top;
        this.padBottom = bottom;
        this.layoutLabel();
    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        // Goes through the overridden setSize so the image and label are resized before the group
        // is moved.
        this.setSize(width, height);
        this.setPosition(x, y);
    }

    @Override
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public final void setHeight(float height) {
        super.setHeight(height);
        this.image.setHeight(height);
        // Layout is skipped while label has not been assigned yet.
        if (this.label != null) {
            this.layoutLabel();
            this.fitLabelToWidth();
        }
    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
        this.image.setSize(width, height);
        if (this.label != null) {
            this.layoutLabel();
            this.fitLabelToWidth();
        }
    }

    public final void setText(String s) {
        label.setText(s);
    }

    @Override
    public final void setWidth(float width) {
        super.setWidth(width);
        this.image.setWidth(width);
        if (this.label != null) {
            this.layoutLabel();
            this.fitLabelToWidth();
        }
    }
}
