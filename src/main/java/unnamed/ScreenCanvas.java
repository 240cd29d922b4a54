package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas holding the root layer: paints it and hands keys and pointer events to it.
 */
public abstract class ScreenCanvas extends Canvas {
    private final Widget root = new CanvasLayer(this);
    private final Placement pointer = new Placement(null);
    private Widget keyTarget;

    public ScreenCanvas() {
        root.setFocused(true);
    }

    public Widget getRoot() {
        return root;
    }

    /** Shows a widget on top of the root layer and gives it the focus. */
    public void add(Widget widget) {
        root.add(widget);
        widget.requestFocus();
    }

    public void remove(Widget widget) {
        root.removeChild(widget);
    }

    protected void paint(Graphics g) {
        if (root.getWidth() != getWidth() || root.getHeight() != getHeight()) {
            sizeChanged(getWidth(), getHeight());
        }
        g.setColor(Defaults.SCREEN_COLOR);
        g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        root.draw(g);
    }

    protected void sizeChanged(int width, int height) {
        root.setBounds(0, 0, width, height);
    }

    protected void keyPressed(int keyCode) {
        key(1, keyCode);
    }

    protected void keyReleased(int keyCode) {
        key(2, keyCode);
    }

    protected void keyRepeated(int keyCode) {
        key(3, keyCode);
    }

    private void key(int type, int keyCode) {
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        // A release goes on only to the focus its press found, so a press that moves the focus
        // (opening or closing a page or dialog) does not also act where the focus went.
        Widget target = root;
        while (target.getFocused() != null) {
            target = target.getFocused();
        }
        if (type == 1) {
            keyTarget = target;
        } else if (type == 2 && target != keyTarget) {
            return;
        }
        root.dispatchKey(type, keyCode, action, type == 3);
    }

    protected void pointerPressed(int x, int y) {
        pointer.set(null, x, y);
        root.handlePointer(4, x, y, System.currentTimeMillis(), pointer);
    }

    protected void pointerReleased(int x, int y) {
        pointer(5, x, y);
    }

    protected void pointerDragged(int x, int y) {
        pointer(7, x, y);
    }

    /** Later events go to the widget that captured the press, in its coordinates. */
    private void pointer(int type, int x, int y) {
        Widget target = pointer.child;
        for (Widget w = target; w != null; w = w.parent) {
            x -= w.getX();
            y -= w.getY();
        }
        if (target != null) {
            target.handlePointer(type, x, y, System.currentTimeMillis(), pointer);
        }
    }
}
