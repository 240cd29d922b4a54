package org.landarix;

// Recipient/text wrapper used where a ResourceInfo is needed.
final class ItemData implements ResourceInfo {
   private final String recipient;
   private final String text;
   
   ItemData(String recipient, String text) {
      this.recipient = recipient;
      this.text = text;
   }
   
   public final String getRecipient() {
      return recipient;
   }
   
   /**
    * There is no HTML body: getHtmlBody is always null.
    */
   public final String getHtmlBody() {
      return null;
   }
   
   public final String getTextBody() {
      return text;
   }
}
