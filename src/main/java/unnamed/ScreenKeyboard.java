package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An on-screen keyboard for a layout: a key for each character of the layout's number keys (1 to
 * 9, then 0) and a delete key, in rows of ten. A tapped key focuses the widget the keyboard is
 * linked to and types into it. While linked, the keyboard paints with its KeyboardNavigationStyle.
 */
public final class ScreenKeyboard extends CanvasItem {
    private static final int COLUMNS = 10;
    private final String title;
    private final String keys;
    private final KeyboardNavigationStyle keyStyle = new KeyboardNavigationStyle(1);
    private final KeyboardNavigationStyle controlStyle = new KeyboardNavigationStyle(-1);
    private Widget target;
    private int pressed = -1;

    public ScreenKeyboard(ScreenCanvas owner, KeyboardMap map) {
        super(owner);
        title = map.getSynonym();
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i <= 10; i++) {
            sb.append(map.getNumberName(i % 10));
        }
        keys = sb.toString();
        setFocusable(false);
    }

    public String getTitle() {
        return title;
    }

    public Widget getLinkedTarget() {
        return target;
    }

    public void setLinkedTarget(Widget target) {
        this.target = target;
        painter = target == null ? null : keyStyle;
    }

    public void applyStyle(Registry registry) {
        keyStyle.applyStyle(registry);
        controlStyle.applyStyle(registry);
        super.applyStyle(registry);
    }

    private int getRows() {
        return keys.length() / COLUMNS + 1;
    }

    public int measureHeight(int width) {
        Margins margins = keyStyle.getNormal().getMargins();
        return getRows() * (getFont().getLineHeight() + margins.top + margins.bottom);
    }

    /** The key at a point: an index into keys, keys.length() for delete, or -1. */
    private int keyAt(int x, int y) {
        int column = x * COLUMNS / Math.max(getWidth(), 1);
        int key = y * getRows() / Math.max(getHeight(), 1) * COLUMNS + column;
        return x < 0 || y < 0 || column >= COLUMNS || key > keys.length() ? -1 : key;
    }

    /**
     * A character goes to the target as a repeated key press, which an input inserts as it is;
     * delete goes as key 8.
     */
    public void handleInput(int type, int x, int y, int extra) {
        int key = keyAt(x, y);
        if (type == 6 && target != null && key >= 0) {
            target.requestFocus();
            if (key == keys.length()) {
                target.dispatchKey(1, 8, 0, false);
            } else {
                target.dispatchKey(1, keys.charAt(key), 0, true);
            }
        }
        pressed = type == 4 || type == 7 ? key : -1;
        requestRepaint();
    }

    protected void paint(Graphics g) {
        int height = getHeight() / getRows();
        for (int i = 0; i <= keys.length(); i++) {
            int x = i % COLUMNS * getWidth() / COLUMNS;
            int y = i / COLUMNS * height;
            int width = (i % COLUMNS + 1) * getWidth() / COLUMNS - x;
            BaseStyle style = i < keys.length() ? keyStyle : controlStyle;
            (pressed == i ? style.getDown() : style.getNormal()).paint(g, x, y, width, height);
            String label = i < keys.length() ? keys.substring(i, i + 1) : "<";
            g.setColor(getForeground());
            getFont().drawTextLine(g, label, x + (width - getFont().getTextWidth(label)) / 2,
                    y + (height - getFont().getLineHeight()) / 2, false);
        }
    }
}
