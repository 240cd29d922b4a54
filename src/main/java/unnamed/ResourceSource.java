package unnamed;

import java.io.InputStream;

/**
 * Common archive access interface.

 *
 */
public interface ResourceSource {

	/**
	 * Retrieves a stream to binary resource.
	 */
	public abstract InputStream openStream(String name);

	/**
	 * Looks up an entry's label by key.
	 */
	String readLabel(String key);


    /**
     * Returns the base path of this archive.
     */
    public abstract String getBasePath();
}
