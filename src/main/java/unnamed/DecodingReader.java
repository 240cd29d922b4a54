package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a stream in which every output byte is spread over two input bytes.
 */
public final class DecodingReader extends StreamFilter {
  private InputStream source;

  public DecodingReader() {
    this(null);
  }

  public DecodingReader(final InputStream in) {
    super(in);
  }

  /**
   * The stream is kept here too, because read() takes bytes directly from it.
   */
  public final StreamFilter setSource(InputStream in) {
    super.setSource(in);
    source = in;

    return this;
  }

  public final int available() throws IOException {
    // Two input bytes yield one output byte, so 10 available bytes report 5.
    return super.available() >> 1;
  }

  public final int read() throws IOException {
    // Read two bytes and transform them to one single byte
    int one = source.read();
    if(one == -1){
      return -1;    
    }

    // Read second byte
    int two = source.read();
    // An odd trailing byte is dropped and reported as end of stream.
    if(two == -1){
      return -1;    
    }

    // Shift two
    two <<= 8;

    // Append
    int three = two | one & 23187;

    // Mangle bits
    int four = three >> 7 & 128 | three >> 6 & 96 | three >> 5 & 16 | three >> 
      4 & 8 | three >>
        2 & 4 | three & 3;

    // The result is kept in one byte, so it never collides with -1.
    return  four & 255;
  }

} // end of class
