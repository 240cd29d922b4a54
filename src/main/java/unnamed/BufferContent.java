package unnamed;

/**
 * Recipient and HTML body are always null. The text body is read from the buffer on each call,
 * so later changes to it show up.
 */
final class BufferContent implements org.landarix.ResourceInfo {
    private final StringBuffer text;

    BufferContent(TransferMenu menu, StringBuffer text) {
        this.text = text;
    }

    public final String getRecipient() {
        return null;
    }

    public final String getHtmlBody() {
        return null;
    }

    public final String getTextBody() {
        return text.toString();
    }
}
