/*
 * Moves an actor once around an ellipse about center over the action's duration, placing the
 * actor's bottom-left corner on it.
 */
package app.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 圆形移动.
 *
 */
public final class CircularMoveAction extends TemporalAction {

	/**
	 * 圆心.
	 */
	public Vector2 center;
	/**
	 * 椭圆半径x.
	 */
	public float radiusX;
	/**
	 * 椭圆半径y.
	 */
	public float radiusY;
	/**
	 * 只读目标坐标点.
	 */
	public final Vector2 position = new Vector2();

	@Override
	public final void update(float percent) {
				
		// Percent 0.25 gives r = π/2, which puts the actor at (center.x, center.y + radiusY).
		double r = 2 * Math.PI * percent;
		this.position.x = (float)(this.center.x + radiusX * Math.cos(r)); 
		this.position.y = (float)(this.center.y + radiusY * Math.sin(r));
		this.target.setPosition(this.position.x, this.position.y);
	}

}
