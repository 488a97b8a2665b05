package oracle.mds.internal.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Helpers for text in a character encoding.
 */
public final class I18NUtil
{
  private I18NUtil()
  {
  }

  /**
   * The index of the last byte of the last complete character among the first <code>size</code>
   * bytes of the buffer's array, so that text split after it cuts no character.
   */
  public static int getSplitPosition(ByteBuffer buffer, String encoding, int size)
  {
    ByteBuffer in = ByteBuffer.wrap(buffer.array(), buffer.arrayOffset(), size);
    // without the end of the input, an incomplete last character is left unread
    Charset.forName(encoding).newDecoder().decode(in, CharBuffer.allocate(size), false);
    return in.position() - buffer.arrayOffset() - 1;
  }
}
