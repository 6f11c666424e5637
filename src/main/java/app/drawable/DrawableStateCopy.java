/*
 * A drawable constant state holding two ints. The copy constructor takes both from the source, or
 * leaves them 0 when the source is null, and newDrawable wraps this state in a new zai.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zai;

public final class DrawableStateCopy
        extends Drawable.ConstantState {

    public int changingConfigurations;
    public int flags;

    public DrawableStateCopy(DrawableStateCopy source) {
        if (source != null) {
            changingConfigurations = source.changingConfigurations;
            flags = source.flags;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        return new zai(this);
    }
}
