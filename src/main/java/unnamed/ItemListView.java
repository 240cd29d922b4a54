package unnamed;

/**
 * The list of a SampleForm. A chosen row becomes the form's selection and the list's action lets
 * ProgressBinding put its term into the input; choosing the selected row again fires its title,
 * as select does in the form.
 */
final class ItemListView extends ListBase {
    private final SampleForm form;

    ItemListView(SampleForm form) {
        this.form = form;
    }

    void onItemSelected(ActionEvent evt) {
        SampleSet samples = SampleForm.samplesOf(form);
        int row = ListBase.getItems(this).indexOf(evt.getItem());
        if (row == samples.getSelectedIndex()) {
            form.fireAction(samples.getCurrentTitle());
        } else {
            samples.moveSelection(row - samples.getSelectedIndex());
            super.onItemSelected(evt);
        }
    }

    /** The end of the form's window in the index, which ProgressBinding keeps the window at. */
    public int getPosition() {
        return SampleForm.samplesOf(form).getStart() + SampleForm.samplesOf(form).getCount();
    }
}
