package org.landarix;

import unnamed.KeyboardMap;
import unnamed.SampleForm;

// Page listing the available keyboard layouts.
public final class LayoutPage extends Page {
   public LayoutPage(String name) {
      // Paging arrow allowed, right-aligned, with keyboard support.
      super(new SampleForm(name), true, true, false, true);
      
      SampleForm formWidget = (SampleForm)getContent();
      KeyboardMap layouts[] = Midlet.instance.getLayouts();
      for (int n = 0; n < layouts.length; n++) {
         formWidget.getTextInput().addItem(layouts[n]);
      }
   }
   
   /**
    * Page's own key back is off; handleKey below does it instead.
    */
   public final boolean isBackAllowed() {
      return false;
   }
   
   public final void handleKey(int event, int modifiers, int keyId, boolean up) {
      super.handleKey(event, modifiers, keyId, up);
      // Back only for event 1 with negative modifiers, after super: key 5 when left aligned, key 2
      // otherwise.
      if (event == 1 && modifiers < 0) {
        if (isLeftAligned() && keyId == 5) {
           Midlet.instance.doCommand("back", null);
         } else 
           if (!isLeftAligned() && keyId == 2) {
             Midlet.instance.doCommand("back", null);
           } 
      } 
   }
}
