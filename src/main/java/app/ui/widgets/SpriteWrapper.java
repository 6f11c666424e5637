package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A region cut into nine parts by its insets (left, right, top, bottom); DrawableWrapper keeps the
 * corners and tiles the edges and the middle.
 */
public final class SpriteWrapper {

    public final TextureRegion region;
    public final int left, right, top, bottom;
    /**
     * Rows from the top, columns from the left; a part is null where its inset is 0.
     */
    public final TextureRegion[][] parts = new TextureRegion[3][3];

    public SpriteWrapper(TextureRegion region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        int w = region.getRegionWidth(), h = region.getRegionHeight();
        int[] xs = {0, left, w - right, w};
        int[] ys = {0, top, h - bottom, h};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int pw = xs[col + 1] - xs[col], ph = ys[row + 1] - ys[row];
                if (pw > 0 && ph > 0) {
                    parts[row][col] = new TextureRegion(region, xs[col], ys[row], pw, ph);
                }
            }
        }
    }
}
