package unnamed;

import java.util.Enumeration;

/**
 * A collection of widgets scrolled horizontally.
 */
public final class ScrollContainer extends Widget {
  private boolean locked;
  private int pageIndex;
  private TaskQueue animator;

  /**
   * The animator is created here but only runs once updateScroll activates it.
   */
  public ScrollContainer() {
    this.locked = false;
    this.animator = new TaskQueue(new FlingTask(this), 100);
  }

  private void updateScroll() {
    if(!this.locked) {
      animator.setRunning(true);
    }
  }
  
  public final void lock() {
    this.locked = true;
  }
  
  public final void unlock() {
    this.locked = false;
    updateScroll();
  }

  /**
   * Identifiers other than 8, 13 and 14 are ignored.
   */
  public final void handleEvent(final int id, final Object data) {
    switch(id) {
    case 8:
      // Lay the children out from the last one leftwards, each one width apart.
      Widget next = null;
      for(int i = getChildCount() - 1; i >= 0; --i) {
        Widget child = getChild(i);
        child.setBounds(next == null ? child.getX() : next.getX() - getWidth(), child.getY(),
          getWidth(), getHeight());
        next = child;
      }
      break;

    // With width 240 and the previous child at 0, the new widget goes to x = 240.
    case 13:
      // Place the appended widget one width right of the one before it.
      int x = getChildCount() > 1 ? getChild(getChildCount() - 2).getX() : 0;
      x += getWidth();
      final Widget widget = (Widget)data;
      widget.setBounds(x, 0, getWidth(), getHeight());
      if(widget.isFocusable())
        widget.requestFocus();
      this.updateScroll();
      break;
    
    // Steps back one page and lines the children up leftward from the last at x = 0. With width
    // 240 that is 0, -240, -480. The last child then takes focus.
    case 14:
      pageIndex--;
      int childX = 0;
      for(int i = getChildCount() - 1; i >= 0; --i) {
        Widget child = getChild(i);
        child.setPosition(childX, 0);
        childX -= getWidth();
      }
      Widget last = getLastChild();
      if(last != null && last.isFocusable())
        last.requestFocus();
      break;
      
    default:
      break;
    }
  }

  /**
   * Focus stays on the top page; it does not move sideways to the other pages.
   */
  public final boolean moveFocus(int dir) {
    Widget w = getFocused();
    return w != null && w.moveFocus(dir);
  }

  public final void advance(int ms) {
    pageIndex++;
    // Caps the index at childCount - 1, so advancing past the last page has no further effect.
    pageIndex = Math.min(pageIndex, getChildCount() - 1);
    updateScroll();
  }
  
  static int getPageIndex(ScrollContainer container) {
    return container.pageIndex;
  }

  /**
   * Moves every child by dx (dy is unused) inside one begin/end update. Children pushed to x >= the
   * container width are removed.
   */
  static void shiftItems(ScrollContainer container, int dx, int dy) {
    container.beginUpdate();
    for(Enumeration e = container.getChildren(); e.hasMoreElements();) {
      final Widget child = (Widget)e.nextElement();
      child.setPosition(child.getX() + dx, child.getY());
      child.setVisible(child.getX() < container.getWidth() && child.getX() > -child.getWidth());
      if(child.getX() >= container.getWidth())
        container.removeChild(child);
    }
    container.endUpdate();
  }
  
  static TaskQueue getAnimator(ScrollContainer container) {
    return container.animator;
  }
}
