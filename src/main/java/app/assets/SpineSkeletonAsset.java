package app.assets;

/**
 * A Spine skeleton whose atlas pages SpineSkeletonLoader reads through AtlasLoader.
 */
public class SpineSkeletonAsset extends SpineBundle {
}
