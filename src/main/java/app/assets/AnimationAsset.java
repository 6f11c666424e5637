package app.assets;

/**
 * Marks a UI layout file as loaded; its named actors go into the UI cache (SkinActorCache).
 */
public class AnimationAsset {
}
