/*
 * Declares an empty final type with no fields or methods.
 */
package dorvebex.res;

public final class Attr {
}
