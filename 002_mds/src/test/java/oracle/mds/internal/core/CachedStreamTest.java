/*
 * Checks that CachedStream counts the bytes read through its wrapping stream, can be seeded with a
 * byte array, and turns a character-based InputSource into bytes.
 */
package oracle.mds.internal.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

public class CachedStreamTest
{
  @Test
  public void cachesDocumentBytesAndGivesTheirSize() throws Exception
  {
    CachedStream cached = new CachedStream();
    InputStream counting = cached.getCachedStream(new ByteArrayInputStream("<a/>".getBytes()));
    byte[] bytes = CachedStream.getByteArray(counting, null);
    // getByteArray has drained the wrapper, so the count covers all four bytes of "<a/>".
    assertEquals(4, cached.getSize());

    CachedStream other = new CachedStream();
    other.setCachedStream(bytes);
    assertEquals(4, other.getSize());
    assertArrayEquals(bytes, other.getCachedStream().readAllBytes());
    // The single character é becomes two bytes, which matches UTF-8 encoding.
    assertEquals(2, CachedStream.getInputStream(new InputSource(new StringReader("\u00e9"))).readAllBytes().length);
  }
}
