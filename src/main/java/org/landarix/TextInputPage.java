package org.landarix;

import unnamed.ChangeListener;
import unnamed.TextLabel;

// SMS composer page with a character and segment counter.
public final class TextInputPage extends Page
   implements ChangeListener {
   private TextLabel counter;
   
   public TextInputPage() {
      // Starts with a null resource.
      this(null);
   }
   
   public TextInputPage(String recipient, String text) {
      this(new ItemData(recipient, text));
   }
   
   public TextInputPage(ResourceInfo resource) {
      super(new SmsTransferScreen(resource), false, false, true, true);
      // This page receives the content's change notifications for the counter.
      getContent().addListener(this);
      counter = new TextLabel("  0/1 ");
      addFooterItem(counter);
   }
   
   // onValueChanged updates the SMS segment counter when text changes.
   public final void onValueChanged(Object sender, String name) {
      // Only changes reported with "Text" update the counter.
      if ("Text".equals(name)) {
         int len = ((SmsTransferScreen)getContent()).getMessageText().length();
         if (len == 0) {
            counter.setText("  0/1 ");
            return;
         } 
         // Each segment holds 70 characters: 70 shows 70/1, 71 shows 71/2, 140 shows 140/2.
         counter.setText(len + "/" + ((len - 1) / 70 + 1));
      } 
   }
   
   /**
    * Turns off Page's key 2/5 back.
    */
   public final boolean isBackAllowed() {
      return false;
   }
}
