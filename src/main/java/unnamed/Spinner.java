package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * This class presents a circular list of items.

 *
 */
public final class Spinner extends Widget {

    private StringSource source;
    private TaskQueue repeater;
    private int direction;
    private Button leftArrow, rightArrow;
    private TextLabel valueLabel;
    private Widget items;

    /**
     * Creates a new spinner from source.
     * 
     * @param data  The source for the list of values
     */
    public Spinner(final StringSource data) {
        source = data;
        // The repeater drives the movement, and every successful step sets it active.
        repeater = new TaskQueue(new BounceTask(this), 100);
        items = new Widget();
        add(items);
        leftArrow = new Button();
        leftArrow.addListener(new LeftArrowListener(this));
        add(leftArrow);
        rightArrow = new Button();
        rightArrow.addListener(new RightArrowListener(this));
        add(rightArrow);
        valueLabel = new TextLabel();
        add(valueLabel);
    }

    /**
     * Advances to the next item in this spinner object.
     */
    public final void advance() {
        // A pending backward direction is reversed before the next item is fetched.
        direction = (direction == -1) ? 1 : direction;

        Widget widget = source.next();
        if (widget != null) {
            // A new item is placed one item-width right of the current last item.
            widget.setBounds((items.getChildCount() > 0 ? items
                    .getLastChild().getX() : 0) + items.getWidth(),
                    0, items.getWidth(), items.getHeight());
            items.add(widget);
            direction = 1;
            repeater.setRunning(true);
        }

        // The position label appears only when both count and position are known (not negative).
        if (source.getCount() > -1 && source.getPosition() > -1) {
            valueLabel.setText(source.getPosition()
                    + "/" + source.getCount());
        } else {
            valueLabel.setText("");
        }
    }

    /**
     * Retreats to the previous widget.
     */
    public final void retreat() {
        // While moving forward, the first retreat only reverses direction and moves nothing.
        if (direction == 1) {
            direction = -1;
            return;
        }

        Widget widget = source.previous();
        if (widget != null) {
            // A previous item is placed one item-width left of the first item and inserted at
            // index 0.
            widget.setBounds(
                    (items.getChildCount() > 0 ? items.getFirstChild().getX() : 0) - items.getWidth(),
                    0, items.getWidth(), items.getHeight());
            items.insertChild(widget, 0);
            direction = -1;
            repeater.setRunning(true);
        }

        if (source.getCount() > -1 && source.getPosition() > -1) {
            valueLabel.setText(source.getPosition()
                    + "/" + source.getCount());
        } else {
            valueLabel.setText("");
        }
    }

    /**
     * Handles an event. On measurement this method lays out the items, the
     * arrows and the position label.
     * 
     * @param id  the event id to handle
     */
    public final void handleEvent(final int id, final Object data) {
        switch (id) {
            case 8: {
                int arrowSize = getFont().getLineHeight();
                // Children are laid out again side by side from the first child's x, so they stay
                // contiguous after a resize.
                items.setBounds(0, 0, getWidth(), getHeight());

                 if (items.getChildCount() > 0) {
                     int xo = items.getChild(0).getX();
                     boolean offRest = xo != 0;
                     for (int i = 0; i < items.getChildCount(); i++) {
                         items.getChild(i)
                                 .setBounds(xo, 0, items.getWidth(), items.getHeight());
                         xo += items.getWidth();
                     }

                     // A first child that is off its rest position restarts the repeater to finish
                     // the motion.
                     if (offRest) {
                         repeater.setRunning(true);
                     }

                     // Arrow labels swap in right-to-left layouts.
                     leftArrow.setText(isRightToLeft() ? ">"
                            : "<");
                    leftArrow.setBounds(0, (items.getHeight() - arrowSize) >> 1,
                            arrowSize, arrowSize);

                    rightArrow.setText(isRightToLeft() ? "<"
                            : ">");
                    rightArrow.setBounds(
                            items.getWidth() - arrowSize,
                            (items.getHeight() - arrowSize) >> 1,
                            arrowSize, arrowSize);

                    // The label width is taken from a fixed pattern so that it does not change as
                    // the numbers change.
                    int tw = getFont().getTextWidth("   /   ");
                    valueLabel.setBounds(
                            (items.getWidth() - tw) >> 1,
                            items.getY() + items.getHeight() - arrowSize,
                            tw,
                            arrowSize);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Scrolls the items horizontally by the given delta and removes items
     * that leave the visible area.
     * 
     * @param delta  number of pixels to scroll
     * @return boolean  true if the items were moved
     */
    public final boolean scroll(final int delta) {
        int xo = items.getFirstChild().getX();
        // Clamps the step so that the last item never moves left of 0 and the first never moves
        // right of 0. With first at -100, last at 100 and delta 150, the step is 100.
        int step = Math.max(delta, -items.getLastChild().getX());
        if ((step = Math.min(step, -xo)) == 0) {
            return false;
        }

        beginUpdate();
        // Runs backwards so that removing a child does not skip the next one.
        for (int i = items.getChildCount() - 1; i >= 0; i--) {
            Widget item = items.getChild(i);
            item.setPosition(item.getX() + step, 0);

            // Items wholly outside the visible width are dropped.
            if (item.getX() > items.getWidth()) {
                items.removeChild(item);
            } else if (item.getX() + item.getWidth() < 0) {
                items.removeChild(item);
            }
        }
        endUpdate();
        return true;
    }

    /**
     * The spinner takes left and right before its page does.
     */
    public final boolean wantsKey(int keyCode, int action) {
        return action == Canvas.LEFT || action == Canvas.RIGHT;
    }

    /**
     * Handles key states of this spinner.
     *         
     * @param type the key event type: 1 pressed, 2 released, 3 repeated
     * @param keyCode the key code of this key event
     * @param action the game action of the key
     * @param repeated whether the key is repeated
     */
    public final void handleKey(final int type, final int keyCode,
            final int action, final boolean repeated) {
        // LEFT steps back and RIGHT steps forward; right-to-left layouts swap them.
        if (1 == type) {
            if (Canvas.LEFT == action) {
                if (!isRightToLeft()) {
                    retreat();
                } else {
                    advance();
                }
            } else if (Canvas.RIGHT == action) {
                if (isRightToLeft()) {
                    retreat();
                } else {
                    advance();
                }
            }
        }
    }

    static int getDirection(Spinner spinner) {
        return spinner.direction;
    }

    static Widget getItems(Spinner spinner) {
        return spinner.items;
    }

    /**
     * The value argument is ignored; direction always becomes 0.
     */
    static int resetDirection(Spinner spinner, int value) {
        spinner.direction = 0;
        return 0;
    }

    static TaskQueue getRepeater(Spinner spinner) {
        return spinner.repeater;
    }
}
