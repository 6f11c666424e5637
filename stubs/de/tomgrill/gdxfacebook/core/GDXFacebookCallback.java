package de.tomgrill.gdxfacebook.core;

/**
 * Stand-in for gdx-facebook's GDXFacebookCallback (see GDXFacebook).
 */
public interface GDXFacebookCallback {

    void onSuccess(Result result);

    void onError(GDXFacebookError error);

    void onFail(Throwable t);

    void onCancel();
}
