/*
 * Appends two strings to the given builder and returns its whole contents; the builder keeps them
 * afterwards.
 */
package androidx.compose.ui.focus;

/** The optimiser's string concatenation: the builder with first and second appended, as a String. */
public final class a_2 {
    public static String o(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
