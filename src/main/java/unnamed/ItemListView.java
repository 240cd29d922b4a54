package unnamed;

/**
 * The list of a SampleForm. A chosen row becomes the form's selection and its term the input's
 * text; choosing the selected row again fires its title, as select does in the form.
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
            SampleForm.textInputOf(form).setText(samples.getCurrentValue(), false);
            form.showSelection(samples.getSelectedIndex());
        }
    }
}
