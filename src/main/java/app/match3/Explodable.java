package app.match3;

/**
 * Something on the board that a hit breaks: an element, one of its layers or a fence.
 */
public interface Explodable {
    void explode();
}
