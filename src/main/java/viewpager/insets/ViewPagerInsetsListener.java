/*
 * Window-insets listener for a ViewPager. On API 21 and up it first lets the pager apply the
 * insets itself, then dispatches those insets to every child page and shrinks each system-window
 * side to the smallest value any child left. The reused insetsRect holds the running minimum
 * during one call.
 */
package viewpager.insets;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

import compat.OnApplyWindowInsetsListener;
import app.init.ViewCompat;
import compat.WindowInsetsCompat;

/**
 * An OnApplyWindowInsetsListener implementation that applies window insets to
 * ViewPager. It handles special cases that needs to be handled for ViewPager that
 * does not automatically work.
 * <ul><li>It corrects ViewPager's insets to match the insets of its children.</li>
 * <li>It consumes insets if any of its pages applied those insets.</li></ul>
 */
public final class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    public final Rect insetsRect;

    public ViewPagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insetsRect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        // Replaces the incoming insets only when the pager's own handling changed them.
        if (Build.VERSION.SDK_INT >= 21) {
            WindowInsets platformInsets = originalInsets.toWindowInsets();
            if (platformInsets != null) {
                WindowInsets appliedInsets = ViewCompat.Api21Impl.onApplyWindowInsets(v, platformInsets);
                if (!appliedInsets.equals(platformInsets)) {
                    originalInsets = WindowInsetsCompat.toWindowInsetsCompat(v, appliedInsets);
                }
            }
        }

        // Consumed insets are returned untouched, and the children are not dispatched.
        if (originalInsets.impl.isConsumed()) {
            return originalInsets;
        }

        // Every side is reset from the current insets on each call, so nothing from an earlier
        // call carries over through the shared rect.
        insetsRect.left = originalInsets.impl.getSystemWindowInsets().left;
        insetsRect.top = originalInsets.getSystemWindowInsetTop();
        insetsRect.right = originalInsets.impl.getSystemWindowInsets().right;
        insetsRect.bottom = originalInsets.impl.getSystemWindowInsets().bottom;

        for (int i = 0, count = pager.getChildCount(); i < count; ++i) {
            View child = pager.getChildAt(i);
            // Each child receives the pager's insets, not those left by an earlier child. Below
            // API 21 nothing is dispatched, and each child's values stay the originals.
            WindowInsetsCompat childInsets = originalInsets;
            if (Build.VERSION.SDK_INT >= 21) {
                WindowInsets platformInsets = originalInsets.toWindowInsets();
                if (platformInsets != null) {
                    WindowInsets dispatchedInsets = ViewCompat.Api21Impl.dispatchApplyWindowInsets(child, platformInsets);
                    if (!dispatchedInsets.equals(platformInsets)) {
                        childInsets = WindowInsetsCompat.toWindowInsetsCompat(child, dispatchedInsets);
                    }
                }
            }
            // Takes the minimum per side. With a top inset of 48, one child that consumed it (0)
            // and one that left it (48) give top 0.
            insetsRect.left = Math.min(childInsets.impl.getSystemWindowInsets().left, insetsRect.left);
            insetsRect.top = Math.min(childInsets.getSystemWindowInsetTop(), insetsRect.top);
            insetsRect.right = Math.min(childInsets.impl.getSystemWindowInsets().right, insetsRect.right);
            insetsRect.bottom = Math.min(childInsets.impl.getSystemWindowInsets().bottom, insetsRect.bottom);
        }

        // Only the system-window insets are replaced. With no children, or below API 21, the
        // pager's own values come back.
        return originalInsets.replaceSystemWindowInsets(insetsRect.left, insetsRect.top, insetsRect.right, insetsRect.bottom);
    }
}
