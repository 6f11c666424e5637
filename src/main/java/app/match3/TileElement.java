/*
 * A board tile with up to three layers. hit lowers the layer count, or clears it on an all-hit.
 * tryRemove takes the tile off the tile grid and the stage only when no layers remain. getImage
 * chooses among three regions loaded by initUI, based on the current count. Breaking plays a tile
 * particle effect and crush sound.
 */
package app.match3;

import app.common.ImageFactory;
import app.common.SoundManager;
import app.result.GameContainer;
import app.particle.ParticleEffectPools;
import app.particle.PooledParticleActor;
import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class TileElement extends BaseTile {
	public TextureAtlas.AtlasRegion
	tile1Image,
	tile2Image,
	tile3Image;
	
	/**
	 * Current layer count; 1 to 3 select their own image, and getImage uses the first image for
	 * any other value.
	 */
	public int layers;

	public TileElement(int column,int row,int layers,GameContainer scene){
		super(column, row, scene);
		this.layers = layers;
	}
	
	@Override
	public void tryRemove(){
		if(layers == 0){
			tileGrid.putTile(column, row, null);
			remove();
		}
	}
	
	@Override
	public void hit(boolean allHit){
		super.hit(allHit);
		// A normal hit takes 3 to 2, so the tile then shows tile2Image. An all-hit sets the count
		// straight to 0.
		if(layers >= 0){
			if(allHit){
				layers = 0;
			}else{
				layers--;
			}
		}
	}

	@Override
	public TextureRegion getImage() {
				
		TextureAtlas.AtlasRegion
		region = tile1Image;

		// Values outside 1 to 3 keep the tile1Image default.
		switch(layers){
		case 1:
			region = tile1Image;
			break;
		case 2:
			region = tile2Image;
			break;
		case 3:
			region = tile3Image;
			break;
		}
		return region;
	}
	
	@Override
	public void initUI() {
		tile1Image = ImageFactory.loadRegion(TileType.tile1.imageName);
		tile2Image = ImageFactory.loadRegion(TileType.tile2.imageName);
		tile3Image = ImageFactory.loadRegion(TileType.tile3.imageName);
	}
	
	@Override
	public void spawnExplosion(){
		// The particle is placed at the tile's center in stage coordinates and added to the stage,
		// so it is unaffected if the tile is removed afterwards.
		Vector2 v = localToStageCoordinates(new Vector2(getWidth()/2, getHeight()/2));
		Actor actor = new PooledParticleActor(new ParticleEffectPools.PoolKey("tileExplode"));
		actor.setPosition(v.x, v.y);
		getStage().addActor(actor);

	}
	
	@Override
	public void playCrushSound(){
		SoundManager.playSound("game/sound.tile.crush");
	}

	
}
