package oracle.mds.internal.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import oracle.mds.core.MOReference;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.util.ByteCountingInputStream;
import oracle.mds.internal.util.ReaderInputStream;

import org.xml.sax.InputSource;

/**
 * This class is used to cache the InputStream after XML Document is accessed once, so the next access 
 * can be performed directly on cache.
 */
public class CachedStream
{
                                         // For each MetaObject, either mCachedStream or mSizedReadOnlyContents can be set, 
                                         // the other instance variables are derived from this field.   
  private byte[] mCachedStream;          // Cached contents in an array.
  /**
   * Zero means the size is not yet taken, or the stream counted no bytes. calculateSize reads the
   * counter only while this is still zero.
   */
  private int mSize;                     // Lazy initialized from mSizedReadOnlyContents. mSize holds the Stream size in bytes. 
  // This field may be accessed from multiple threads.
  private ByteCountingInputStream mSizedReadOnlyContents;
                                         // a counting stream to be used for reading, but not writing
  
  public CachedStream()
  {
  }
  
  /* Return a stream which can be used to get the cached Document contents,
   or null if no contents have been cached.
   
   Returned InputStream is used strictly for reading.
   */
  public synchronized InputStream getCachedStream()
  {
    InputStream stream = null;
    // Each call wraps the same array in a new stream, so every caller reads from byte 0 with its
    // own position.
    if (mCachedStream != null)                       // stream is available in a byte[]
    {
      stream = new ByteArrayInputStream(mCachedStream);
    }
    return stream;
  }
  
  /**
   * This method produces a InputStream whose bytes will be counted,
   * so that the size of the stream contents can later be queried.
   * @param stream
   */
  public synchronized InputStream getCachedStream(InputStream stream) 
  {
    // We need the size at usual parsing completion 
    mSizedReadOnlyContents = new ByteCountingInputStream(stream);
    // Clears any earlier size, so the next getSize reads from this new counter.
    mSize = 0;
    // Bytes are counted only as the caller reads them. A size taken before reading ends is smaller
    // than the contents.
    return mSizedReadOnlyContents;
  }
  
                                         //This method is shared by multiple threads 
  public synchronized int getSize() {
    // The size is fixed on the first call after the counting stream is set. The counter is then
    // dropped, so later reads no longer change it.
    calculateSize();
    return mSize;
  }

  public synchronized void setCachedStream(byte[] streamAsBytes)
  {
    // The caller's array is kept as is; its length is the size.
    mCachedStream = streamAsBytes; 
    mSize = streamAsBytes == null ? 0 : streamAsBytes.length;
  }
  
  /**
   * Utility method to convert the given InputStream to byte Array.
   * 
   * @param is
   * @param moRef
   * @return
   */
  public static byte[] getByteArray(InputStream is, MOReference moRef)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[4000];
    int bytesRead = -1;
    try (is)
    {
      // Reads in chunks of up to 4000 bytes until end of stream. Empty input yields a zero-length
      // array, never null.
      while ((bytesRead = is.read(buffer)) != -1)
      {
        baos.write(buffer, 0, bytesRead);
      }
    }
    catch (IOException e)
    {
      // The checked IOException becomes unchecked, carrying moRef for the message.
      throw new MDSRuntimeException(e, MDSExceptionKey.SO_READ_ERROR, 
                                    new Object[] { moRef });
    }
    return baos.toByteArray();
  }
  
  /**
   * Converts the input source into a byte stream. If the input source has
   * no character stream, its byte stream is returned. Otherwise the
   * character stream is wrapped using the input source's encoding, or
   * UTF-8 if no encoding is set.
   */
  public static InputStream getInputStream(InputSource inputSource)
  {

    InputStream iStream = null;
    Reader reader = inputSource.getCharacterStream();
    if (reader == null)
    {
      // Null when the source has neither a character nor a byte stream.
      iStream = inputSource.getByteStream();
    }
    else
    {
      if (inputSource.getEncoding() != null)
      {
        iStream = new ReaderInputStream(reader, inputSource.getEncoding());
      }
      else
        iStream = new ReaderInputStream(reader, "UTF-8");
    }
    return iStream;
  }

  // Retrieve the size of the Stream in a deferred manner from the byte counting stream, capped at
  // Integer.MAX_VALUE. That counting stream can only be used to access MO contents, it should not be
  // returned to client for reading from beginning.
  private void calculateSize() {
    if (mSize == 0 && mSizedReadOnlyContents != null) {
      // This line produces the real size of the Document
      long byteCount = mSizedReadOnlyContents.getByteCount();
      if (byteCount > 0) {
        if (byteCount > Integer.MAX_VALUE)
        {
          // Example: a count of 3,000,000,000 is reported as 2147483647.
          byteCount = Integer.MAX_VALUE;
        }
        // mSize is zero here, so this acts as a plain assignment.
        mSize += (int) byteCount;
      }
      // Stream is fully read, simply reset the counting stream.
      mSizedReadOnlyContents = null;
    }
  }
}
