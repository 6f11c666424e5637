package de.tomgrill.gdxfacebook.core;

/**
 * Stand-in for gdx-facebook's Result (see GDXFacebook): what a request answers.
 */
public interface Result {
}
