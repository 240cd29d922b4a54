package unnamed;

/**
 * Steps the spinner forward, or back in right-to-left layouts, as its right key does.
 */
final class RightArrowListener implements ActionListener {
    private final Spinner spinner;

    RightArrowListener(final Spinner spinner) {
        this.spinner = spinner;
    }

    public final void onAction(final ActionEvent e) {
        if (spinner.isRightToLeft()) {
            spinner.retreat();
        } else {
            spinner.advance();
        }
    }
}
