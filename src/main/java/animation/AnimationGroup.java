/*
 * Groups animation targets so one call gives each the same start delay, interpolator and listener
 * and starts each view's animation, and another call cancels them all. The running flag turns a
 * repeated start2 or cancel into a no-op. The shared listenerAdapter counts end callbacks and
 * clears running once every item has ended. It passes on only the first cancel.
 */
package animation;

import android.view.View;
import android.view.animation.Interpolator;

import app.init.AnimationTarget;
import app.init.AnimatorListener;
import app.init.AnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * 여러 animation을 한개 그룹으로 묶어 같은 설정으로 함께 시작하고 멈춘다.
 * */
public final class AnimationGroup {

	/**
	 * 그룹에 속한 animation들
	 * */
	public final ArrayList<AnimationTarget> items = new ArrayList<>();

	public AnimatorListener listener;
	/**
	 * A value of -1 means no delay is set; zero or more is applied to each item.
	 */
	public long startDelay = -1;
	public Interpolator interpolator;

	public boolean running;

	// 모든 animation이 끝났을 때 한번만 listener에 알린다
	public final AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
		// Stops repeated cancel callbacks from reaching the listener until a full end cycle resets
		// it.
		private boolean ended = false;
		private int finished = 0;

		@Override
		public void onAnimationCancel() {
			if (ended) {
				return;
			}
			ended = true;
			if (listener != null) {
				listener.onAnimationCancel();
			}
		}

		@Override
		public void onAnimationEnd() {
			finished += 1;
			// With three items, the third end callback makes finished equal 3, so the listener is
			// told once and the counters and running are reset.
			if (finished == items.size()) {
				if (listener != null) {
					listener.onAnimationEnd();
				}
				finished = 0;
				ended = false;
				running = false;
			}
		}
	};

	/**
	 * animation들을 시작시킨다.
	 */
	public void start2() {
		if (!running) {
			for (AnimationTarget item : items) {
				if (startDelay >= 0) item.setStartDelay(startDelay);
				if (interpolator != null) {
					View view = item.view.get();
					if (view != null) view.animate().setInterpolator(interpolator);
				}
				if (listener != null) {
					// The adapter is attached only when a listener exists, so without one only
					// cancel clears running.
					item.setListener(listenerAdapter);
				}
				View view = item.view.get();
				// The view reference is read again here; a null view is skipped and its animation
				// is not started.
				if (view != null) view.animate().start();
			}
			running = true;
		}
	}

	/**
	 * 구동중인 animation들을 즉시 멈춘다.
	 */
	public void cancel() {
		if (running) {
			for (AnimationTarget item : items) {
				item.cancel();
			}
			running = false;
		}
	}
}
