/*
 * A final EntryTextured subtype that adds nothing.
 */
package config;

public final class EntryTexturedExt extends EntryTextured {

}
