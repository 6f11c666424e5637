package cn.lorrolix.match3.core.entity;

import app.match3.GameElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * The special piece a matched group makes: on which element, with which magic or element type.
 */
public class MagicPlan {
	public GameElement anchor;
	public MagicType magicType;
	public ElementType elementType;
}
