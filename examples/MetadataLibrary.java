// Uses the metadata library as a caller would: a folder store, a session reading through the
// document cache, a name query, a customization query, the servlet-context store and an oramds URL.
// Run (see README): java -cp <classes> examples/MetadataLibrary.java [folder]
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import javax.servlet.ServletContext;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.internal.query.CustQueryImpl;
import oracle.mds.internal.query.NameQueryImpl;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.net.MDSURLHelper;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.persistence.stores.j2ee.ServletContextMetadataStore;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.CustResult;
import oracle.mds.query.QueryResult;

public class MetadataLibrary
{
  public static void main(String[] args) throws Exception
  {
    // With a folder argument the demo writes into that folder and replaces any files of the four
    // names below; without one it works in a new temporary folder, which it leaves in place.
    Path root = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("mds");
    for (String name : new String[] { "/a/x.xml", "/a/mdssys/cust/site/s1/x.xml.xml",
                                      "/a/mdssys/cust/user/u1/x.xml.xml", "/b/y.xml" })
    {
      // Document names begin with a slash, and dropping it keeps the file under root, since
      // resolving an absolute path would give that path back instead.
      Path file = root.resolve(name.substring(1));
      Files.createDirectories(file.getParent());
      // Each file holds its own document name, so the printed text shows which file a read came
      // from.
      Files.writeString(file, "<doc name=\"" + name + "\"/>");
    }
    FileMetadataStore store = new FileMetadataStore(root.toString());
    MDSSession session = new MDSSession(new MDSInstance("demo", store));
    DocumentName x = DocumentName.create("/a/x.xml");

    PDocument first = session.getDocument(x);
    System.out.println("read /a/x.xml: " + text(session, first));
    // This compares by identity, so it prints true only when the session hands back the very
    // object of the first read.
    System.out.println("second read from the cache: " + (session.getDocument(x) == first));
    // This writes through the store, not the session, so the next read shows whether the session
    // notices a change made beneath it.
    store.saveDocument(x, "<doc updated=\"true\"/>".getBytes());
    PDocument third = session.getDocument(x);
    System.out.println("after an update, read anew: " + (third != first) + " " + text(session, third));

    NameQueryImpl names = new NameQueryImpl(session,
      new NameConditionImpl("/a", "%", true, NamespaceRestriction.BASE));
    for (Iterator<QueryResult> it = names.execute(); it.hasNext();)
      System.out.println("name query /a: " + it.next().getResourceName());

    CustQueryImpl cust = new CustQueryImpl(session, ConditionFactory.createNameCondition(new String[] { "/a/x.xml" }));
    for (Iterator<CustResult> it = cust.execute(); it.hasNext();)
    {
      CustResult r = it.next();
      System.out.println("customization of " + r.getMOName() + ": layer " + r.getLayerName() + "="
                         + r.getLayerValue() + " in " + r.getResourceName());
    }

    // This proxy acts as a web container's context. getResource maps the resource path onto a file
    // under root, or gives null if there is no such file, and getContextPath gives /demo. Every
    // other method returns null, which throws NullPointerException for a method with a primitive
    // return type.
    ServletContext webApp = (ServletContext)Proxy.newProxyInstance(
      ServletContext.class.getClassLoader(), new Class<?>[] { ServletContext.class },
      (proxy, method, a) -> {
        if (method.getName().equals("getResource"))
        {
          // The path keeps its leading slash, and File(parent, child) still joins it under root.
          File file = new File(root.toFile(), (String)a[0]);
          return file.isFile() ? file.toURI().toURL() : null;
        }
        return method.getName().equals("getContextPath") ? "/demo" : null;
      });
    MDSSession web = new MDSSession(new MDSInstance("web", new ServletContextMetadataStore()),
                                    new SessionOptions(null, null), new PContext(webApp));
    System.out.println("servlet context /b/y.xml: " + text(web, web.getDocument(DocumentName.create("/b/y.xml"))));

    // The session set here is removed in the finally block, so it stays set only for the oramds
    // read, even when that read throws.
    MDSURLHelper.setMDSSession(session);
    try
    {
      System.out.println("oramds:/b/y.xml: " + new String(new URL("oramds:/b/y.xml").openStream().readAllBytes()));
    }
    finally
    {
      MDSURLHelper.removeMDSSession();
    }
  }

  private static String text(MDSSession session, PDocument doc) throws Exception
  {
    // Reads the whole document stream and decodes it with the platform's default charset.
    return new String(session.readDocument(doc).getByteStream().readAllBytes());
  }
}
