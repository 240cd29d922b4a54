package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.Widget;

// Menu listener for the transfer chooser page; handles view/total/back actions.
final class TransferListener implements ActionListener {
   private final TransferPage page;
   
   private TransferListener(TransferPage page, byte b) {
      this.page = page;
   }
   
   public final void onAction(ActionEvent evt) {
      Widget widget;
      // The value is the "view", "total" or "back" set in openTransferView.
      Object value = (widget = (Widget)evt.getSource()).getValue();
      if ("back".equals(value)) {
         Midlet.instance.doCommand("back", null);
         return;
      } 
      AllTextSource source;
      (source = new AllTextSource(page)).mode = "view".equals(value) ? 1 : 3;
      TransferPage.openPage(page, source);
   }
   
   TransferListener(TransferPage page) {
      this(page, (byte)0);
   }
}
