package org.landarix;

// Page showing a TransferEmailScreen for the given resource.
public final class MessagePage extends Page {
   public MessagePage(String title, String value) {
      // Title and value reach the screen as a TextItemData.
      this(new TextItemData(title, value), false);
   }
   
   public MessagePage(ResourceInfo resource, boolean rightAlign) {
      // No paging arrow, with a mirrored arrow and keyboard support.
      super(new TransferEmailScreen(resource, rightAlign), false, true, true, true);
   }
   
   /**
    * Turns off Page's key 2/5 back.
    */
   public final boolean isBackAllowed() {
      return false;
   }
}
