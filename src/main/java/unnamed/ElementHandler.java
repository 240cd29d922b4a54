package unnamed;

/**
 * Turns a press of one of the dialog's buttons into the dialog's action: Boolean.TRUE for the
 * first button, Boolean.FALSE for the others. With flag 32 the dialog is dismissed first.
 */
final class ElementHandler implements ActionListener {
    private final MapView dialog;

    ElementHandler(MapView dialog) {
        this.dialog = dialog;
    }

    public final void onAction(ActionEvent e) {
        if ((dialog.getButtons() & 32) > 0) {
            dialog.setDismissed(false);
        }
        dialog.fireAction(e.getSource() == ItemRow.getFirstButton(MapView.getPopup(dialog))
                ? Boolean.TRUE : Boolean.FALSE);
    }
}
