/*
 * Wraps an input stream and tallies the bytes delivered by its reads and skips in an atomic
 * counter, which getByteCount can read from another thread.
 */
package oracle.mds.internal.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A stream that counts the bytes read through it; the count may be read from another thread.
 */
public class ByteCountingInputStream extends FilterInputStream
{
  public ByteCountingInputStream(InputStream in)
  {
    super(in);
  }

  @Override
  public int read() throws IOException
  {
    int b = super.read();
    // A negative result (-1) marks the end of the stream and adds nothing to the count.
    if (b >= 0)
      mCount.incrementAndGet();
    return b;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    int n = super.read(b, off, len);
    if (n > 0)
      mCount.addAndGet(n);
    return n;
  }

  @Override
  public long skip(long n) throws IOException
  {
    long skipped = super.skip(n);
    mCount.addAndGet(skipped);
    return skipped;
  }

  @Override
  public boolean markSupported()
  {
    // Marking is refused, since a reset would deliver bytes again and count them twice.
    return false;
  }

  public long getByteCount()
  {
    return mCount.get();
  }

  private final AtomicLong mCount = new AtomicLong();
}
