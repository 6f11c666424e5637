package elements;

/** A piece that takes several hits; the hint scorer prefers the ones nearly broken. */
public interface LeveledTile {
	/** The hits left, 1 to 4. */
	int getGemLevel();
}
