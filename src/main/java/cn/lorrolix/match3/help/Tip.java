/*
 * Plain holder for a tip's text key and vertical text position, filled through setters; toString
 * prints both fields.
 */
package cn.lorrolix.match3.help;

public class Tip {
	private String key;
	private float textY;
	
	public String getKey() {
		return key;
	}
	public float getTextY() {
		return textY;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setTextY(float textY) {
		this.textY = textY;
	}
	@Override
	public String toString() {
		return "Tip{" +
				"key='" + key + '\'' +
				", textY=" + textY +
				'}';
	}
}
