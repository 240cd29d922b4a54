/*
 * Picks map markers that fall inside a longitude and latitude box. Each hit is wrapped in a
 * MarkerOverlay carrying the shared icon, and the search stops at 20 results.
 */
package unnamed;

import java.util.Vector;

public final class SpatialQuery {

   private TileSheet icon;
   private int maxResults = 20;
   private MapMarker[] items;

   public SpatialQuery() {}

   public SpatialQuery(MapMarker[] source) {
      items = source;
   }

   public final void setIcon(TileSheet value) {

      icon = value;
   }


   
   public final Vector query(double minX, double minY, double maxX, double maxY) {
      
      // With no markers the result is null, not an empty Vector.
      if (items == null)

         return null;

      Vector result = new Vector();      

      for (int i = 0; i < items.length; i++) {

         final MapMarker marker = items[i];

         final boolean hitLon = (minX <= marker.getLongitude() && marker.getLongitude() <= maxX);

         // Here minY is the upper latitude bound, so minY 50 with maxY 40 accepts latitude 45 and
         // rejects 55.
         final boolean hitLat = (minY >= marker.getLatitude() && marker.getLatitude() >= maxY);

         if (hitLon && hitLat) {

            MarkerOverlay m = new MarkerOverlay(marker);
            m.setIcon(icon);
            result.addElement(m);

            // Markers after the twentieth match are never examined.
            if (result.size() >= maxResults)

               return result;
         }
      }
      
      return result;
   }
}
