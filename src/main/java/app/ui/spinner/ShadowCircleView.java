/*
 * Circular image view with a shadow, drawn differently depending on the API level. On Lollipop and
 * later, the oval background gets a platform elevation. On earlier versions the view uses a
 * software layer, draws a radial-gradient ring through ShadowOvalShape, pads its content by the
 * shadow radius and enlarges its measured size to fit. Animation start and end are forwarded to an
 * optional listener.
 */
package app.ui.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

public final class ShadowCircleView extends ImageView {

    private static final int KEY_SHADOW_COLOR = 0x1E000000;
    private static final int FILL_SHADOW_COLOR = 0x3D000000;
    private static final int CIRCLE_BG_LIGHT = 0xFFFAFAFA;

    public Animation.AnimationListener listener;
    /**
     * Shadow width in pixels; before Lollipop it pads each side and widens each measured dimension
     * by twice its value.
     */
    public int shadowRadius;

    public ShadowCircleView(Context context) {
        super(context);
        final float density = getContext().getResources().getDisplayMetrics().density;
        final int shadowXOffset = (int) (0 * density);
        final int shadowYOffset = (int) (1.75f * density);
        // At density 2 the radius is 7 px and the y offset is 3 px, because 1.75 × 2 = 3.5
        // truncates to 3.
        this.shadowRadius = (int) (3.5f * density);

        ShapeDrawable circle;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            OvalShape oval = new ShadowOvalShape(shadowRadius);
            circle = new ShapeDrawable(oval);
            // The shadow layer set on the paint below needs software rendering on these versions.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(CIRCLE_BG_LIGHT);
        ViewCompat.setBackground(this, circle);
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Make sure we have a shadow value if we need it
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return;
        // With a shadow radius of 7, a measured 40 px becomes 54 px.
        setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2,
            getMeasuredHeight() + shadowRadius * 2);
    }

    @Override
    public final void setBackgroundColor(@ColorInt int color) {
        // Only the ShapeDrawable's fill changes; with any other background the call has no effect.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public final class ShadowOvalShape extends OvalShape {
        public ShadowOvalShape(int shadowRadius) {
            // Writes the outer view's field, so measuring, padding and drawing all use this
            // radius.
            ShadowCircleView.this.shadowRadius = shadowRadius;

            // The shadowPaint initializer runs before this constructor body, so the paint already
            // exists when the shader is set here.
            updateShader((int) rect().width());
        }

        public final void updateShader(int diameter) {
            // The gradient is centred at half the diameter, using integer division, and fades from
            // the fill shadow color to transparent over shadowRadius. CLAMP keeps everything
            // beyond that radius transparent.
            RadialGradient radialGradient = new RadialGradient(diameter / 2, diameter / 2,
                shadowRadius, new int[] {
                FILL_SHADOW_COLOR, Color.TRANSPARENT
            }, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(radialGradient);
        }

        @Override public final void onResize(float width, float height) {
            super.onResize(width, height);
            updateShader((int) width);
        }

        public final Paint shadowPaint = new Paint();

        @Override public final void draw(Canvas canvas, Paint paint) {
            final int cx = ShadowCircleView.this.getWidth() / 2;
            final int cy = ShadowCircleView.this.getHeight() / 2;
            // Draws the gradient disc at the full half-width, then the fill circle shadowRadius
            // smaller; with a width of 80 and a radius of 7, that is 40 and 33.
            canvas.drawCircle(cx, cy, cx, shadowPaint);
            canvas.drawCircle(cx, cy, cx - shadowRadius, paint);
        }
    }
}
