package org.landarix;

// Simple ResourceInfo wrapper for a recipient/text pair.
final class TextItemData implements ResourceInfo {
   private final String recipient;
   private final String text;
   
   TextItemData(String recipient, String text) {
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
