package unnamed;

/**
 * Keeps sample-form in sync with the data model.
 *
 */
final class ProgressBinding implements ActionListener {
  private final SampleForm target;

  ProgressBinding(SampleForm form) {
    target = form;
  }

  /**
   * @param e  the current event
   */
  public final void onAction(ActionEvent e) {
    // Moves the sample window so that it ends at the list position; position 50 with length 10
    // gives start 40.
    SampleForm.samplesOf(target).setStart(SampleForm.itemListOf
        (target).getPosition() -
        SampleForm.samplesOf(target).getCount());
    SampleForm.textInputOf(target)
        .setText(
      SampleForm.samplesOf(target).getCurrentValue(),
        false);
    target.showSelection(
      SampleForm.samplesOf(target).getSelectedIndex());
  }
}
