/*
 * Decodes UTF-8 bytes from an InputStream into UTF-16 chars for a Reader, turning four-byte
 * sequences into surrogate pairs. Two pieces of state carry across calls: pending holds a low
 * surrogate not yet returned, and buffer[0..length) holds bytes of a sequence at which a bulk read
 * stopped, so that the next bulk read decodes them first. Malformed or truncated input throws
 * UTFDataFormatException when the call has produced nothing yet. Otherwise the bulk read returns
 * what it has and keeps the bad bytes. skip and reset build on this state, and close closes the
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;

public class Utf8Reader extends Reader {
  private InputStream iStream;
  private byte buffer[];
  /**
   * Count of held bytes at the start of buffer from an earlier bulk read; 0 means none.
   */
  private int length;
  /**
   * Low surrogate to hand out before any new input, or -1 when there is none.
   */
  private int pending = -1;
  
  public Utf8Reader(InputStream iStream) {
    // 2 << 10 is 2048.
    this(iStream, 2 << 10);
  }
  
  private Utf8Reader(InputStream iStream, int bufferSize) {
    this.iStream = iStream;
    buffer = new byte[2 << 10];
  }
  
  public int read() throws java.io.IOException {
    int c = pending;
    // A held low surrogate is returned by itself and cleared in the else branch below.
    if(pending == -1) {
      int index = 0;
      // The first byte comes from the stream when no bytes are held, else from buffer[0].
      int c1 = (0 == length) ? iStream.read() : buffer[index++] & 0xff;
      // End of stream gives -1 only at a character boundary; inside a sequence it throws.
      if(c1 == -1) return -1;
      if(c1 < 128) c = c1; 
      else if((c1 & 0xe0) == 0xc0) {
        int c2 = index == length ? iStream.read() : buffer[index] & 0xff;
        if (c2 == -1) throw new UTFDataFormatException();
        if ((c2 & 0xc0) != 0x80) throw new UTFDataFormatException();
        // C3 A9 gives (0xC3 << 6 & 0x7c0) | 0x29 = 0xE9.
        c  = ((c1 <<  6) & 0x7c0) | (c2 & 0x3f);
      }
      else if ((c1 & 0xf0) == 0xe0) {
        int c2 = index == length ? iStream.read() : buffer[index++] & 0xff;
        if (c2 == -1) throw new UTFDataFormatException();
        if ((c2 & 0xc0) != 0x80) throw new UTFDataFormatException();
        int c3 = index == length ? iStream.read() : buffer[index] & 0xff;
        if (c3 == -1) throw new UTFDataFormatException();
        if ((c3 & 0xc0) != 0x80) throw new UTFDataFormatException();
        // E2 82 AC gives 0x2000 | 0x080 | 0x2C = 0x20AC.
        c  = ((c1 << 12) & 0xf000)
           | ((c2 <<  6) & 0x0fc0)
           | (c3 & 0x3f);
      } 
      else if ((c1 & 0xf8) == 0xf0) {
        int c2 = index == length ? iStream.read() : buffer[index++] & 0xff;
        if(c2 == -1) throw new UTFDataFormatException();
        if ((c2 & 0xc0) != 0x80) throw new UTFDataFormatException();
        int c3 = index == length ? iStream.read() : buffer[index++] & 0xff;
        if(c3 == -1) throw new UTFDataFormatException();
        if ((c3 & 0xc0) != 0x80) throw new UTFDataFormatException();
        int c4 = index == length ? iStream.read() : buffer[index] & 0xff;
        if(c4 == -1) throw new UTFDataFormatException();
        if ((c4 & 0xc0) != 0x80) throw new UTFDataFormatException();
        // uuuuu is the plane number; planes above 0x10 lie beyond U+10FFFF and are rejected.
        int uuuuu   = ((c1 << 2) & 0x1c) | ((c2 >> 4) & 0x03);
        if(uuuuu > 0x10) throw new UTFDataFormatException();
        int wwww    = uuuuu - 1;
        int xxxx    = c2 & 0x0f;
        int yyyyyy  = c3 & 0x3f;
        int zzzzzz  = c4 & 0x3f;
        // F0 9F 98 80 gives uuuuu 1, wwww 0, xxxx 0xF, yyyyyy 0x18 and zzzzzz 0, so c_high is
        // 0xD83D and c_low 0xDE00, the pair for U+1F600.
        int c_high  = 0xd800 | ((wwww << 6) & 0x03c0)
                             | (xxxx << 2)
                             | ((yyyyyy >> 4) & 0x03);
        int c_low   = 0xdc00 | ((yyyyyy << 6) & 0x03c0)
                             | zzzzzz;
        // The high surrogate is returned now; the low one waits in pending for the next call.
        c = c_high;
        pending = c_low;
      }
      else throw new UTFDataFormatException();
    }
    else pending = -1;
    return c;
  }
  
  /**
   * Fills result from off: first a pending low surrogate, then either the held bytes or a fresh
   * read of at most len bytes capped at the buffer size. Each sequence is decoded, and missing
   * continuation bytes are pulled straight from the stream. Returns chars written, or -1 at end of
   * stream with none written.
   */
  public int read(char[] result, int off, int len) throws IOException {
    int start = off;
    if(this.pending != -1) {
      result[off] = (char)this.pending;
      this.pending = -1;
      // The surrogate used one slot, so one fewer byte is requested.
      len--;
      start++;
    }
    int bufferLen = 0;
    if(this.length == 0) {
      // Chars never outnumber bytes in this decoding, so len bytes fit in len slots.
      if(len > this.buffer.length) len = this.buffer.length;
      bufferLen = this.iStream.read(this.buffer, 0, len);
      // End of stream with nothing kept gives -1, or 1 when the held low surrogate was written.
      if(bufferLen == -1)
        return (start > off) ? start - off : -1;
    }
    else {
       // Held bytes from the last call are decoded first, with no new read.
       bufferLen = this.length;
       this.length = 0;
    }
    int end = bufferLen;
    // bufferLen now counts bytes plus the pending char and is adjusted below to the char count:
    // plus one per byte fetched from the stream, minus one per two-byte sequence, and minus two
    // per three- or four-byte sequence.
    bufferLen += start - off;
    for(int i = 0; i < end; i++) {
      int b1 = this.buffer[i] & 0xff;
      if(b1 < 0x80) {
        result[start++] = (char)b1;
        continue;
      }
      if((b1 & 0xe0) == 0xc0) {
        int b2;
        // A sequence cut at the buffer end takes its next byte from the stream directly.
        if(++i < end) b2 = this.buffer[i] & 0xff;
        else {
          b2 = this.iStream.read();
          if(b2 == -1) {
            // With chars already written, the lone lead byte is held for the next call instead of
            // throwing.
            if(start > off) {
              this.buffer[0] = (byte)b1;
              this.length = 1;
              return start - off;
            }
            throw new UTFDataFormatException();
          }
          bufferLen++;
        }
        if((b2 & 0xc0) != 0x80) {
          if(start > off) {
            // The lead byte and the bad byte are both held, and the next call starts with them.
            this.buffer[0] = (byte)b1;
            this.buffer[1] = (byte)b2;
            this.length = 2;
            return start - off;
          }
          throw new UTFDataFormatException();
        }
        result[start++] = (char)(((b1 << 6) & 0x7c0) |
                                  (b2 & 0x3f));
        // Two bytes give one char: "a" C3 A9 counts 3, minus 1, giving 2.
        bufferLen--;
      }
      else if((b1 & 0xf0) == 0xe0) {
        int b2;
        if(++i < end) b2 = this.buffer[i] & 0xff;
        else {
          b2 = this.iStream.read();
          if(b2 == -1) {
            if(start > off) {
              this.buffer[0] = (byte)b1;
              this.length = 1;
              return start - off;
            }
            throw new UTFDataFormatException();
          }
          bufferLen++;
        }
        if((b2 & 0xc0) != 0x80) {
          if(start > off) {
            this.buffer[0] = (byte)b1;
            this.buffer[1] = (byte)b2;
            this.length = 2;
            return start - off;
          }
          throw new UTFDataFormatException();
        }
        int b3;
        if(++i < end) b3 = this.buffer[i] & 0xff;
        else {
          b3 = this.iStream.read();
          if(b3 == -1) {
            if(start > off) {
              this.buffer[0] = (byte)b1;
              this.buffer[1] = (byte)b2;
              this.length = 2;
              return start - off;
            }
              throw new UTFDataFormatException();
          }
          bufferLen++;
        }
        if((b3 & 0xc0) != 0x80) {
          if(start > off) {
            this.buffer[0] = (byte)b1;
            this.buffer[1] = (byte)b2;
            this.buffer[2] = (byte)b3;
            this.length = 3;
            return (start - off);
          }
            throw new UTFDataFormatException();
        }
        result[start++] = (char)(((b1 << 12) & 0xf000) |
                                  ((b2 <<  6) & 0xfc0) |
                                  (b3 & 0x3f));
        // Three bytes give one char, so 2 is taken off.
        bufferLen -= 2;
      }
      else if ((b1 & 0xf8) == 0xf0) {
        int b2;
        if(++i < end) b2 = this.buffer[i] & 0xff;
        else {
          b2 = this.iStream.read();
          if(b2 == -1) {
            if(start > off) {
              this.buffer[0] = (byte)b1;
              this.length = 1;
              return start - off;
            }
            throw new UTFDataFormatException();
          }
          bufferLen++;
        }
        if((b2 & 0xc0) != 0x80) {
          if(start > off) {
            this.buffer[0] = (byte)b1;
            this.buffer[1] = (byte)b2;
            this.length = 2;
            return(start - off);
          }
          throw new UTFDataFormatException();
        }
        int b3;
        if(++i < end) b3 = this.buffer[i] & 0xff;
        else {
          b3 = this.iStream.read();
          if(b3 == -1) {
            if(start > off) {
              this.buffer[0] = (byte)b1;
              this.buffer[1] = (byte)b2;
              this.length = 2;
              return start - off;
            }
            throw new UTFDataFormatException();
          }
          bufferLen++;
        }
        if((b3 & 0xc0) != 0x80) {
          if(start > off) {
            this.buffer[0] = (byte)b1;
            this.buffer[1] = (byte)b2;
            this.buffer[2] = (byte)b3;
            this.length = 3;
            return start - off;
          }
          throw new UTFDataFormatException();
        }
        int b4;
        if(++i < end) b4 = this.buffer[i] & 0xff;
        else {
          b4 = this.iStream.read();
          if(b4 == -1) {
            if(start > off) {
              this.buffer[0] = (byte)b1;
              this.buffer[1] = (byte)b2;
              this.buffer[2] = (byte)b3;
              this.length = 3;
              return start - off;
            } 
            throw new UTFDataFormatException();
          }
          bufferLen++;
        }
        if((b4 & 0xc0) != 0x80) {
          if(start > off) {
            this.buffer[0] = (byte)b1;
            this.buffer[1] = (byte)b2;
            this.buffer[2] = (byte)b3;
            this.buffer[3] = (byte)b4;
            this.length =4;
            return start -  off;
          }
          throw new UTFDataFormatException();
        }
        // The same plane check and surrogate split are used as in read().
        int uuuuu   = ((b1 << 2) & 0x1c) | ((b2 >> 4) & 0x03);
        if(uuuuu > 0x10) throw new UTFDataFormatException();
        int wwww    = uuuuu - 1;
        int xxxx    = b2 & 0x0f;
        int yyyyyy  = b3 & 0x3f;
        int zzzzzz  = b4 & 0x3f;
        int c_high  = 0xd800 | ((wwww << 6) & 0x03c0)
                             | (xxxx << 2)
                             | ((yyyyyy >> 4) & 0x03);
        int c_low   = 0xdc00 | ((yyyyyy << 6) & 0x03c0)
                             | zzzzzz;
        result[start++] = (char)c_high;
        result[start++] = (char)c_low;
        // Four bytes give two chars, so 2 is taken off.
        bufferLen -= 2;
      }
      else {
        // A byte that starts no valid sequence is held the same way, or throws when nothing is
        // written yet.
        if(start > off) {
          buffer[0] = (byte)b1;
          length = 1;
          return start - off;
        }
        throw new UTFDataFormatException();
      }
    }
    // At this point this equals start - off, the number of chars written.
    return bufferLen;
  }
  
  public long skip(long charCount) throws IOException {
    long remaining = charCount;
    // Skips by reading into a scratch array of buffer size, in chunks no larger than what remains.
    char buf[] = new char[this.buffer.length];
    int charsRead;
    while((charsRead = read(buf, 0, buf.length < remaining ? 
                             buf.length : (int)remaining)) > 0) {
      // Stops at end of stream or once charCount chars are read, so the return can be less than
      // charCount: asking 5000 with 3000 left gives 3000.
      if ((remaining -= charsRead) <= 0) break;
    }
    return (charCount - remaining);
  }

  /**
   * Is this reader ready to be read from?
   */
  public boolean ready() {
    // Always false, so callers get no promise that a read will not block.
    return false;
  }
  
  
  /**
   * Resets the reader to its initial state.
   */
  public void reset(){
    // Drops held bytes and any pending low surrogate; the stream itself is left untouched.
    this.length = 0;
    this.pending = -1;
  }
  
  /**
   * Closes the reader.
   */
  public void close() throws IOException{
    // Closing this reader closes the wrapped stream.
    this.iStream.close();
  }
}
