/*
 * Moves an actor along a Bezier curve in place of MoveToAction's straight line. begin builds the
 * curve from the actor's aligned position through points and the control point to the end
 * position, and update samples it at the interpolated percent.
 */
package app.action;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import java.util.ArrayList;

/**
 * 贝塞尔曲线移动.
 *
 */
public final class BezierMoveAction extends MoveToAction {
	/**
	 * 控制偏移量.
	 */
	public float controlOffset;
	/**
	 * 控制点.
	 */
	public Vector2 control;
	
	public Bezier path;
	
	/**
	 * 坐标点.
	 */
	public final ArrayList<Vector2> points = new ArrayList<Vector2>();
	/**
	 * 只读目标坐标点.
	 */
	public final Vector2 tmp = new Vector2();
	
	@Override
	public final void begin() {
		super.begin();
		ArrayList<Vector2> curve = new ArrayList<Vector2>(this.points);
		curve.add(0, new Vector2(this.target.getX(getAlignment()), this.target.getY(getAlignment())));
		// With no control point, one is made at the x midway between start and end and at the end
		// y plus controlOffset: start x 0, end (100, 50) and offset 30 give (50, 80).
		if(this.control == null)
			this.control = new Vector2((this.target.getX(getAlignment()) + getX()) / 2, getY() + this.controlOffset);
		curve.add(this.control);
		curve.add(new Vector2(getX(), getY()));
		Vector2 points[] = new Vector2[curve.size()];
		for(int i = 0; i < curve.size(); i++) {
			points[i] = curve.get(i);
		}
		// libGDX Bezier takes only two to four points, so points may hold at most one entry.
		this.path = new Bezier(points);
	}
	
	@Override
	public final void reset() {
	    super.reset();
	    this.points.clear();
	    this.controlOffset = 0;
	    this.control = null;
	}
	
	@Override
	public final void update(float percent) {
		this.path.valueAt(this.tmp, percent);
		this.target.setPosition(this.tmp.x, this.tmp.y, getAlignment());
	}
	
}
