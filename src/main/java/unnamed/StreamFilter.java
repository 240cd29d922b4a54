package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that reads through another one; subclasses implement read().
 */
public abstract class StreamFilter extends InputStream {
	private InputStream source;

	protected StreamFilter(InputStream in) {
		setSource(in);
	}

	public StreamFilter setSource(InputStream in) {
		source = in;
		return this;
	}

	public int available() throws IOException {
		return source.available();
	}
}
