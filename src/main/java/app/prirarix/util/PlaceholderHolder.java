/*
 * Declares an empty public class with no fields or methods.
 */
package app.prirarix.util;

public class PlaceholderHolder {
}
