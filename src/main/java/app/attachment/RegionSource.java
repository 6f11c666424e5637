/*
 * Contract for an object that holds a texture region, can be reset, and may expose a Spine
 * Sequence, which can be null.
 */
package app.attachment;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Null;
import com.esotericsoftware.spine.attachments.Sequence;

public interface RegionSource {

    void setRegion(TextureRegion region);

    @Null
    Sequence getSequence();

    void reset();

    TextureRegion getRegion();
}
