/*
 * A hidden goal object that sits under a board cell. It is created at its cell position with a
 * blank image and stays invisible until activate loads its type's image and sets its size. As an
 * ElementRenderable, it supplies a flying view that starts at its stage center and ends at the
 * goal panel's target actor. Its hit callback adds one to the goal panel's progress.
 */
package app.match3;

import app.board.hint.ActorTransform;
import app.common.ImageFactory;
import app.result.GameContainer;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.HiddenObjectType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HiddenObjectActor extends Actor implements ElementRenderable  {
	public final HiddenObjectType type;
	public final GameContainer scene;

	public TextureAtlas.AtlasRegion image;
	
	public final int row,column;
	public int count;
	public String label;
	/**
	 * A separate flag from the Actor's own visibility; draw tests only this one, so nothing is
	 * drawn before activate.
	 */
	public boolean visible;
	
	public final static String BLANK_IMAGE = ElementType.blank.imageName;
	
	public HiddenObjectActor (int column,int row,HiddenObjectType type,GameContainer scene) {
		this.column = column;
		this.row = row;
		this.type = type;
		this.scene = scene;
		
		// Cells are 76 units apart, so column 2, row 3 sits at (152, 228).
		setX(column * 76.0F);
		setY(row * 76.0F);
		
		image = ImageFactory.loadRegion(BLANK_IMAGE);
	}
	
	public void activate(float width,float height){
		visible = true;
		image = ImageFactory.loadRegion(type.imageName);
		setSize(width, height);
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		if(!visible)return;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The origin is set to the center, with scale 1 and no rotation, so the image fills the
		// actor's current bounds.
		batch.draw(image,
				getX(), getY(), 
				getWidth()/2, getHeight()/2, 
				getWidth(), getHeight(),
				1,1,
				0);
	}
	
	@Override
	public Vector2 getStageCenter() {
		Actor actor = this;
		return actor.localToStageCoordinates(
				new Vector2(actor.getWidth()/2, actor.getHeight()/2));	
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public float getDelay() {
		return 0;
	}

	@Override
	public Vector2 getTargetPosition() {
		ActorTransform at = scene.gameContext.goalPanel.targetTransform;
		// The goal panel's reused tempVector is converted in place and returned, so a caller must
		// copy it before the next call if it needs to keep it.
		Vector2 v = at.tempVector.set(0, 0);
		return at.actor.localToStageCoordinates(v);
	}
	
	@Override
	public Actor createElementView() {
		SpineActor actor = new SpineActor("game/eleHiddenObject");
		actor.setAnimation("out", false);
		// map2 selects skin "B", map3 selects "C", and every other type selects "A".
		actor.setSkin(type==HiddenObjectType.map2?"B":type==HiddenObjectType.map3?"C":"A");
		return actor;
	}
	
	@Override
	public Runnable createHitCallback(){
		return new Runnable() {
			@Override
			public void run() {
				scene.gameContext.goalPanel.addProgress(1);
			}
		};
	}
}
