package holder;

/**
 * Mutable int box; value is 0 after either constructor.
 */
public final class CountHolder {
	public int value;

	public CountHolder() {
	}

	// The argument is not stored; value starts at 0.
	public CountHolder(int value) {
	}
}
