/*
 * Holds Spine animation settings as strings: the animation and skin names, the current animation,
 * the JSON scale, the loop flag and both flips. toString prints all seven.
 */
package config;

public final class EntrySpineAnimation extends ActorConfig {
	public String animationName;
	public String skinName;
	public String currAnimation;
	public String jsonScale;
	public String loop;
	public String flipX;
	public String flipY;

	@Override
	public String toString() {
		return "EntrySpineAnimation [animationName=" + animationName + ", skinName=" + skinName + ", currAnimation=" + currAnimation + ", jsonScale=" + jsonScale + ", loop=" + loop + ", flipX=" + flipX + ", flipY=" + flipY + "]";
	}
}
