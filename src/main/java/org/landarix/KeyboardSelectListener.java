package org.landarix;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.BooleanItem;
import unnamed.CanvasItem;

// Keyboard-selection listener swaps the active keyboard overlay when the user picks a radio item.
final class KeyboardSelectListener implements ActionListener {
   private final Page page;
   
   // onAction swaps active keyboard based on selected item value.
   public final void onAction(ActionEvent evt) {
      BooleanItem source;
      // Only acts when a keyboard is already active and the item became checked; unchecking is
      // ignored.
      if (page.activeKeyboard != null && 
         (source = (BooleanItem)evt.getSource()).isChecked()) {
         CanvasItem item = (CanvasItem)source.getValue();
         // The old keyboard is detached only if it has a painter.
         if (page.activeKeyboard.getPainter() != null) {
            page.removeKeyboard(Page.getActiveKeyboard(page));
         }
         page.activeKeyboard = item;
         page.activeKeyboard.setActive(true);
         page.addKeyboard(Page.getActiveKeyboard(page));
         page.relayout();
      } 
   }

   KeyboardSelectListener(Page page) {
      this.page = page;
   }
}
