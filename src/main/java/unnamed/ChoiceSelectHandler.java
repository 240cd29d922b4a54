/*
 * Runs when a row in the owner's popup is chosen. It hides the popup and clears the owner's popup
 * field, copies the row's text into the label, and stores the index of the row's value in the
 * owner's items (-1 if absent). It then fires the owner's action with that value.
 */
package unnamed;

final class ChoiceSelectHandler implements ActionListener {

	private final ChoiceBox owner;

	ChoiceSelectHandler(ChoiceBox owner) {
		this.owner = owner;
	}

	public final void onAction(ActionEvent evt) {
		ChoiceBox.getPopup(owner).setVisible(false);
		ChoiceBox.clearPopup(owner, null);
		ChoiceBox.getLabel(owner).setText("", false);
		SampleItem item = (SampleItem) evt.getItem();
		ChoiceBox.getLabel(owner).setText(item.getText(), false);
		ChoiceBox.setSelected(owner, ChoiceBox.getItems(owner).indexOf(item.getValue()));
		owner.fireAction(item.getValue());
	}
}
