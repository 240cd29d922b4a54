package unnamed;

import org.landarix.AppConfig;

/**
 * A message dialog: a popup with a title, a message, an optional icon and up to two buttons,
 * shown over the whole canvas until it is dismissed. Its listeners get an ActionEvent whose data is
 * Boolean.TRUE for the first button and Boolean.FALSE for the second and for "x".
 * Flags: 1 hides the first button, 4 shows the second, 8 or 16 the input row, 32 dismisses the
 * dialog on any button.
 */
public class MapView extends Widget {
    private int flags;
    private String firstLabel;
    private String secondLabel;
    private final ItemRow popup;
    private ScreenCanvas canvas;
    /** Offsets of the popup from the centre, set by dragging its title; x counts leftwards. */
    private int offsetX, offsetY;

    public MapView(String title, String message) {
        this(title, message, 0);
    }

    public MapView(String title, String message, int flags) {
        this(title, message, flags, null, AppConfig.getInstance().localize("ok"),
                AppConfig.getInstance().localize("cancel"));
    }

    public MapView(String title, String message, int flags, ImageHolder icon, String firstLabel,
            String secondLabel) {
        this.flags = flags;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        popup = new ItemRow(this, title, message, icon);
        add(popup);
        popup.requestFocus();
    }

    /** Adds the dialog on top of the canvas root layer, unless it is shown already. */
    public void show(ScreenCanvas canvas, Widget owner) {
        if (this.canvas == null) {
            this.canvas = canvas;
            canvas.add(this);
        }
    }

    /** Takes the dialog off the canvas; the argument is not used. */
    public void setDismissed(boolean dismissed) {
        if (canvas != null) {
            canvas.remove(this);
            canvas = null;
        }
    }

    /** Changes the content in place. */
    public void update(String title, String message, int flags, ImageHolder icon, String firstLabel,
            String secondLabel) {
        this.flags = flags;
        ItemRow.getTitle(popup).setText(title);
        ItemRow.getBody(popup).setText(message);
        ItemRow.getIcon(popup).setIcon(icon);
        ItemRow.getFirstButton(popup).setText(firstLabel);
        ItemRow.getSecondButton(popup).setText(secondLabel);
        relayout();
        popup.relayout();
    }

    public String getDisplay() {
        return ItemRow.getTitle(popup).getText();
    }

    public ImageHolder getDialogIcon() {
        return ItemRow.getIcon(popup).getIcon();
    }

    public int getButtons() {
        return flags;
    }

    /** The dialog takes every key while it is shown. */
    public boolean wantsKey(int keyCode, int action) {
        return true;
    }

    /** The popup is as wide as the dialog, as high as its content, centred and then offset. */
    public void handleEvent(int id, Object data) {
        if (id == 8) {
            int height = Math.min(popup.measureHeight(getWidth()), getHeight());
            popup.setBounds(-offsetX, (getHeight() - height) / 2 + offsetY, getWidth(), height);
        }
    }

    /** Moves the popup to the given offsets. */
    public void moveTo(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        relayout();
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    static String getFirstLabel(MapView dialog) {
        return dialog.firstLabel;
    }

    static String getSecondLabel(MapView dialog) {
        return dialog.secondLabel;
    }

    static ItemRow getPopup(MapView dialog) {
        return dialog.popup;
    }
}
