package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

public class LevelDataReaderAgent {
	/**
	 * The event levels have a folder of their own.
	 */
	public static final String FB_FOLDER = "mapFB/";
	
	/**
	 * Returns the event level (read from FB_FOLDER) with the fb flag set.
	 */
	public LevelDataDefinition getFBLevelData(int level){
		LevelDataDefinition levelData=new LevelDataReader(FB_FOLDER).getLevelData(level);
		levelData.setFb(true);
		return levelData;
	}
	
	public LevelDataDefinition getLevelData(int level){
		return new LevelDataReader().getLevelData(level);
	}

}
