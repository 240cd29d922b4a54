/*
 * Draws a TextInput's text and caret, reading the input's state through TextInput's static
 * accessors. Without wrapped lines the single line scrolls sideways by the scroll offset.
 * Otherwise every line is drawn, shifted up by the view offset. A tap is mapped to a line and
 * column and handed to TextInput.moveToLine.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a TextInput's text and its blinking caret inside the input's padding; a tap moves the
 * caret to the tapped line and column.
 */
final class Cursor extends Widget {
    private final TextInput input;

    Cursor(TextInput input) {
        this.input = input;
        // It never takes focus, so the caret shows only while the input itself is focused.
        setFocusable(false);
    }

    protected void paint(Graphics g) {
        FontRenderer font = input.getFont();
        int lh = font.getLineHeight();
        boolean rtl = input.isRightToLeft();
        String[] lines = TextInput.getLines(input);
        String line;
        int x = 0, y, column;
        g.setColor(input.getForeground());
        if (lines == null) {
            line = TextInput.getTextOf(input);
            x = -TextInput.getScrollOffset(input);
            y = 0;
            column = TextInput.getCaret(input);
            font.drawTextLine(g, line, rtl ? getWidth() - x : x, 0, rtl);
        } else {
            int top = -TextInput.getViewOffset(input);
            for (int i = 0; i < lines.length; i++) {
                font.drawTextLine(g, lines[i], rtl ? getWidth() : 0, top + i * lh, rtl);
            }
            MatchRange caret = TextInput.getCaretPositionOf(input);
            // The caret's length holds its line index and its start holds the column; past the
            // last line the caret line counts as empty.
            line = caret.getLength() < lines.length ? lines[caret.getLength()] : "";
            y = top + caret.getLength() * lh;
            column = caret.getStart();
        }
        if (input.isFocused() && TextInput.isCaretShown(input)) {
            // The caret's x is the width of the text before the column, with the column clamped to
            // the line's length.
            x += font.getTextWidth(line.substring(0, Math.min(column, line.length())));
            if (rtl) {
                x = getWidth() - x;
            }
            g.drawLine(x, y, x, y + lh - 1);
        }
    }

    public void handleInput(int type, int x, int y, int extra) {
        String[] lines = TextInput.getLines(input);
        if (type != 6 || lines == null || lines.length == 0) {
            return;
        }
        FontRenderer font = input.getFont();
        int line = (y + TextInput.getViewOffset(input)) / font.getLineHeight();
        line = Math.max(0, Math.min(line, lines.length - 1));
        if (input.isRightToLeft()) {
            x = getWidth() - x;
        }
        int column = 0;
        // The column grows while the text through the next character still fits within x, so the
        // caret lands after the last character that ends at or before the tap.
        while (column < lines[line].length() && font.getTextWidth(lines[line].substring(0, column + 1)) <= x) {
            column++;
        }
        TextInput.moveToLine(input, line, column);
    }
}
