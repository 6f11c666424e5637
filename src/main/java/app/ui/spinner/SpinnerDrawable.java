/*
 * Animated circular progress indicator: a single ring whose arc grows and shrinks while the whole
 * drawing rotates. Geometry and color live in the shared RingState. An infinite 0-to-1
 * ValueAnimator feeds listeners built around this drawable and the ring. setAnimationProgress
 * turns a progress value into trim, rotation and color, and draw renders them. start snapshots the
 * ring into its anim fields before running, and stop resets it to an empty arc.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import app.ui.interpolator.MaterialInterpolator;

public final class SpinnerDrawable extends Drawable implements Animatable {

    // @formatter:off
    static final float COLOR_CHANGE_OFFSET = 0.75f;
    static final float FULL_GROUP_ROTATION = 216.0f;
    /**
     * Trim limits are fractions of a turn, since draw multiplies by 360: 0.79 is about 284 degrees
     * and 0.01 is 3.6 degrees.
     */
    static final float MAX_PROGRESS_ARC    = 0.79f;
    static final float MIN_PROGRESS_ARC    = 0.01f;
    static final float SHRINK_OFFSET       = 0.5f;
    /**
     * Milliseconds for the cycle that resumes from an existing arc; a fresh start uses twice this.
     */
    static final int SINGLE_ARC_CYCLE_TIME = 666;
    // @formatter:on

    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final MaterialInterpolator
        MATERIAL_INTERPOLATOR =
        new MaterialInterpolator();

    /**
     * Holds a single color, so interpolateColor blends black into itself and the ring color stays
     * constant.
     */
    public static final int[] ARC_COLORS = new int[] {
        Color.BLACK
    };

    public final Resources resources;
    public final RingState ring;

    public ValueAnimator animator;
    public float rotation;
    /**
     * Added to progress before scaling by FULL_GROUP_ROTATION; nothing in this class changes it.
     */
    public float rotationOffset;
    /**
     * When set, setAnimationProgress takes the branch that closes an existing arc instead of the
     * grow-and-shrink cycle; start sets it when the ring still shows an arc.
     */
    public boolean restarting;

    public SpinnerDrawable(@NonNull Context context) {
        this.resources = context.getResources();

        this.ring = new RingState();
        this.ring.colors = ARC_COLORS;
        this.ring.setColorIndex(0);
        // This width is in raw pixels, not scaled by density, until setStrokeDimensions or
        // setSizeVariant is called.
        this.ring.strokeWidth = 2.5f;
        this.ring.paint.setStrokeWidth(2.5f);

        invalidateSelf();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new RingUpdateListener(this, this.ring));
        // Runs forever from 0 to 1 with linear timing; easing comes later, from
        // MaterialInterpolator inside setAnimationProgress.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new RingAnimatorListener(this, this.ring));

        this.animator = animator;
    }

    @Override public final int getAlpha() {
        return this.ring.alpha;
    }

    @Override public final void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        invalidateSelf();
    }

    @Override public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public final void setColorFilter(ColorFilter colorFilter) {
        this.ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override public final void start() {
        // Cancelling first lets start be called while the animation is running. The trims and
        // rotation are then snapshotted, so the new cycle continues from what is on screen.
        this.animator.cancel();

        this.ring.animStartTrim = this.ring.startTrim;
        this.ring.animEndTrim = this.ring.endTrim;
        this.ring.animRotation = this.ring.rotation;

        // A visible arc, where end differs from start, takes the shorter restarting cycle; an
        // empty arc resets the ring and runs a 1332 ms cycle.
        if (this.ring.animEndTrim != this.ring.animStartTrim) {
            this.restarting = true;
            this.animator.setDuration(SINGLE_ARC_CYCLE_TIME);
            this.animator.start();
        } else {
            this.ring.setColorIndex(0);
            this.ring.animStartTrim = 0.0f;
            this.ring.animEndTrim = 0.0f;
            this.ring.animRotation = 0.0f;
            this.ring.startTrim = 0.0f;
            this.ring.endTrim = 0.0f;
            this.ring.rotation = 0.0f;

            this.animator.setDuration(SINGLE_ARC_CYCLE_TIME * 2L);
            this.animator.start();
        }
    }

    /**
     * Leaves the ring empty and unrotated, so a later start takes the fresh-start branch.
     */
    @Override public final void stop() {
        this.animator.cancel();
        this.rotation = 0.0f;
        if (this.ring.showArrow) {
            this.ring.showArrow = false;
        }
        this.ring.setColorIndex(0);
        this.ring.animStartTrim = 0.0f;
        this.ring.animEndTrim = 0.0f;
        this.ring.animRotation = 0.0f;
        this.ring.startTrim = 0.0f;
        this.ring.endTrim = 0.0f;
        this.ring.rotation = 0.0f;
        invalidateSelf();
    }

    @Override public final void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        canvas.save();
        // The whole drawing, arrow included, turns by the group rotation around the center of the
        // bounds; the matching restore is at the end.
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());

        final RingState ring = this.ring;
        final RectF arc = ring.bounds;
        // Outer radius of the stroke. With no fixed center radius it is fitted to the bounds:
        // 100×80 bounds, arrow width 10 at scale 1 and stroke 2.5 give 40 − max(5, 1.25) = 35.
        float outerR = ring.centerRadius + (ring.strokeWidth / 2f);
        if (ring.centerRadius <= 0f) {
            final float minBounds = Math.min(bounds.width(), bounds.height());
            outerR = minBounds / 2f - Math.max(ring.arrowWidth * ring.arrowScale / 2f, ring.strokeWidth / 2f);
        }

        arc.set(bounds.centerX() - outerR, bounds.centerY() - outerR, bounds.centerX() + outerR, bounds.centerY() + outerR);

        // Trims and rotation are fractions of a turn: startTrim 0.1 with rotation 0.25 gives 126
        // degrees, and endTrim 0.5 gives 270, for a sweep of 144.
        float startAngle = (ring.startTrim + ring.rotation) * 360;
        float endAngle = (ring.endTrim + ring.rotation) * 360;
        float sweepAngle = endAngle - startAngle;

        ring.paint.setColor(ring.currentColor);
        ring.paint.setAlpha(ring.alpha);

        // The rect shrinks by half a stroke only for the background circle, then grows back so the
        // arc uses the full rect.
        final float inset = ring.strokeWidth / 2f;
        arc.inset(inset, inset);

        // draw circle bg
        canvas.drawCircle(arc.centerX(), arc.centerY(), arc.width() / 2f, ring.circlePaint);

        arc.inset(-inset, -inset);

        // draw ring
        canvas.drawArc(arc, startAngle, sweepAngle, false, ring.paint);

        // draw arrow
        if (ring.showArrow) {
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }

            float radius = Math.min(arc.width(), arc.height()) / 2f;
            float halfArrowWidth = (ring.arrowWidth * ring.arrowScale) / 2f;

            ring.arrowPath.moveTo(0, 0);
            ring.arrowPath.lineTo(ring.arrowWidth * ring.arrowScale, 0);
            ring.arrowPath.lineTo((ring.arrowWidth * ring.arrowScale) / 2, ring.arrowHeight * ring.arrowScale);

            // Centres the triangle's base on the point radius to the right of the center, half a
            // stroke below it, with the apex pointing down; the rotation below then carries it to
            // the arc's end angle.
            ring.arrowPath.offset(arc.centerX() + radius - halfArrowWidth, arc.centerY() + ring.strokeWidth / 2);

            ring.arrowPath.close();

            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);

            canvas.save();
            canvas.rotate(startAngle + sweepAngle, arc.centerX(), arc.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }

        canvas.restore();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static final class RingState {
        public final RectF bounds;
        public final Paint paint;
        public final Paint arrowPaint;
        public final Paint circlePaint;
        /**
         * Arc start and end as fractions of a turn, before rotation is added.
         */
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float strokeWidth;
        public float centerRadius;
        public float arrowScale;
        public int alpha;
        public int[] colors;
        public int colorIndex;
        public int currentColor;
        /**
         * Snapshots taken by start; setAnimationProgress interpolates from these while the live
         * values change each frame.
         */
        public float animStartTrim;
        public float animEndTrim;
        public float animRotation;
        public int arrowWidth;
        public int arrowHeight;
        public Path arrowPath;
        public boolean showArrow;

        public RingState() {
            this.bounds = new RectF();
            this.paint = new Paint();
            this.arrowPaint = new Paint();
            this.circlePaint = new Paint();

            this.startTrim = 0.0f;
            this.endTrim = 0.0f;
            this.rotation = 0.0f;
            this.strokeWidth = 5.0f;
            this.arrowScale = 1.0f;
            this.alpha = 255;

            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);

            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);

            this.circlePaint.setColor(Color.TRANSPARENT);
        }

        /**
         * index must lie within colors, and colors must already be set.
         */
        public final void setColorIndex(int index) {
            this.colorIndex = index;
            this.currentColor = this.colors[this.colorIndex];
        }
    }

    public static void interpolateColor(float step, RingState ring) {
        // Only the last quarter of the step blends toward the next color. Step 0.875 gives
        // stepOffset 0.5, so a channel going from 0 to 255 becomes 127 after truncation.
        if (step > COLOR_CHANGE_OFFSET) {
            float stepOffset = (step - COLOR_CHANGE_OFFSET) / (1.0f - COLOR_CHANGE_OFFSET);
            int startColor = ring.colors[ring.colorIndex];
            int endColor = ring.colors[(ring.colorIndex + 1) % ring.colors.length];
            int startA = (startColor >> 24) & 0xff;
            int startR = (startColor >> 16) & 0xff;
            int startG = (startColor >> 8) & 0xff;
            int startB = startColor & 0xff;

            ring.currentColor =
                (startA + (int) (stepOffset * (((endColor >> 24) & 0xff) - startA))) << 24 |
                (startR + (int) (stepOffset * (((endColor >> 16) & 0xff) - startR))) << 16 |
                (startG + (int) (stepOffset * (((endColor >> 8) & 0xff) - startG))) << 8 |
                (startB + (int) (stepOffset * (((endColor & 0xff)) - startB)));
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    public final void setAnimationProgress(float progress, RingState ring, boolean noAnime) {
        if (this.restarting) {
            // Keeps endTrim and slides startTrim to within MIN_PROGRESS_ARC of it. With start 0.2
            // and end 0.6 at progress 0.5, startTrim is 0.2 + 0.5 × 0.39 = 0.395.
            interpolateColor(progress, ring);
            float startTrim = ring.animStartTrim;
            float endTrim = ring.animEndTrim;
            float rotation = ring.animRotation;
            float endTrim1 = endTrim - MIN_PROGRESS_ARC - startTrim;
            float lerp = progress * endTrim1 + startTrim;
            // The target is the next whole turn after rotation / 0.8: rotation 0.5 gives
            // floor(0.625) + 1 = 1, so rotation moves linearly from 0.5 to 1.0.
            float rotationOffset = (float) (Math.floor(rotation / 0.8f) + 1f);
            float rotationSingleCycle = progress * (rotationOffset - rotation) + rotation;
            ring.startTrim = lerp;
            ring.endTrim = endTrim;
            ring.rotation = rotationSingleCycle;
        } else if (progress != 1.0f || noAnime) {

            // Normal cycle, which also runs at progress 1 when noAnime is set: the first half
            // grows the arc from its start, and the second half shrinks it from behind.
            final float oriangle = ring.animRotation;

            final MaterialInterpolator interpolator = MATERIAL_INTERPOLATOR;

            // route 1: i am shrink
            float startTrim = ring.animStartTrim;
            float endTrim;
            if (progress < SHRINK_OFFSET) {
                // In the first half foo runs from 0 to 1 (progress 0.25 gives 0.5); endTrim grows
                // from startTrim by the interpolated share of MAX_PROGRESS_ARC plus
                // MIN_PROGRESS_ARC.
                final float foo = progress / SHRINK_OFFSET;
                endTrim = interpolator.getInterpolation(foo) * MAX_PROGRESS_ARC + MIN_PROGRESS_ARC + startTrim;
            } else {
                // In the second half the end stays at full length and startTrim closes in behind
                // it; progress 0.75 gives foo 0.5.
                endTrim = startTrim + MAX_PROGRESS_ARC;
                final float foo = (progress - SHRINK_OFFSET) / SHRINK_OFFSET;
                startTrim = endTrim - ((1f - interpolator.getInterpolation(foo)) * MAX_PROGRESS_ARC + MIN_PROGRESS_ARC);
            }

            // route 2: i am rotate
            float angle = oriangle + progress * 0.20999998f;

            // Group rotation in degrees: progress 0.5 with rotationOffset 0 gives 108.
            float groupItemRotation = (progress + this.rotationOffset) * FULL_GROUP_ROTATION;

            ring.startTrim = startTrim;
            ring.endTrim = endTrim;
            ring.rotation = angle;

            this.rotation = groupItemRotation;
        }
    }

    public final void setStrokeDimensions(float radius, float strokeWidth, float arrowWidth, float arrowHeight) {
        final DisplayMetrics metrics = this.resources.getDisplayMetrics();
        final float screenDensity = metrics.density;

        // Converts dp to pixels: at density 2 the large variant's radius 11 becomes 22 px and its
        // stroke 3 becomes 6 px.
        this.ring.centerRadius = radius * screenDensity;
        this.ring.strokeWidth = strokeWidth * screenDensity;
        this.ring.paint.setStrokeWidth(strokeWidth * screenDensity);
        this.ring.setColorIndex(0);
        // Arrow sizes truncate to whole pixels; at density 1.5 the small variant's arrow height 5
        // becomes 7.
        this.ring.arrowWidth = (int) (arrowWidth * screenDensity);
        this.ring.arrowHeight = (int) (arrowHeight * screenDensity);
    }

    public final void setSizeVariant(int size) {
        // 0 selects the large variant
        if (size == 0) {
            setStrokeDimensions(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setStrokeDimensions(7.5f, 2.5f, 10.0f, 5.0f);
        }
        // A redraw is needed because draw is the only place the new sizes are read.
        invalidateSelf();
    }
}
