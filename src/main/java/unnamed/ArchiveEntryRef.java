package unnamed;

import java.io.InputStream;

public final class ArchiveEntryRef {
	private int baseId, frameCount, frameSize;
	private String label;
	private final ResourceSource owner;

	public ArchiveEntryRef(ResourceSource owner, String entry, int baseId, int frames, int frameHeight, String label) {
		this.owner = owner;
		this.baseId = baseId;
		frameCount = frames;
		frameSize = frameHeight;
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
	 * Holds the frameHeight constructor argument.
	 */
	public final int getFrameSize() { return frameSize; }

	public final int getFrameCount() { return frameCount; }
}
