/*
 * Converts a reader's characters into bytes of a named charset, replacing malformed or unmappable
 * characters instead of failing. Each read first drains the byte buffer; once empty, it reads
 * characters into the char buffer, encodes them into the byte buffer, and retries.
 */
package oracle.mds.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * The characters of a reader as bytes in an encoding.
 */
public class ReaderInputStream extends InputStream
{
  public ReaderInputStream(Reader reader, String encoding)
  {
    mReader = reader;
    mEncoder = Charset.forName(encoding).newEncoder()
      .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    // Flipping the empty buffer leaves nothing remaining, so the first read fills it.
    mBytes.flip();
  }

  @Override
  public int read() throws IOException
  {
    byte[] one = new byte[1];
    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    if (len == 0)
      return 0;
    // A round can yield no bytes, e.g. when the reader returns 0 characters, so it loops.
    while (!mBytes.hasRemaining())
    {
      if (mEnd)
        return -1;
      mBytes.clear();
      int n = mReader.read(mChars.array(), mChars.position(), mChars.remaining());
      if (n < 0)
      {
        mEnd = true;
        mChars.flip();
        // At end of input, remaining characters are encoded as final, then the encoder's pending
        // bytes are flushed.
        mEncoder.encode(mChars, mBytes, true);
        mEncoder.flush(mBytes);
      }
      else
      {
        mChars.position(mChars.position() + n);
        mChars.flip();
        mEncoder.encode(mChars, mBytes, false);
      }
      // Compacting keeps characters the encoder left unconsumed, such as half a surrogate pair,
      // for the next round.
      mChars.compact();
      mBytes.flip();
    }
    int n = Math.min(len, mBytes.remaining());
    mBytes.get(b, off, n);
    return n;
  }

  @Override
  public void close() throws IOException
  {
    mReader.close();
  }

  private final Reader mReader;
  private final CharsetEncoder mEncoder;
  private final CharBuffer mChars = CharBuffer.allocate(1024);
  private final ByteBuffer mBytes = ByteBuffer.allocate(4096);
  private boolean mEnd;
}
