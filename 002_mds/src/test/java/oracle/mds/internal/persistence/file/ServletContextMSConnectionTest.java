/*
 * Reads documents through a store that takes them from web application resources. The
 * ServletContext is a dynamic proxy over a temporary folder, and it reaches the store only through
 * the session's PContext. The test checks that an existing document is read and carries the web
 * app root, that a missing one is null, and that a session with no servlet context finds nothing.
 * It also checks that the connection's direct package and document fetches are unsupported, and
 * that a name query lists nothing.
 */
package oracle.mds.internal.persistence.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletContext;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.internal.query.NameQueryImpl;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.PackageName;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.stores.j2ee.ServletContextMetadataStore;
import oracle.mds.query.ConditionFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ServletContextMSConnectionTest
{
  /** A web application whose resources are the files of a folder. */
  static ServletContext webApp(Path root)
  {
    // Only getContextPath and getResource are answered. Any other call throws, so the test fails
    // at once if the store needs more of the context.
    return (ServletContext)Proxy.newProxyInstance(
      ServletContext.class.getClassLoader(), new Class<?>[] { ServletContext.class },
      (proxy, method, args) -> {
        if (method.getName().equals("getContextPath"))
          return "/app";
        if (method.getName().equals("getResource"))
        {
          // The resource path starts with a slash and is taken relative to the folder.
          File file = new File(root.toFile(), (String)args[0]);
          // Returning null for a missing file is how /a/none.xml comes back as a null document.
          return file.isFile() ? file.toURI().toURL() : null;
        }
        throw new UnsupportedOperationException(method.getName());
      });
  }

  @Test
  public void readsWebApplicationDocuments(@TempDir Path root) throws Exception
  {
    Files.createDirectories(root.resolve("a"));
    Files.write(root.resolve("a/x.xml"), "<x/>".getBytes());
    ServletContextMetadataStore store = new ServletContextMetadataStore();
    MDSInstance instance = new MDSInstance("web", store);
    MDSSession session = new MDSSession(instance, new SessionOptions(null, null), new PContext(webApp(root)));

    PDocument doc = session.getDocument(DocumentName.create("/a/x.xml"));
    // The root is the context path "/app" without its slash.
    assertEquals("app", J2EEUtils.getWebAppRoot(doc));
    assertArrayEquals("<x/>".getBytes(), session.readDocument(doc).getByteStream().readAllBytes());
    assertNull(session.getDocument(DocumentName.create("/a/none.xml")));
    // without a servlet context in its PContext, a session finds nothing
    assertNull(new MDSSession(new MDSInstance("web", store)).getDocument(DocumentName.create("/a/x.xml")));

    ServletContextMSConnection conn = new ServletContextMSConnection(store);
    assertThrows(UnsupportedOperationException.class,
                 () -> conn.getStorePackage(new PContext(), PackageName.createPackageName("/a")));
    assertThrows(UnsupportedOperationException.class,
                 () -> conn.getStoreDocument(new PContext(), null, null, false));
    // No results come back even though /a/x.xml is readable, so this store does not list resources
    // to queries.
    assertFalse(new NameQueryImpl(session, ConditionFactory.createNameCondition("/a", "%", true))
                .execute().hasNext());
  }
}
