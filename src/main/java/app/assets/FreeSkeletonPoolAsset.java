package app.assets;

/**
 * The asset type of "FreeSkeletonPool" entries in resources.xml.
 */
public class FreeSkeletonPoolAsset {
}
