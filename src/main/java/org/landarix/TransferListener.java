/*
 * Handles picks in the transfer menu. The "back" value pops the page; any other value builds an
 * AllTextSource for the page, with mode 1 for "view" and 3 otherwise, and pushes the transfer menu
 * built from it.
 */
package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Widget;

// Menu listener for the transfer chooser page; handles view/total/back actions.
final class TransferListener implements ActionListener {
   private final TransferPage page;
   
   public final void onAction(ActionEvent evt) {
      Object value = ((Widget)evt.getSource()).getValue();
      if ("back".equals(value)) {
         Midlet.instance.doCommand("back", null);
         return;
      } 
      AllTextSource source = new AllTextSource(page);
      source.mode = "view".equals(value) ? 1 : 3;
      TransferPage.pushTransferMenu(page, source);
   }
   
   TransferListener(TransferPage page) {
      this.page = page;
   }
}
