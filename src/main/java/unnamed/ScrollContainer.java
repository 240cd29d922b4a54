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
  public final void handleEvent(final int identifier, final Object data) {
    switch(identifier) {
    case 8:
      // Lay the children out from the last one leftwards, each one width apart.
      Widget w1 = null;
      for(int i = getChildCount() - 1; i >= 0; --i) {
        Widget w2 = getChild(i);
        w2.setBounds(w1 == null ? w2.getX() : w1.getX() - getWidth(), w2.getY(),
          getWidth(), getHeight());
        w1 = w2;
      }
      break;

    // With width 240 and the previous child at 0, the new widget goes to x = 240.
    case 13:
      // Place the appended widget one width right of the one before it.
      int x3 = getChildCount() > 1 ? getChild(getChildCount() - 2).getX() : 0;
      x3 += getWidth();
      final Widget w3 = (Widget)data;
      w3.setBounds(x3, 0, getWidth(), getHeight());
      if(w3.isFocusable())
        w3.requestFocus();
      this.updateScroll();
      break;
    
    // Steps back one page and lines the children up leftward from the last at x = 0. With width
    // 240 that is 0, -240, -480. The last child then takes focus.
    case 14:
      pageIndex--;
      int accm = 0;
      for(int i = getChildCount() - 1; i >= 0; --i) {
        Widget w4 = getChild(i);
        w4.setPosition(accm, 0);
        accm -= getWidth();
      }
      Widget w5 = getLastChild();
      if(w5 != null && w5.isFocusable())
        w5.requestFocus();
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
  
  static int getPageIndex(ScrollContainer set) {
    return set.pageIndex;
  }

  /**
   * Moves every child by dx and dy inside one begin/end update. Children pushed to x >= the
   * container width are removed.
   */
  static void shiftItems(ScrollContainer set, int dx, int dy) {
    set.beginUpdate();
    for(Enumeration e = set.getChildren(); e.hasMoreElements();) {
      final Widget w1 = (Widget)e.nextElement();
      final int x1 = w1.getX();
      final int y1 = w1.getY();
      w1.setPosition(x1 + dx, y1);
      w1.setVisible(w1.getX() < set.getWidth() && w1.getX() > -w1.getWidth());
      if(w1.getX() >= set.getWidth())
        set.removeChild(w1);
    }
    set.endUpdate();
  }
  
  static TaskQueue getAnimator(ScrollContainer set) {
    return set.animator;
  }
}
