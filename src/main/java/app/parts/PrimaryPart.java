package app.parts;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * The platform's text renderer for the runtime fonts (LorroLix.freeListener): one line of text
 * drawn with the paint into a new Pixmap as tall as the font's line, baseline included.
 */
public interface PrimaryPart {

	Pixmap createPixmap(String text, SecondaryPart paint);
}
