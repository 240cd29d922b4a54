package unnamed;

import java.io.InputStream;

public final class ArchiveEntryRef {
	private int baseId, offset, length;
	private String label;
	private final ResourceSource owner;

	public ArchiveEntryRef(ResourceSource owner, String name, int baseId, int offset, int length, String label) {
		this.owner = owner;
		this.baseId = baseId;
		this.offset = offset;
		this.length = length;
		this.label = label;
	}

	/**
	 * Returns the label associated with this entry.
	 * @return <code>ArchiveEntryRef</code> label
	 */
	public final String getLabel() { return label; }

	/**
	 * Returns a new stream to obtain specific frame data of this entry.
	 *
	 * @param frameIndex index of frame to open stream to
	 * @return frame data stream
	 */
	public final InputStream openFrame(int frameIndex) {
		// The frame resource is the base path followed by the decimal sum, e.g. baseId 100 and
		// frame 2 open base path + "102".
		return getClass().getResourceAsStream(owner.getBasePath()
				+ (baseId + frameIndex));
	}

	/**
	 * The entry's length in bytes.
	 */
	public final int getLength() { return length; }

	/**
	 * The entry's offset in bytes into its first frame.
	 */
	public final int getOffset() { return offset; }
}
