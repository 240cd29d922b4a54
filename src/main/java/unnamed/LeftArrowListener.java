package unnamed;

/**
 * Steps the spinner back, or forward in right-to-left layouts, as its left key does.
 */
final class LeftArrowListener implements ActionListener {
    private final Spinner spinner;

    LeftArrowListener(final Spinner spinner) {
        this.spinner = spinner;
    }

    public final void onAction(final ActionEvent e) {
        if (spinner.isRightToLeft()) {
            spinner.advance();
        } else {
            spinner.retreat();
        }
    }
}
