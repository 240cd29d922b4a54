package unnamed;

/**
 * This class synchronizes the scroll position with the current focus widget.

 *
 */
final class FocusScroller implements PropertyListener {

  private final Container target;

  /**
   * @param target  our target for syncronization
   */
  FocusScroller(Container target) {
    this.target = target;
  }

  /**
   * @param sender  the widget whose property changed
   * @param name  the property name
   */
  public final void onPropertyChanged(Object sender, String name) {
    if ("Focused".equals(name)) {
      Widget widget = (Widget) sender;
      if (widget.isFocused()) {
        // A focused widget above the top is scrolled down by exactly its overhang.
        if (widget.getY() < 0) {
          Container.scroll(target, -widget.getY());
        } else if (widget.getY() +
          widget.getHeight() >
            target.getHeight()) {
          // A widget past the bottom edge is scrolled up until its bottom meets it; height 100, y
          // 90 and h 20 give -10.
          Container.scroll(
            target,
            (target.getHeight() -
              (widget.getY() +
                widget.getHeight())));
        }
      }
    }
  }

}
