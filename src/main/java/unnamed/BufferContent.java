package unnamed;

/**
 * Recipient and HTML body are always null. The text body is read from the buffer on each call,
 * so later changes to it show up.
 */
final class BufferContent implements org.landarix.ResourceInfo {
    private final StringBuffer url;

    BufferContent(TransferMenu menu, StringBuffer url) {
        this.url = url;
    }

    public final String getRecipient() {
        return null;
    }

    public final String getHtmlBody() {
        return null;
    }

    public final String getTextBody() {
        return url.toString();
    }
}
