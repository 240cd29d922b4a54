package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class FontRenderer {
    /**
     * Render single line of text
     *
     * @param g Target graphics object
     * @param s Text to render
     * @param x X position
     * @param y Y position
     */
    public final void drawTextLine(Graphics g, String s, int x, int y, boolean rtl) {
        // Draws with no glyph attributes, hot index -1, not hot, and anchored top-left; a
        // right-to-left line starts at x and runs leftwards.
        drawText(g, s, null, -1, x, y, false, Graphics.TOP | Graphics.LEFT, rtl);
    }

    /**
     * Draws one line of text; attrs may be null and hotIdx -1, as the final helpers pass them.
     * The anchor places (x, y) as Graphics anchors do, mirrored for right-to-left text.
     */
    public abstract void drawText(Graphics g, String s, GlyphAttribute[] attrs, int hotIdx, int x, int y,
                                  boolean hot, int anchor, boolean rtl);

    public final void drawTextAnchored(Graphics g, String s, int x, int y, boolean rtl, int anchor) {
        drawText(g, s, null, -1, x, y, false, anchor, rtl);
    }

    public abstract int measureText(String text, int maxWidth, boolean boundaryAware);

    /**
     * Get text width
     *
     * @param s Input text
     * @return Pixel width
     */
    public abstract int getTextWidth(String s);

    /**
     * Get line pixel height of this font
     *
     * @return Line height
     */
    public abstract int getLineHeight();

    /**
     * Wraps text into lines that fit within the given width.
     *
     * @param text         Original text
     * @param width        Maximum width
     * @param alignRight   Alignment flag (unused here)
     * @param lineIndents Width already taken at the start of each line, may be null
     * @return Lines
     */
    public final String[] wrapText(String text, int width, boolean alignRight, int[] lineIndents, boolean rtl) {
        return wrapTextLines(text, width, alignRight, lineIndents, rtl, true);
    }

    /**
     * Wraps text into lines that fit within the given width.
     *
     * @param text            Original text
     * @param width           Maximum width
     * @param alignRight      Alignment flag (unused here)
     * @param lineIndents    Width already taken at the start of each line, may be null
     * @param skipTailNewline When false, a newline is appended to every paragraph
     * @return Lines
     */
    public String[] wrapTextLines(String text, int width, boolean alignRight, int[] lineIndents,
            boolean rtl, boolean skipTailNewline) {
        if (text == null) {
            throw new IllegalArgumentException("null text");
        }
        Vector lines = new Vector();
        // Each newline-separated piece is wrapped separately; empty text still yields one
        // paragraph, and so at least one line.
        String[] paras = StringUtil.split(text, "\n");
        for (int i = 0; i < paras.length; i++) {
            // When skipTailNewline is false, the newline is glued onto the paragraph's last word,
            // so it is measured and kept with that word.
            String[] words = StringUtil.split(paras[i] + (skipTailNewline ? "" : "\n"), " ");
            StringBuffer line = new StringBuffer();
            // The indent is looked up by the index of the line about to be produced, counted
            // across all paragraphs, not per paragraph.
            int lineWidth = lineIndents != null && lineIndents.length > lines.size() ? lineIndents[lines.size()] : 0;
            for (int w = 0; w < words.length; w++) {
                String word = words[w];
                // Each word is charged with one trailing space, including the last word of a
                // paragraph.
                int wordWidth = getTextWidth(word + " ");
                // Strict less-than: a word that would exactly fill the remaining width moves to
                // the next line.
                if (lineWidth + wordWidth < width) {
                    if (w == words.length - 1) {
                        // The last word of a paragraph is appended without its trailing space.
                        line.append(word);
                        break;
                    }
                    line.append(word + " ");
                    lineWidth += wordWidth;
                    continue;
                }
                lines.addElement(line.toString()); //line break!
                // The new line starts out holding this word plus the indent for the new line's
                // index.
                lineWidth = wordWidth + (lineIndents != null && lineIndents.length > lines.size() ? lineIndents[lines.size()]
                        : 0);
                line = new StringBuffer(word + " ");
            }
            if (!lines.contains(line)) {
                lines.addElement(line.toString());
            }
        }
        String[] returnLines = new String[lines.size()];
        if (lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                returnLines[i] = (String) lines.elementAt(i);
            }
        }
        return returnLines;
    }
}
