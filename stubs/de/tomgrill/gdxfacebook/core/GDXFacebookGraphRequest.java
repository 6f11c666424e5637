package de.tomgrill.gdxfacebook.core;

/**
 * Stand-in for gdx-facebook's GDXFacebookGraphRequest (see GDXFacebook).
 */
public class GDXFacebookGraphRequest {

    private String node;

    public GDXFacebookGraphRequest setNode(String node) {
        this.node = node;
        return this;
    }

    public String getNode() {
        return node;
    }

    /** The stand-in has one session, so every request uses its token. */
    public GDXFacebookGraphRequest useCurrentAccessToken() {
        return this;
    }

    /** The stand-in answers every field of the node, whichever are asked for. */
    public GDXFacebookGraphRequest putField(String key, String value) {
        return this;
    }
}
