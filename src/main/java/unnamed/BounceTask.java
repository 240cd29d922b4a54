/*
 * Each run scrolls the Spinner's items by a step taken from the first or last child's x, chosen by
 * direction, and stops the Spinner's repeater once direction is 0.
 */
package unnamed;

final class BounceTask implements Runnable {
  private final Spinner spinner;
  
  BounceTask(final Spinner spinner) {
    this.spinner = spinner;
  }
  
  public final void run() {
    int direction = Spinner.getDirection(spinner);
    if(direction == 1) {
      int dx = Spinner.getItems(spinner).getLastChild().getX();
      // A last child at x 40 gives 40 / 2 + 10 = 30, so scroll(-30); a false result sets direction
      // to 0.
      dx = dx / 2 + 10;
      if(!spinner.scroll(-dx))
        Spinner.resetDirection(spinner, 0);
    }
    else if(direction == -1) {
      int dx = Spinner.getItems(spinner).getFirstChild().getX();
      dx = dx / 2 - 10;
      if(!spinner.scroll(-dx))
        Spinner.resetDirection(spinner, 0);
    }
    if(Spinner.getDirection(spinner) == 0)
      Spinner.getRepeater(spinner).setRunning(false);
  }
}
