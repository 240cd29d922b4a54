package org.landarix;

import unnamed.Bounds;
import unnamed.ScreenCanvas;

// Canvas that relays size changes to the midlet's stage and paging.
final class MidletCanvas extends ScreenCanvas {
   private final Midlet midlet;
   
   MidletCanvas(Midlet midlet) {
      this.midlet = midlet;
   }
   
   public final void sizeChanged(int width, int height) {
      // Resize the stage, then hand its region to the paging.
      if (isShown()) {
         if (Midlet.stageOf(midlet) != null) {
            Midlet.stageOf(midlet).setBounds(0, 0, width, height);
         }
         if (Midlet.pagingOf(midlet) != null) {
            // The paging region is taken from the stage after the stage has been resized.
            Bounds bounds = Midlet.stageOf(midlet).getBounds();
            Midlet.pagingOf(midlet).setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
         }
      } 
      // Always called, even while hidden.
      super.sizeChanged(width, height);
   }
}
