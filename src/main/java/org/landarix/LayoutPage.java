package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.KeyboardMap;
import unnamed.SampleForm;

// Search page: a SampleForm whose text input is given the keyboard layouts.
public final class LayoutPage extends Page {
   public LayoutPage(String name) {
      // Paging arrow allowed, right-aligned, with keyboard support.
      super(new SampleForm(name), true, true, false, true);
      
      SampleForm formWidget = (SampleForm)getContent();
      KeyboardMap layouts[] = Midlet.instance.getLayouts();
      for (int n = 0; n < layouts.length; n++) {
         formWidget.getTextInput().addKeyMap(layouts[n]);
      }
   }
   
   /**
    * Page's own key back is off; handleKey below does it instead.
    */
   public final boolean isBackAllowed() {
      return false;
   }
   
   public final void handleKey(int type, int keyCode, int action, boolean repeated) {
      super.handleKey(type, keyCode, action, repeated);
      // Back only for a press with a negative key code, after super: RIGHT when right aligned, LEFT
      // otherwise.
      if (type == 1 && keyCode < 0) {
        if (isRightAligned() && action == Canvas.RIGHT) {
           Midlet.instance.doCommand("back", null);
         } else 
           if (!isRightAligned() && action == Canvas.LEFT) {
             Midlet.instance.doCommand("back", null);
           } 
      } 
   }
}
