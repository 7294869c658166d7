/*
 * Tap handling modes; the reader view only checks for INHIBIT.
 */
package unnamed;

public enum TapMode {
    DEFAULT, HIGHLIGHT, INHIBIT
}
