package services;

/**
 * The platform's host (LorroLix.platformService); callers cast it to the class the start set.
 */
public interface ActivityService {
}
