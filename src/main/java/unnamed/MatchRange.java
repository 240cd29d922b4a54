/*
 * Holds a match as a character start index and a length, both settable after construction;
 * StringUtil.findMatch returns one with start -1 when nothing matched.
 */
package unnamed;

/**
 * Simple value object Match result range, the unit is character.
 *
 */
public class MatchRange {
    private int start, length;

    public MatchRange() {
    }

    public MatchRange(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public final int getStart() {
        return start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    /**
     * For example, start 3 and length 2 print as [3,2].
     */
    public String toString() {
        return "[" + start + "," + length + "]";
    }
}
