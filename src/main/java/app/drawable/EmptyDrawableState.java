/*
 * A constant state that reports no changing configurations and hands back the shared
 * EmptyDrawable.instance instead of creating a drawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class EmptyDrawableState
        extends Drawable.ConstantState {

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.instance;
    }
}
