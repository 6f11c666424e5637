/*
 * Five tile kinds with code, image and explosion count; every one needs a single explosion.
 */
package cn.lorrolix.match3.core.enums;

public enum TileType {
	tile1("h1", "element/tile1",1),
	tile2("h2", "element/tile2",1),
	tile3("h3", "element/tile3",1),
	/**
	 * The jam tiles use g-prefixed codes, as LockType and CoveringType do.
	 */
	tileJam("g3", "element/jamTile",1),
	dropJam("g4", "element/dropTile",1);
	public String code;
	public String imageName;
	public int needExplodeTimes;

	TileType(String code,String imageName,int needExplodeTimes){
		this.code = code;
		this.imageName = imageName;
		this.needExplodeTimes = needExplodeTimes;
	}
}
