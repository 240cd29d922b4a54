package org.landarix;

// Page showing a TransferEmailScreen for the given resource.
public final class MessagePage extends Page {
   public MessagePage(String recipient, String text) {
      // Recipient and text reach the screen as a TextItemData.
      this(new TextItemData(recipient, text), false);
   }
   
   public MessagePage(ResourceInfo resource, boolean fixedBody) {
      // No paging arrow, with a mirrored arrow and keyboard support.
      super(new TransferEmailScreen(resource, fixedBody), false, true, true, true);
   }
   
   /**
    * Turns off Page's key 2/5 back.
    */
   public final boolean isBackAllowed() {
      return false;
   }
}
