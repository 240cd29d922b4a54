package unnamed;

/**
 * Ends HtmlTokenizer's parsing at the end of input or at the close of the root tag.
 */
final class EndOfInputException extends Exception {
}
