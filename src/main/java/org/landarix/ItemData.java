package org.landarix;

// Title/value wrapper used where a ResourceInfo is needed.
final class ItemData implements ResourceInfo {
   private final String title;
   private final String value;
   
   ItemData(String title, String value) {
      this.title = title;
      this.value = value;
   }
   
   /**
    * Title is exposed as the path and value as the type; the name is always null.
    */
   public final String getPath() {
      return title;
   }
   
   public final String getName() {
      return null;
   }
   
   public final String getType() {
      return value;
   }
}
