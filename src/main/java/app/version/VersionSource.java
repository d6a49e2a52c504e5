/*
 * A single-method interface for anything that can describe itself as text.
 */
package app.version;

public interface VersionSource {
    String getDescription();
}
