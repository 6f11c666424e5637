package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;

/**
 * A tiled drawable: the corners of the SpriteWrapper are drawn once, its edges and middle are
 * repeated to fill the size.
 */
public class DrawableWrapper extends BaseDrawable {

    public final SpriteWrapper sprite;
    private final TiledDrawable tile = new TiledDrawable();

    public DrawableWrapper(SpriteWrapper sprite) {
        this.sprite = sprite;
        setLeftWidth(sprite.left);
        setRightWidth(sprite.right);
        setTopHeight(sprite.top);
        setBottomHeight(sprite.bottom);
        setMinWidth(sprite.left + sprite.right);
        setMinHeight(sprite.top + sprite.bottom);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        float[] xs = {x, x + sprite.left, x + width - sprite.right, x + width};
        // rows of parts run from the top, screen y from the bottom
        float[] ys = {y + height, y + height - sprite.top, y + sprite.bottom, y};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                TextureRegion part = sprite.parts[row][col];
                float w = xs[col + 1] - xs[col], h = ys[row] - ys[row + 1];
                if (part == null || w <= 0 || h <= 0) {
                    continue;
                }
                if (row != 1 && col != 1) {
                    batch.draw(part, xs[col], ys[row + 1], w, h);
                } else {
                    tile.setRegion(part);
                    tile.draw(batch, xs[col], ys[row + 1], w, h);
                }
            }
        }
    }
}
