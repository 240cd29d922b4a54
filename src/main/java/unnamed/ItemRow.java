/*
 * Popup widget for a map view, holding a title strip, a body text, an icon, a close button, two
 * action buttons and an input. Its layout, its height and which parts are shown all follow the
 * owner's getButtons() flag bits. Layout runs on event 8: the close button and title go on the top
 * line, the buttons sit at the bottom, the input goes just above the buttons, and the body fills
 * the rest beside the icon. Keys go through handleKey, which works with the owner's dismissed
 * state. Static accessors give package code the child widgets.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A popup showing a title, a text body, an icon and action buttons.
 */
final class ItemRow extends Widget {
    private IconElement icon;
    private TextLabel title;
    private StyledText body;
    private Button closeButton;
    private Button firstButton;
    private Button secondButton;
    private TextInput input;
    private final MapView owner;

    /**
     * The title is a DragHandler bound to the owning view. The body starts unfocusable, but each
     * layout pass resets that from hasAction.
     */
    public ItemRow(MapView view, final String label, final String description,
            final ImageHolder icon) {
        owner = view;
        this.icon = new IconElement();
        title = new DragHandler(owner);
        body = new StyledText();
        closeButton = new Button("x");
        firstButton = new Button(MapView.getFirstLabel(owner));
        secondButton = new Button(MapView.getSecondLabel(owner));
        input = new TextInput();
        body.setFocusable(false);
        title.setText(label);
        body.setText(description);
        body.setAlignment(0);
        body.setWrapping(false);
        this.icon.setIcon(icon);

        // A single handler instance serves the close, first and second buttons.
        ElementHandler handler = new ElementHandler(view);
        firstButton.addListener(handler);
        firstButton.setFocusable(true);
        closeButton.addListener(handler);
        closeButton.setFocusable(true);
        secondButton.addListener(handler);
        secondButton.setFocusable(true);

        add(title);
        add(body);
        add(closeButton);
        add(input);
        add(firstButton);
        add(secondButton);
        add(this.icon);
        setFocusable(true);
        moveFocus(1);
    }

    /**
     * Both style settings are applied only while a title exists, and always before the inherited
     * styling runs.
     */
    public final void applyStyle(final Registry registry) {
        if (title != null) {
            Integer align = registry.getInteger("POPUP-TITLE");
            // When the registry holds no title alignment, alignment 0 is used.
            title.alignCenter(align == null ? 0 : align.intValue());
            Renderable bg = registry.getComponent("POPUP");
            // When the registry holds no popup background, Defaults.defaultRenderable is used.
            setBackground(bg == null ? Defaults.defaultRenderable : bg);
        }

        super.applyStyle(registry);
    }

    public final void handleKey(int type, int keyCode, int action,
            boolean repeated) {
        Widget focused = getFocused();
        // Only key types 1 and 3 are handled; every other type is ignored.
        switch (type) {
        case 1:
        case 3:
            switch (action) {
            // UP and LEFT also print this widget's description when no focused child takes the
            // key.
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
                // Activates the first button only when the body is scrolled to its end and the
                // button is shown.
                if (MapView.getPopup(owner).body.isAtEnd() &&
                  MapView.getPopup(owner).firstButton.isVisible()) {
                    MapView.getPopup(owner).firstButton.fireAction(null);
                }
                return;
            // Any other action ends handling and leaves the dismissed state alone.
            default:
                return;
            }
            // Only the four direction keys reach this point. A focused child that wants the key
            // leaves the owner's dismissed state unchanged.
            if (focused == null || !focused.wantsKey(keyCode, action)) {
                owner.setDismissed(false);
            }
            return;
        default:
            break;
        }
    }

    public final void handleEvent(int id, Object data) {
        // Only event 8 does layout; other ids do nothing.
        switch (id) {
        case 8: {
            Bounds bounds = getBounds();
            int xo = bounds.getX();
            int yo = bounds.getY();
            int width = bounds.getWidth();
            int height = bounds.getHeight();

            // The line height sizes the square close button in the top-right corner and the title
            // strip beside it. For example, with width 200 and line height 20, the close button
            // starts at xo+180 and the title is 180 wide.
            int lineHeight = getFont().getLineHeight();
            closeButton.setBounds(xo + width - lineHeight, yo, lineHeight, lineHeight);
            title.setBounds(xo, yo, width - lineHeight, lineHeight);
            // Flag bit 1 hides the first button, and bit 4 shows the second button; a hidden button
            // takes no space.
            Point buttonSize = (1 & owner.getButtons()) > 0 ? new Point(0, 0) 
                    : firstButton.getPreferredSize();
            Point secondSize = (4 & owner.getButtons()) == 0 ? new Point(0, 0) 
                    : secondButton.getPreferredSize();
            // When both buttons have a height, each one gets the larger width and the larger
            // height, so 60x20 and 80x18 become 80x20 each. Otherwise the first button's size is
            // kept, which is 0x0 if that button is hidden.
            buttonSize = buttonSize.getRow() > 0 && secondSize.getRow() > 0
                    ? new Point(Math.max(buttonSize.getColumn(), secondSize.getColumn()),
                    Math.max(buttonSize.getRow(), secondSize.getRow()))
                    : buttonSize;
            firstButton.setSize(buttonSize.getColumn(), buttonSize.getRow());
            secondButton.setSize(buttonSize.getColumn(), buttonSize.getRow());

            // With the second button shown, the pair meets at the centre line; otherwise the first
            // button alone is centred. With width 200 and buttons 80 wide, the pair starts at 20
            // and 100, and the single button starts at 60, since the subtraction binds before the
            // shift.
            if ((4 & owner.getButtons()) > 0) {
                firstButton.setPosition(width / 2 - buttonSize.getColumn(), height - buttonSize.getRow());
                secondButton.setPosition(width / 2, height - buttonSize.getRow());
            } else {
                firstButton.setPosition(width - buttonSize.getColumn() >> 1,
                        height - buttonSize.getRow());
            }

            firstButton.setVisible((owner.getButtons() & 1) == 0);
            secondButton.setVisible((owner.getButtons() & 4) > 0);

            // The body lies below the title and above the button row. It is narrowed by the icon's
            // width so that the icon can sit to its right.
            Point iconSize = icon.getIcon() == null ? new Point(0, 0) : icon.getPreferredSize();
            body.setBounds(xo,
                    yo + title.getHeight(),
                    width - iconSize.getColumn(),
                    height - buttonSize.getRow() - title.getHeight());
            body.setFocusable(body.hasAction());

            // Flag bits 8 and 16 both enable the input, which is placed just above the button
            // row.
            if ((owner.getButtons() & 24) > 0) {
                Point inputSize = input.getPreferredSize();
                input.setBounds(xo,
                        yo + height - buttonSize.getRow() - inputSize.getRow(),
                        body.getWidth(),
                        inputSize.getRow());
            }

            // The icon is centred vertically against the body: with body height 100 and icon
            // height 40, it sits 30 below the body's top.
            if (icon.getIcon() != null) {
                icon.setBounds(xo + body.getWidth(),
                        body.getY() + (body.getHeight() - icon.getHeight()) / 2,
                        icon.getIcon().getWidth(),
                        icon.getIcon().getHeight());
            }

            icon.setVisible(icon.getIcon() != null);
            input.setVisible((owner.getButtons() & 24) > 0);

            break;
        }
        default:
            break;
        }

    }

    /**
     * The icon width is taken off first so that the body is measured at the width it will actually
     * get. The total is the vertical padding plus one line for the title, then the larger of
     * body-plus-input and icon height, plus the first button's height when it is shown.
     */
    public final int measureHeight(int width) {
        if (icon.getIcon() != null) {
            width -= icon.getIcon().getWidth();
        }

        int total = getPadding().getMargins().top + getPadding().getMargins().bottom + getFont()
                .getLineHeight();
        int contentHeight = body.measureHeight(width);

        if ((owner.getButtons() & 24) > 0) {
            contentHeight += input.getPreferredSize().getRow();
        }

        total += Math.max(contentHeight, icon.getIcon() == null ? 0
                : icon.getIcon().getHeight());

        if ((owner.getButtons() & 1) == 0) {
            total += firstButton.measureHeight(width);
        }

        return total;
    }

    /**
     * The static accessors let other package code reach the child widgets directly.
     */
    static TextInput getInput(ItemRow row) {
        return row.input;
    }

    static Button getFirstButton(ItemRow row) {
        return row.firstButton;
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

    static Button getSecondButton(ItemRow row) {
        return row.secondButton;
    }
}
