package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One level as read from its level file: the board size, the per-cell layer values, the map
 * properties parsed into their parts, and the flags that the screens set on it before play.
 * Passed between screens under the key "levelData".
 */
public class LevelDataDefinition {
	private int level;
	private int sizeX;
	private int sizeY;
	private List<String> layerNames = new ArrayList<String>();
	/**
	 * Cell (column, row) to its layer values, layer name to value; row 0 is the bottom row.
	 */
	private Map<GridPoint2, Map<String, String>> dataMap = new HashMap<GridPoint2, Map<String, String>>();
	/**
	 * Element code to weight, used where a cell is random.
	 */
	private final Map<String, Integer> elementChance = new HashMap<String, Integer>();
	/**
	 * Magic name to its cell, as Integer[]{x, y}.
	 */
	private Map<String, Object> magicSpawnData = new HashMap<String, Object>();
	private List<Partner> partners;
	private int goalMinCount;
	private int goalMaxCount;
	private int goalSpawnRate;
	private int hdBarrierMinCount;
	private int hdBarrierMaxCount;
	private int hdBarrierSpawnRate;
	/**
	 * Null when the level has no cameraTargets property.
	 */
	private List<CameraTarget> cameraTargets;
	private int[] starScores;
	private PassCondition passCondition;
	private List<String> seqsList;
	private LevelDataOriginalInfo originalInfo;

	private boolean fb;
	private boolean dailyChallenge;
	/**
	 * Public as well: Kotlin callers write the field by this name.
	 */
	public boolean winStreak;
	private int winStreakLevels;
	private boolean unlimitedLife;
	/**
	 * Moves added before the level starts.
	 */
	private int preAddMoves;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSizeX() {
		return sizeX;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	public List<String> getLayerNames() {
		return layerNames;
	}

	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}

	public boolean hasLayer(String layerName) {
		return layerNames != null && layerNames.contains(layerName);
	}

	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * The layer values of cell (x, y), or null outside the board.
	 */
	public Map<String, String> getContext(int x, int y) {
		return dataMap.get(new GridPoint2(x, y));
	}

	/**
	 * The value of one layer at cell (x, y); null outside the board or where the layer is empty.
	 */
	public String getLayerValue(int x, int y, String layerName) {
		Map<String, String> cell = getContext(x, y);
		return cell == null ? null : cell.get(layerName);
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public Map<String, Object> getMagicSpawnData() {
		return magicSpawnData;
	}

	public void setMagicSpawnData(Map<String, Object> magicSpawnData) {
		this.magicSpawnData = magicSpawnData;
	}

	public List<Partner> getPartners() {
		return partners;
	}

	public void setPartners(List<Partner> partners) {
		this.partners = partners;
	}

	public boolean hasPartner(String code) {
		if (partners != null) {
			for (Partner partner : partners) {
				if (partner.code.equals(code)) {
					return true;
				}
			}
		}
		return false;
	}

	public int getGoalMinCount() {
		return goalMinCount;
	}

	public void setGoalMinCount(int goalMinCount) {
		this.goalMinCount = goalMinCount;
	}

	public int getGoalMaxCount() {
		return goalMaxCount;
	}

	public void setGoalMaxCount(int goalMaxCount) {
		this.goalMaxCount = goalMaxCount;
	}

	public int getGoalSpawnRate() {
		return goalSpawnRate;
	}

	public void setGoalSpawnRate(int goalSpawnRate) {
		this.goalSpawnRate = goalSpawnRate;
	}

	public int getHdBarrierMinCount() {
		return hdBarrierMinCount;
	}

	public void setHdBarrierMinCount(int hdBarrierMinCount) {
		this.hdBarrierMinCount = hdBarrierMinCount;
	}

	public int getHdBarrierMaxCount() {
		return hdBarrierMaxCount;
	}

	public void setHdBarrierMaxCount(int hdBarrierMaxCount) {
		this.hdBarrierMaxCount = hdBarrierMaxCount;
	}

	public int getHdBarrierSpawnRate() {
		return hdBarrierSpawnRate;
	}

	public void setHdBarrierSpawnRate(int hdBarrierSpawnRate) {
		this.hdBarrierSpawnRate = hdBarrierSpawnRate;
	}

	public List<CameraTarget> getCameraTargets() {
		return cameraTargets;
	}

	public void setCameraTargets(List<CameraTarget> cameraTargets) {
		this.cameraTargets = cameraTargets;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public void setStarScores(int[] starScores) {
		this.starScores = starScores;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public void setPassCondition(PassCondition passCondition) {
		this.passCondition = passCondition;
	}

	public PassConditionType getPassConditionType() {
		return passCondition == null ? null : passCondition.getPassConditionType();
	}

	public List<String> getSeqsList() {
		return seqsList;
	}

	public void setSeqsList(List<String> seqsList) {
		this.seqsList = seqsList;
	}

	public LevelDataOriginalInfo getOriginalInfo() {
		return originalInfo;
	}

	public void setOriginalInfo(LevelDataOriginalInfo originalInfo) {
		this.originalInfo = originalInfo;
	}

	public boolean isFb() {
		return fb;
	}

	public void setFb(boolean fb) {
		this.fb = fb;
	}

	public boolean isDailyChallenge() {
		return dailyChallenge;
	}

	public void setDailyChallenge(boolean dailyChallenge) {
		this.dailyChallenge = dailyChallenge;
	}

	public boolean isWinStreak() {
		return winStreak;
	}

	public void setWinStreak(boolean winStreak) {
		this.winStreak = winStreak;
	}

	public int getWinStreakLevels() {
		return winStreakLevels;
	}

	public void setWinStreakLevels(int winStreakLevels) {
		this.winStreakLevels = winStreakLevels;
	}

	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}

	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}

	public int getPreAddMoves() {
		return preAddMoves;
	}

	public void setPreAddMoves(int preAddMoves) {
		this.preAddMoves = preAddMoves;
	}
}
