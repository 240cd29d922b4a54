/*
 * Action listener that ignores every event; the form passed in is not kept.
 */
package unnamed;

final class NoOpListener implements ActionListener {
    NoOpListener(SampleForm form) {
    }

    public final void onAction(ActionEvent e) {
    }
}
