/*
 * An integer pair read as column x and row y; toString gives [x,y], so new Point(3, 5) prints
 * [3,5].
 */
package unnamed;

public final class Point {
  private int x;
  private int y;
  
  public Point() {}
  
  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }
  
  public final int getRow() {
    return this.y;
  }
  
  public final int getColumn() {
    return this.x;
  }
  
  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    sb.append(this.x);
    sb.append(",");
    sb.append(this.y);
    sb.append("]");
    return sb.toString();
  }
}
