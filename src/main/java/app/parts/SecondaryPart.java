package app.parts;

import com.badlogic.gdx.graphics.Color;

/**
 * How a runtime font draws: its TrueType file (an internal path, ".ttf" may be left off; empty for
 * the platform's default face), pixel size, weight and colour.
 */
public class SecondaryPart {
	public String fontName = "";
	public int fontSize = 24;
	public boolean bold;
	public Color color = new Color(Color.WHITE);
}
