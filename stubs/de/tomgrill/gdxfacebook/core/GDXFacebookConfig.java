package de.tomgrill.gdxfacebook.core;

/**
 * Stand-in for gdx-facebook's GDXFacebookConfig (see GDXFacebook).
 */
public class GDXFacebookConfig {

    /** Name of the preferences file that keeps the session. */
    public String PREF_FILENAME;
}
