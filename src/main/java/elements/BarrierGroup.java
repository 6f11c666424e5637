/*
 * Abstract base for a game element that groups other elements, holding a merged flag, a member
 * list and an anchor element; its two constructors only pass their arguments up to GameElement.
 */
package elements;

import app.match3.GameElement;
import app.result.GameContainer;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.utils.Array;

/**
 * 障碍物组
 *
 */
public abstract class BarrierGroup extends GameElement {

	public boolean merged;
	public Array<GameElement> members;
	public GameElement anchor;
	
	public BarrierGroup(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
	}

	public BarrierGroup(int x, int y, ElementType elementType) {
		super(x, y, elementType);
	}

}
