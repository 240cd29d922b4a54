/*
 * Forwards any action it receives to ChoiceBox.showPopup for the choice box given at construction.
 */
package unnamed;

final class BackListener implements ActionListener {

 private final ChoiceBox choice;

 BackListener(final ChoiceBox choice){
  this.choice=choice;
 }

 public final void onAction(ActionEvent act) {
   ChoiceBox.showPopup(choice);
 }
}
