package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row of a ListBase: one line of text that fires its command when chosen.
 */
public final class SampleItem extends Widget {
    /** The row's text, which is also the command it fires and the list finds it by. */
    String command;

    public SampleItem(String text) {
        this(-1, text, null, null);
    }

    /** The index and the icon (-1 and null) are not used. */
    public SampleItem(int index, String text, Object icon, Object value) {
        command = text;
        setValue(value);
        setFocusable(false);
    }

    public String getText() {
        return command;
    }

    public void setDescription(String text) {
        command = text;
        requestRepaint();
    }

    public void handleInput(int type, int x, int y, int extra) {
        if (type == 6) {
            fireAction(command);
        }
    }

    protected void paint(Graphics g) {
        g.setColor(getForeground());
        getFont().drawTextLine(g, command, isRightToLeft() ? getWidth() : 0,
                (getHeight() - getFont().getLineHeight()) / 2, isRightToLeft());
    }
}
