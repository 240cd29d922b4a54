/*
 * Collects key and text pairs from parsed markup. An "entry" start tag records its key attribute,
 * and the next text event stores that text under the key in the owning EntryLoader.
 */
package unnamed;

import java.util.Hashtable;

final class EntryHandler implements ParserListener {

   private String curTag;
   private Object curKey;

   private final EntryLoader owner;

   EntryHandler(EntryLoader ref) { owner= ref; }

   public final void startElement(String name, Hashtable attributes) {

      curTag = name;

      if ("entry".equals(curTag)) {

         curKey = attributes.get("key");
      }
   }
   public final void characters(String text) {

      if (curTag != null && curKey != null) {

         owner.setProperty(curKey.toString(), text);
         // Clearing the key stores only the first text chunk after each entry tag.
         curKey  = null;
      }
   }
   public final void endElement(String name) { curTag = null; }
}
