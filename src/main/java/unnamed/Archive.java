/*
 * Reads an index resource under a classpath directory into a table of entry records keyed by name,
 * then opens entry streams and returns labels by that name. All constructors end in the
 * three-argument one, which appends a missing trailing slash, optionally reads the index through a
 * filter and closes the raw resource afterwards. Unknown names give null from both lookups.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class Archive
implements ResourceSource
{
	// resources
	private Hashtable entries = null;
	private String basePath;

	public Archive(String path) throws IOException {
		this(path, "INDEX");
	}

	private Archive(String path, String name) throws IOException {
		this(path, name, null);
	}

	public Archive(String path, StreamFilter filter) throws IOException {
		this(path, "INDEX", filter);
	}

	private Archive(String path, String name, StreamFilter filter) throws IOException {
		basePath = path;
		if(!basePath.endsWith("/"))
			basePath += '/';

		// The raw stream stays in in, so the finally block closes the resource itself even when
		// reading goes through the filter.
		InputStream index = getClass().getResourceAsStream(basePath + name), in = index;

		if(filter != null) {
			filter.setSource(index);

			if(index != null)
				index = filter;
		}

		try {
			loadIndex(index);
		} finally {
			if(in != null)
				in.close();
		}
	}

	private void loadIndex(InputStream index) throws IOException {
		if(index == null)
			throw new IllegalArgumentException("null");

		// Format: a version line parsed but ignored, a count line, then that many tab-separated
		// lines of name, base id, offset, length and optional label.
		ByteSource src = new ByteSource(index);

		// version
		Integer.parseInt(src.readLine());

		// num entries
		int numEntries = Integer.parseInt(src.readLine());

		entries = new Hashtable(numEntries);

		// entry records
		for(int i = 0; i < numEntries; i++) {
			String[] parts = StringUtil.split(src.readLine(), "\t");

			ArchiveEntryRef entry = new ArchiveEntryRef(
				this, parts[0],
				Integer.parseInt(parts[1]),
				Integer.parseInt(parts[2]),
				Integer.parseInt(parts[3]),
				parts.length > 4
					? parts[4]
					: null);

			// A repeated name replaces the earlier record.
			entries.put(parts[0], entry);
		}
	}

	public final Enumeration keys() { return entries.keys(); }

	public final InputStream openStream(String name) {
		ArchiveEntryRef entry = (ArchiveEntryRef) entries.get(name);
		return entry == null
				? null
				: new ChunkedInputStream(this, entry);
	}

	public final String readLabel(String name) {
		ArchiveEntryRef entry = (ArchiveEntryRef) entries.get(name);
		return entry == null
				? null
				: entry.getLabel();
	}

	public final int size() { return entries.size(); }

	public final String getBasePath() { return basePath; }
}
