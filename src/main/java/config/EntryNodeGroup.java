/*
 * Holds a transform string and a final, raw-typed children list that starts empty with capacity 3.
 */
package config;

import java.util.ArrayList;

public final class EntryNodeGroup extends ActorConfig {

	public String transform;
	public final ArrayList children = new ArrayList<>(3);

	@Override
	public String toString() {
		return "EntryGroup [transform=" + transform + ", children=" + children + "]";
	}
}
