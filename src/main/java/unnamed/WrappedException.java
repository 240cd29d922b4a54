/*
 * Unchecked exception that keeps only the message of the wrapped exception, not the exception
 * itself as a cause.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException() {
    }

    public WrappedException(final Exception e) {
        super(e.getMessage());
    }
}
