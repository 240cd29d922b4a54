package unnamed;

final class BackListener implements ActionListener {

 private final ChoiceBox choice;

 private BackListener(final ChoiceBox choice,byte unused){
  this.choice=choice;
 }

 /**
  * Any action opens the choice box popup.
  */
 public final void onAction(ActionEvent act) {
   ChoiceBox.showPopup(choice);
 }

 BackListener(ChoiceBox choice) {
  this(choice,(byte)0);
 }
}
