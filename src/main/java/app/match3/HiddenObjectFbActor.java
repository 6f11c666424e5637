/*
 * A variant of the hidden object that uses a different Spine asset and its own images for each map
 * type. Placement, drawing, flight target and hit callback are all inherited unchanged.
 */
package app.match3;

import app.common.ImageFactory;
import app.result.GameContainer;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.HiddenObjectType;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class HiddenObjectFbActor extends HiddenObjectActor {
	
	public HiddenObjectFbActor (int column,int row,HiddenObjectType type,GameContainer scene) {
		super(column,row,type,scene);
	}
		
	@Override
	public Actor createElementView() {
		SpineActor actor = new SpineActor("game/eleHiddenObjectFB");
		actor.setAnimation("out", false);
		actor.setSkin(type==HiddenObjectType.map2?"B":type==HiddenObjectType.map3?"C":"A");
		return actor;
	}
	
	@Override
	public void activate(float width,float height){
		visible = true;
		// map1, map2 and map3 map to their "FB" regions. Any other type falls back to
		// "element/map1".
		image = ImageFactory.loadRegion(type==HiddenObjectType.map1?"element/map1FB":type==HiddenObjectType.map2?"element/map2FB":type==HiddenObjectType.map3?"element/map3FB":"element/map1");
		setSize(width, height);
	}
}
