package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * String Utilities
 *
 */
public final class StringUtil {
    /**
     * Breaks given string on a delimiter.
     *
     * @param original Original String
     * @param delimiter The delimiter to split on, matched literally
     * @return the array of strings between the delimiters
     * @throw IllegalArgumentException If original is null
     */
    public static String[] split(String original, String delimiter) {
        // Splits on the literal delimiter, not a pattern. n delimiters give n + 1 elements, and
        // adjacent or edge delimiters give empty strings, e.g. "a  b" on " " gives ["a", "", "b"].
        if (original == null) {
            throw new IllegalArgumentException("null original text!");
        }
        Vector nodes = new Vector();
        int i = original.indexOf(delimiter);
        while (i >= 0) {
            nodes.addElement(original.substring(0, i));
            original = original.substring(i + delimiter.length());
            i = original.indexOf(delimiter);
        }
        nodes.addElement(original); // the rest substring.
        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = (String) nodes.elementAt(loop);
            }
        }
        return result;
    }

    /**
     * Removes leading and trailing spaces
     *
     * @param string String to clean up
     * @return Clean string
     */
    public static String trim(String string) {
        // Removes only the ' ' character; tabs and newlines stay.
        if (string == null || string.length() < 1) {
            return string;
        }
        int start = string.length(), end = start;
        for (int i = 0; i < end; i++) {
            if (string.charAt(i) != ' ') {
                start = i;
                break;
            }
        }
        for (int i = end - 1; i >= 0; i--) {
            if (string.charAt(i) != ' ') {
                end = i + 1;
                break;
            }
        }
        return string.substring(start, end);
    }

    /**
     * Replaces every occurrence of a string.
     *
     * @param original, the original String
     * @param src, the String to match
     * @param dest, the String to replace with
     * @return a new String
     */
    public static String replaceAll(String original, String src, String dest) {
        // original and src must not be null, and src must be non-empty when original is non-empty.
        // Example: "aXbXc" with "X" to "-" gives "a-b-c".
        StringBuffer result = new StringBuffer();
        char[] originalChars = original.toCharArray();
        char[] srcChars = src.toCharArray();

        int start = 0;
        for (int i = 0; i < originalChars.length; i++) {
            // Skipping when fewer characters remain than src holds also keeps the inner comparison
            // within the array.
            if (originalChars[i] != srcChars[0]
                    || (originalChars.length - i) < srcChars.length) {
                continue;
            }
            int j = 1, matchStart = i;
            i++;
            while (j < srcChars.length) {
                if (originalChars[i] != srcChars[j]) {
                    break;
                }
                j++;
                i++;
            }
            if (j == srcChars.length) {
                // i now points just past the match, so the text from start to the match's first
                // character is copied first.
                result.append(originalChars, start, i - start - srcChars.length);
                result.append(dest);
                start = i;
                // continue scanning right after the match
                i--;
            } else {
                // continue scanning right after the first matched character
                i = matchStart;
            }
        }
        // Copies the tail after the last match, or the whole input when nothing matched.
        result.append(originalChars, start, originalChars.length - start);

        return result.toString();
    }

    /**
     * @param digitStr Digit strings
     * @return Integer value
     */
    public static int parseDigits(String digitStr) {
        // Maps Extended Arabic-Indic digits (U+06F0..U+06F9) to ASCII digits
        char[] chars = digitStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > '9') {
                // Subtracting 0x6C0 moves U+06F0..U+06F9 onto '0'..'9', e.g. U+06F5 becomes '5'.
                // Any other character above '9' is shifted too and then makes parseInt throw.
                chars[i] -= 0x6c0;
            }
        }
        return Integer.parseInt(new String(chars));
    }


    /**
     * Finds the next match of root in the text from the given index
     *
     * @param text Text to search
     * @param root Characters to find
     * @param middleChars Characters compared inside a match; other characters are skipped
     * @param mapping Character replacements applied to the text first
     * @param start Index to start searching at
     * @return Match range, start is -1 when nothing was found
     */
    private static MatchRange findMatch(String text, String root, Vector middleChars,
                                        Hashtable mapping, int start) {
        MatchRange range = new MatchRange(-1, 0);
        char[] m = text.toCharArray();
        char[] r = root.toCharArray();
        int i;
        for (i = 0; i < m.length; i++) {
            char mc = m[i];
            // Replacements apply to a copy of the characters, so the caller's string is unchanged.
            if (mapping.containsKey(new Character(mc))) {
                m[i] = ((Character) mapping.get(new Character(mc))).charValue();
            }
        }

        // Starts the scan at index start.
        for (i = start - 1; ++i < m.length; ) {
            if (m[i] != r[0]) {
                continue;
            }
            // Begin of matching
            int rindex = 1, mstart = i;
            while (rindex < r.length && ++i < m.length) {
                // Characters outside middleChars are stepped over without advancing in root. For
                // example, root "ab" with middleChars {a, b} matches "a-b" as start 0, length 3.
                if (middleChars.contains(new Character(m[i]))) {
                    if (m[i] == r[rindex]) {
                        rindex++;
                        continue;
                    }
                    i = mstart; // the next search starts one past this start
                    break; // Break for next search
                }
            }
            // All of root matched, a one-character root at once; i is its last character.
            if (rindex == r.length) // matched!
            {
                range.setStart(mstart);
                range.setLength(i - mstart + 1);
                return range;
            }
        }

        return range;
    }

    /**
     * Find all matches in this string
     *
     * @param text Text to search
     * @param root Characters to find
     * @param middleChars Characters compared inside a match
     * @param mapping Character replacements applied to the text first
     * @return A list of matches
     */
    public static Vector findAllMatches(String text, String root, Vector middleChars, Hashtable mapping) {
        Vector matches = new Vector();
        MatchRange mr;
        int start = -1;
        do {
            // Each search resumes one past the previous match's start, so a later match may
            // overlap an earlier one. The loop stops at the first search with start -1.
            mr = findMatch(text, root, middleChars, mapping, start + 1);
            start = mr.getStart();
            if (start > -1) {
                matches.addElement(mr);
            }
        } while (start > -1);
        return matches;
    }
}
