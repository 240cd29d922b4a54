/*
 * Receives tag starts with attribute tables (null when none), text runs and tag ends.
 */
package unnamed;

import java.util.Hashtable;

public interface ParserListener {
	public void startElement(String name, Hashtable attributes);

	public void characters(String text);

	public void endElement(String name);
}
