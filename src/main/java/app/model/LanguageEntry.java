package app.model;

/**
 * One language of languages.xml.
 */
public final class LanguageEntry {
    public String locale;
    public String displayName;
    public String displayImage;
    public String desc;
}
