package unnamed;

/**
 * Path and name are always null. The type is read from the buffer on each call, so later changes
 * to it show up.
 */
final class BufferContent implements org.landarix.ResourceInfo {
    private final StringBuffer url;

    BufferContent(TransferMenu menu, StringBuffer url) {
        this.url = url;
    }

    public final String getPath() {
        return null;
    }

    public final String getName() {
        return null;
    }

    public final String getType() {
        return url.toString();
    }
}
