package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Draws text with the device font, glyph by glyph. Every line is shaped by TextShaper first:
 * Arabic and Persian letters take their joining forms, the runs of the other direction are
 * reversed, and a right-to-left line is laid out from its right end. A line reads in the
 * direction of its first strong letter (the Unicode paragraph rule), or in the widget's direction
 * when it has none; the widget's direction alone places the line (x is its right end there).
 */
public class TextRenderer extends FontRenderer {
    /** The shaping rules, read once from the table of joining forms */
    private static final ShapingContext shaping = load("/shaping.txt");

    private final javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getDefaultFont();

    public void drawText(Graphics g, String s, GlyphAttribute[] attrs, int hotIdx, int x, int y,
                         boolean hot, int anchor, boolean rtl) {
        GlyphAttribute[] order = attrs == null ? null : new GlyphAttribute[s.length()];
        boolean rtlText = isRightToLeft(s, rtl);
        Glyph[] glyphs = shape(s, attrs, order, rtlText);
        int width = width(glyphs);
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        } else if (((anchor & Graphics.RIGHT) != 0) != rtl) {
            x -= width;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
        }
        int color = g.getColor();
        g.setFont(font);
        for (int i = 0; i < glyphs.length; i++) {
            // A right-to-left line starts at its right end, so it is drawn from its last glyph
            int n = rtlText ? glyphs.length - 1 - i : i;
            int w = font.charWidth(glyphs[n].character);
            if (order != null && order[n] != null) {
                g.setColor(order[n].color);
                g.fillRect(x, y, w, font.getHeight());
                g.setColor(color);
            }
            g.drawChar(glyphs[n].character, x, y, Graphics.TOP | Graphics.LEFT);
            x += w;
        }
    }

    /**
     * Returns how many leading characters fit in maxWidth; boundaryAware ends them after a space.
     */
    public int measureText(String text, int maxWidth, boolean boundaryAware) {
        int n = 0;
        while (n < text.length() && getTextWidth(text.substring(0, n + 1)) <= maxWidth) {
            n++;
        }
        if (boundaryAware && n < text.length() && text.lastIndexOf(' ', n) >= 0) {
            n = text.lastIndexOf(' ', n) + 1;
        }
        return n;
    }

    public int getTextWidth(String s) {
        return width(shape(s, null, null, false));
    }

    private int width(Glyph[] glyphs) {
        int width = 0;
        for (int i = 0; i < glyphs.length; i++) {
            width += font.charWidth(glyphs[i].character);
        }
        return width;
    }

    public int getLineHeight() {
        return font.getHeight();
    }

    private static boolean isRightToLeft(String s, boolean rtl) {
        for (int i = 0; i < s.length(); i++) {
            CharCell cell = (CharCell) shaping.cellMap.get(new Character(s.charAt(i)));
            // A letter missing from the table is left-to-right, like the wildcard cell
            if (cell == null || (cell.directionClass & 3) != 0) {
                return cell != null && cell.directionClass == 2;
            }
        }
        return rtl;
    }

    private static Glyph[] shape(String s, GlyphAttribute[] attrs, GlyphAttribute[] order, boolean rtl) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            Character key = new Character(chars[i]);
            if (shaping.cellMap.get(key) == null) {
                // A character missing from the table gets a cell of its own, classed like the
                // wildcard cell, so that it still draws as itself
                CharCell any = (CharCell) shaping.cellMap.get(new Character('\u0001'));
                CharCell cell = new CharCell();
                cell.key = chars[i];
                cell.spacing = any.spacing;
                cell.directionClass = any.directionClass;
                cell.isolatedForm = glyph(cell, chars[i]);
                shaping.cellMap.put(key, cell);
            }
        }
        Glyph[] glyphs = new Glyph[chars.length];
        TextShaper.shapeText(shaping, chars, glyphs, attrs, order, rtl, true);
        return glyphs;
    }

    private static Glyph glyph(CharCell cell, char c) {
        Glyph glyph = new Glyph();
        glyph.character = c;
        glyph.cell = cell;
        return glyph;
    }

    /**
     * Reads lines "code type isolated initial medial final" (hex, "-" for a missing form).
     */
    private static ShapingContext load(String path) {
        ShapingContext context = new ShapingContext();
        try {
            ByteSource in = new ByteSource(TextRenderer.class.getResourceAsStream(path));
            for (String line; (line = in.readLine()) != null;) {
                String[] fields = StringUtil.split(line, " ");
                if (fields.length < 6 || line.startsWith("#")) {
                    continue;
                }
                CharCell cell = new CharCell();
                cell.key = (char) Integer.parseInt(fields[0], 16);
                cell.directionClass = Integer.parseInt(fields[1]);
                // Marks (spacing 0) are skipped over when letters join
                cell.spacing = cell.directionClass == 4 ? 0 : 1;
                Glyph[] forms = new Glyph[4];
                for (int k = 0; k < 4; k++) {
                    forms[k] = "-".equals(fields[2 + k]) ? null : glyph(cell, (char) Integer.parseInt(fields[2 + k], 16));
                }
                cell.isolatedForm = forms[0];
                cell.initialForm = forms[1];
                cell.medialForm = forms[2];
                cell.finalForm = forms[3];
                context.cellMap.put(new Character(cell.key), cell);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return context;
    }
}
