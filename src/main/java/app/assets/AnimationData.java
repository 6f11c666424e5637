package app.assets;

/**
 * Marks a frame-animation file as loaded; the animations themselves go into AnimationCache.
 */
public class AnimationData {
}
