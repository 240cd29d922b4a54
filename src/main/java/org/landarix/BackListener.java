package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;

// Shared back-button listener for paging navigation actions.
final class BackListener implements ActionListener {
   /**
    * The page is not kept; every button goes back the same way.
    */
   BackListener(Page page) {
   }
   
   // onAction triggers a page pop via the Midlet command bus.
   public final void onAction(ActionEvent evt) {
      // Same back command as the keys and swipe.
      Midlet.instance.doCommand("back", null);
   }
}
