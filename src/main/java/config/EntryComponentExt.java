/*
 * A final EntryComponent subtype that adds no fields or behaviour.
 */
package config;

public final class EntryComponentExt extends EntryComponent {
}
