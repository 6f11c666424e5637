/*
 * A board tile whose image is always the jam tile region. getImage returns null until initUI has
 * loaded that region.
 */
package app.match3;

import app.common.ImageFactory;
import app.result.GameContainer;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class JamTileElement extends BaseTile {
	public TextureAtlas.AtlasRegion
	jamImage;
	
	public JamTileElement(int column,int row,GameContainer scene){
		super(column, row, scene);
	}
		
	@Override
	public TextureRegion getImage() {
		return jamImage;
	}
	
	@Override
	public void initUI() {
		jamImage = ImageFactory.loadRegion("element/jamTile");
	}

}
