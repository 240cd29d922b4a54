/*
 * Holds an optional icon and size; the constructor ignores its parser argument.
 */
package unnamed;

public final class CssStyle {
	public Icon icon;
	public Integer width;
	public Integer height;

	public CssStyle(StyleParser parser) { }

}
