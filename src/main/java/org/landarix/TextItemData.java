package org.landarix;

// Simple ResourceInfo wrapper for a name/value pair.
final class TextItemData implements ResourceInfo {
   private final String name;
   private final String value;
   
   TextItemData(String name, String value) {
      this.name = name;
      this.value = value;
   }
   
   /**
    * Name is exposed as the path and value as the type; getName is always null.
    */
   public final String getPath() {
      return name;
   }
   
   public final String getName() {
      return null;
   }
   
   public final String getType() {
      return value;
   }
}
