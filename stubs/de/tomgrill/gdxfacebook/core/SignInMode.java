package de.tomgrill.gdxfacebook.core;

/**
 * Stand-in for gdx-facebook's SignInMode (see GDXFacebook).
 */
public enum SignInMode {
    READ
}
