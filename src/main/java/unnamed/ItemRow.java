package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A popup showing a title, a text body, an icon and action buttons.
 */
final class ItemRow extends Widget {
    private IconElement icon;
    private TextLabel title;
    private StyledText body;
    private Button leftLabel;
    private Button rightLabel;
    private Button trailLabel;
    private TextInput separator;
    private final MapView owner;

    public ItemRow(MapView view, final String label, final String description,
            final ImageHolder icon) {
        owner = view;
        this.icon = new IconElement();
        // The title is a DragHandler bound to the map view.
        title = new DragHandler(owner);
        body = new StyledText();
        leftLabel = new Button("x");
        rightLabel = new Button(MapView.getFirstLabel(owner));
        trailLabel = new Button(MapView.getSecondLabel(owner));
        separator = new TextInput();
        // The body starts out unfocusable; layout later makes it focusable only when it has an
        // action.
        body.setFocusable(false);
        title.setText(label);
        body.setText(description);
        body.setAlignment(0);
        body.setWrapping(false);
        this.icon.setIcon(icon);

        ElementHandler handler = new ElementHandler(view);
        rightLabel.addListener(handler);
        rightLabel.setFocusable(true);
        leftLabel.addListener(handler);
        leftLabel.setFocusable(true);
        trailLabel.addListener(handler);
        trailLabel.setFocusable(true);

        add(title);
        add(body);
        add(leftLabel);
        add(separator);
        add(rightLabel);
        add(trailLabel);
        add(this.icon);
        setFocusable(true);
        // Runs after every child is added, so focus starts on the first focusable child.
        moveFocus(1);
    }

    public final void applyStyle(final Registry state) {
        if (title != null) {
            Integer align = state.getInteger("POPUP-TITLE");
            // When the state holds no title alignment, alignment 0 is used.
            title.alignCenter(align == null ? 0 : align.intValue());
            Renderable bg = state.getComponent("POPUP");
            // When the state holds no popup background, Defaults.NONE is used.
            setBackground(bg == null ? Defaults.NONE : bg);
        }

        super.applyStyle(state);
    }

    public final void handleKey(int type, int keyCode, int action,
            boolean repeated) {
        Widget focused = getFocused();
        switch (type) {
        // Only key types 1 and 3 are handled; all others are ignored.
        case 1:
        case 3:
            switch (action) {
            case Canvas.UP:
            case Canvas.LEFT:
                if (focused == null || !focused.wantsKey(keyCode, action)) {
                    System.out.println(toString());
                }
                break;
            // Like UP and LEFT, these fall through to the close check below.
            case Canvas.RIGHT:
            case Canvas.DOWN:
                break;
            case Canvas.FIRE:
                // Activates the right button only when the body is scrolled to its end and the
                // button is shown.
                if (MapView.getPopup(owner).body.isAtEnd() &&
                  MapView.getPopup(owner).rightLabel.isVisible()) {
                    MapView.getPopup(owner).rightLabel.fireAction(null);
                }
                return;
            default:
                return;
            }
            // Closes the popup when no focused child consumes the key.
            if (focused == null || !focused.wantsKey(keyCode, action)) {
                owner.setDismissed(false);
            }
            return;
        default:
            break;
        }
    }

    public final void handleEvent(int eventType, Object source) {
        switch (eventType) {
        case 8: {
            Bounds2 bounds = getBounds();
            int xo = bounds.getX();
            int yo = bounds.getY();
            int width = bounds.getWidth();
            int height = bounds.getHeight();

            // The close button is a square one font-height wide in the top-right corner, and the
            // title fills the rest of that row.
            int ch = getFont().getLineHeight();
            leftLabel.setBounds(xo + width - ch, yo, ch, ch);
            title.setBounds(xo, yo, width - ch, ch);
            // Flag bit 1 hides the right button, and bit 4 shows the trail button; a hidden button
            // takes no space.
            Point ds = (1 & owner.getButtons()) > 0 ? new Point(0, 0) 
                    : rightLabel.getPreferredSize();
            Point ps = (4 & owner.getButtons()) == 0 ? new Point(0, 0) 
                    : trailLabel.getPreferredSize();
            ds = ds.getRow() > 0 && ps.getRow() > 0
                    ? new Point(Math.max(ds.getColumn(), ps.getColumn()),
                    Math.max(ds.getRow(), ps.getRow()))
                    : ds;
            // Both buttons get the same size, so they line up in one row.
            rightLabel.setSize(ds.getColumn(), ds.getRow());
            trailLabel.setSize(ds.getColumn(), ds.getRow());

            if ((4 & owner.getButtons()) > 0) {
                // With two buttons they sit on either side of the centre line.
                rightLabel.setPosition(width / 2 - ds.getColumn(), height - ds.getRow());
                trailLabel.setPosition(width / 2, height - ds.getRow());
            } else {
                // Subtraction binds before the shift, so this is (width - w) / 2; width 200 and w
                // 60 give 70.
                rightLabel.setPosition(width - ds.getColumn() >> 1,
                        height - ds.getRow());
            }

            rightLabel.setVisible((owner.getButtons() & 1) == 0);
            trailLabel.setVisible((owner.getButtons() & 4) > 0);

            Point is = icon.getIcon() == null ? new Point(0, 0) : icon.getPreferredSize();
            // The body sits below the title, narrowed by the icon width and ending above the
            // button row.
            body.setBounds(xo,
                    yo + title.getHeight(),
                    width - is.getColumn(),
                    height - ds.getRow() - title.getHeight());
            body.setFocusable(body.hasAction());

            // Flag bits 8 and 16 both enable the separator, which is placed just above the button
            // row.
            if ((owner.getButtons() & 24) > 0) {
                Point sepSize = separator.getPreferredSize();
                separator.setBounds(xo,
                        yo + height - ds.getRow() - sepSize.getRow(),
                        body.getWidth(),
                        sepSize.getRow());
            }

            if (icon.getIcon() != null) {
                // The icon sits right of the body, centred on its height.
                icon.setBounds(xo + body.getWidth(),
                        body.getY() + (body.getHeight() - icon.getHeight()) / 2,
                        icon.getIcon().getWidth(),
                        icon.getIcon().getHeight());
            }

            icon.setVisible(icon.getIcon() != null);
            separator.setVisible((owner.getButtons() & 24) > 0);

            break;
        }
        default:
            break;
        }

    }

    /**
     * Title row plus padding, plus the taller of body and icon, plus the button row unless flag 1
     * is set; padding 2+2, font 12, body 30, icon 40, button 20 give 76.
     */
    public final int measureHeight(int width) {
        if (icon.getIcon() != null) {
            // The icon takes width from the body, so the body is measured on the rest.
            width -= icon.getIcon().getWidth();
        }

        int hh = getPadding().getMargins().top + getPadding().getMargins().bottom + getFont()
                .getLineHeight();
        int h = body.measureHeight(width);

        if ((owner.getButtons() & 24) > 0) {
            h += separator.getPreferredSize().getRow();
        }

        hh += Math.max(h, icon.getIcon() == null ? 0
                : icon.getIcon().getHeight());

        if ((owner.getButtons() & 1) == 0) {
            hh += rightLabel.measureHeight(width);
        }

        return hh;
    }

    static TextInput getSeparator(ItemRow row) {
        return row.separator;
    }

    static Button getRightLabel(ItemRow row) {
        return row.rightLabel;
    }

    static TextLabel getTitle(ItemRow row) {
        return row.title;
    }

    static StyledText getBody(ItemRow row) {
        return row.body;
    }

    static IconElement getIcon(ItemRow row) {
        return row.icon;
    }

    static Button getTrailLabel(ItemRow row) {
        return row.trailLabel;
    }
}
