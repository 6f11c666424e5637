/*
 * A plain holder of six raw text values, one per level property, with no parsing or checks: each
 * getter returns exactly what its setter last stored, and null before any set.
 */
package cn.lorrolix.match3.core.entity;

/**
 * The map properties of a level as written in its file, before parsing.
 */
public class LevelDataOriginalInfo {
	/**
	 * Kept as text like every field here; no number is parsed or range checked in this class.
	 */
	private String scores;
	private String chance;
	private String partners;
	private String magicSpwanData;
	private String target;
	private String cameraTargets;

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getChance() {
		return chance;
	}

	public void setChance(String chance) {
		this.chance = chance;
	}

	public String getPartners() {
		return partners;
	}

	public void setPartners(String partners) {
		this.partners = partners;
	}

	public String getMagicSpwanData() {
		return magicSpwanData;
	}

	public void setMagicSpwanData(String magicSpwanData) {
		this.magicSpwanData = magicSpwanData;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getCameraTargets() {
		return cameraTargets;
	}

	public void setCameraTargets(String cameraTargets) {
		this.cameraTargets = cameraTargets;
	}
}
