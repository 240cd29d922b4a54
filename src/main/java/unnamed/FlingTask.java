/*
 * Each run of the ScrollContainer's animator moves its children one eased step. While pageIndex is
 * positive it shifts them right toward bringing the selected child's x to the container width;
 * otherwise it shifts them left until the last child reaches x 0, then stops the animator.
 */
package unnamed;

final class FlingTask implements Runnable {
  private final ScrollContainer container;
  private int speed;
  
  FlingTask(final ScrollContainer container) {
    this.container = container;
    this.speed = 3;
  }
  
  public final void run() {
    int dx;
    if(ScrollContainer.getPageIndex(container) > 0) {
      // pageIndex counts from the end, so 1 selects the last child.
      dx = container.getChild(container.getChildCount() - 
          ScrollContainer.getPageIndex(container)).getX();
      int scroll = container.getWidth() - dx;
      // Eases out, capped at the remaining distance. With speed 3 and 100 left, it moves 36, then
      // 24.
      dx = Math.min(scroll / this.speed + this.speed, scroll);
      ScrollContainer.shiftItems(this.container, dx, 0);
      return;
    }
    dx = container.getLastChild().getX();
    if(dx > 0) {
      dx = Math.min(dx / this.speed + this.speed, dx);
      ScrollContainer.shiftItems(this.container, -dx, 0);
      return;
    }
    ScrollContainer.getAnimator(container).setRunning(false);
  }
}
