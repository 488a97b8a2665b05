/*
 * Checks that oramds: URLs read documents of a folder store through the session bound by
 * MDSURLHelper, see a document's new content after it is rewritten, and throw
 * FileNotFoundException for a missing document.
 */
package oracle.mds.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.mds.naming.DocumentName;
import oracle.mds.net.MDSURLHelper;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MDSSessionTest
{
  @Test
  public void oramdsURLReadsThroughBoundSession(@TempDir Path root) throws Exception
  {
    Files.createDirectories(root.resolve("a"));
    Files.write(root.resolve("a/x.xml"), "<x/>".getBytes());
    FileMetadataStore store = new FileMetadataStore(root.toString());
    MDSSession session = new MDSSession(new MDSInstance("inst", store));
    MDSURLHelper.setMDSSession(session, true, null);
    try
    {
      assertArrayEquals("<x/>".getBytes(), readAll(new URL("oramds:/a/x.xml")));
      // The file already exists, so saveDocument reports an UPDATE change to the store's
      // persistence managers before the second read.
      store.saveDocument(DocumentName.create("/a/x.xml"), "<x2/>".getBytes());
      assertArrayEquals("<x2/>".getBytes(), readAll(new URL("oramds:/a/x.xml")));
      assertThrows(FileNotFoundException.class, () -> readAll(new URL("oramds:/a/none.xml")));
    }
    finally
    {
      // Unbinding in finally runs even when an assertion fails, so later tests don't see this
      // session.
      MDSURLHelper.removeMDSSession();
    }
  }

  private static byte[] readAll(URL url) throws Exception
  {
    try (InputStream in = url.openStream())
    {
      return in.readAllBytes();
    }
  }
}
