package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

public class LevelDataReaderAgent {
	
	/**
	 * Returns the FbLevelDataReader result with the fb flag set.
	 */
	public LevelDataDefinition getFBLevelData(int level){
		LevelDataDefinition levelData=new FbLevelDataReader().getLevelData(level);
		levelData.setFb(true);
		return levelData;
	}
	
	public LevelDataDefinition getLevelData(int level){
		return new NormalLevelDataReader().getLevelData(level);
	}

}
