/*
 * A check box, or a radio button when it has a group, that paints its own box, circle or icon tile
 * and label, mirrored for right-to-left text. The constructor, the fire key and a tap all change
 * state through setChecked, so every change repaints and fires an action with null data. A radio
 * button registers with its RadioGroup in the constructor, and on checking it unchecks the group's
 * other checked buttons directly.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A check box, or a radio button when it has a group; a click or fire toggles it (a radio button
 * only checks) and fires an action. An icon, when set, is drawn in place of the box.
 */
public class BooleanItem extends Widget {
    private final String label;
    private final RadioGroup group;
    private boolean checked;
    private TileSheet icon;
    private int index;

    public BooleanItem(String label, boolean checked, RadioGroup group) {
        this(label, checked, group, 0);
    }

    public BooleanItem(String label, boolean checked, RadioGroup group, int style) {
        this.label = label;
        this.group = group;
        // Registering before setChecked is safe because the uncheck loop skips this button.
        if (group != null) {
            group.addButton(this);
        }
        setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Checking a radio button unchecks the others of its group; the listeners get an action. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked && group != null) {
            for (Enumeration e = group.getButtons(); e.hasMoreElements();) {
                BooleanItem other = (BooleanItem) e.nextElement();
                // The others are cleared by field, not through setChecked, so they repaint but
                // fire no action of their own.
                if (other != this && other.checked) {
                    other.checked = false;
                    other.requestRepaint();
                }
            }
        }
        requestRepaint();
        fireAction(null);
    }

    public void setIcon(TileSheet icon) {
        this.icon = icon;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int box() {
        // The box edge is the icon's tile width, else two thirds of a line; a 15-pixel line gives
        // a 10-pixel box.
        return icon != null ? icon.getTileWidth() : getFont().getLineHeight() * 2 / 3;
    }

    public Point getPreferredSize() {
        int h = Math.max(icon != null ? icon.getTileHeight() : 0, getFont().getLineHeight());
        // The width is the box, 8 pixels of margin and gap, and the label; with a 15-pixel line
        // and a 40-pixel label and no icon this is (58, 19).
        return new Point(box() + 8 + (label == null ? 0 : getFont().getTextWidth(label)), h + 4);
    }

    protected void paint(Graphics g) {
        boolean rtl = isRightToLeft();
        int boxSize = box();
        // The box sits 2 pixels in from the leading edge, which is the right edge in right-to-left
        // layouts.
        int x = rtl ? getWidth() - boxSize - 2 : 2;
        int y = (getHeight() - (icon != null ? icon.getTileHeight() : boxSize)) / 2;
        g.setColor(getForeground());
        if (icon != null) {
            icon.drawTile(g, index, x, y);
            if (checked) {
                // A checked icon gets a frame one pixel outside its tile.
                g.drawRect(x - 1, y - 1, boxSize + 1, icon.getTileHeight() + 1);
            }
        } else if (group != null) {
            g.drawArc(x, y, boxSize - 1, boxSize - 1, 0, 360);
            if (checked) {
                // The dot is inset 2 pixels each side, so a 10-pixel box gets a 6-pixel dot.
                g.fillArc(x + 2, y + 2, boxSize - 4, boxSize - 4, 0, 360);
            }
        } else {
            g.drawRect(x, y, boxSize - 1, boxSize - 1);
            if (checked) {
                g.fillRect(x + 2, y + 2, boxSize - 4, boxSize - 4);
            }
        }
        if (label != null) {
            // The label is anchored 4 pixels past the box, on the far side of it in right-to-left
            // layouts.
            getFont().drawTextLine(g, label, rtl ? x - 4 : x + boxSize + 4,
                    (getHeight() - getFont().getLineHeight()) / 2, rtl);
        }
        if (isFocused()) {
            g.setStrokeStyle(Graphics.DOTTED);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            // The stroke goes back to solid so later drawing on this Graphics is not dotted.
            g.setStrokeStyle(Graphics.SOLID);
        }
    }

    private void toggle() {
        // A radio button always checks, while a check box flips.
        setChecked(group != null || !checked);
    }

    public void handleKey(int type, int keyCode, int action, boolean repeated) {
        if (type == 1 && action == Canvas.FIRE) {
            toggle();
        } else {
            super.handleKey(type, keyCode, action, repeated);
        }
    }

    public void handleInput(int type, int x, int y, int extra) {
        // Only input type 6 toggles; other input is dropped, not passed to the superclass.
        if (type == 6) {
            toggle();
        }
    }
}
