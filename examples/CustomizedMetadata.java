// Uses the metadata library as a caller would: loads a document of a folder store with the
// customizations of the site layer applied, and receives the change event of a saved document.
// Run (see README): java -cp <classes> examples/CustomizedMetadata.java [folder]
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a folder store with one base document and one site-layer customization, prints the
 * customized document's children, and then waits for the change event of a save made straight to
 * the store.
 */
public class CustomizedMetadata
{
  /** The site layer; every document is customized for site s1. */
  public static class SiteCC extends CustomizationClass
  {
    public String getName()
    {
      return "site";
    }

    /**
     * The same value for every session and object means the folder mdssys/cust/site/s1 is looked
     * up for each document.
     */
    public String[] getValue(RestrictedSession session, MetadataObject mo)
    {
      return new String[] { "s1" };
    }

    public CacheHint getCacheHint()
    {
      return CacheHint.ALL_USERS;
    }
  }

  public static void main(String[] args) throws Exception
  {
    // Without an argument a new temporary folder is used, and it is not deleted afterwards.
    Path root = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("mds");
    write(root, "a/page.xml",
          "<page xmlns=\"urn:demo\" id=\"root\"><a id=\"a1\"/><b id=\"b1\"/></page>");
    // The customization is named after the base document with ".xml" appended; its inserts ask for
    // c1 after b1 and f1 as the first child of root.
    write(root, "a/mdssys/cust/site/s1/page.xml.xml",
          "<customization xmlns=\"http://xmlns.oracle.com/mds\">" +
          "<insert after=\"b1\"><c xmlns=\"urn:demo\" id=\"c1\"/></insert>" +
          "<insert parent=\"root\" position=\"first\"><first xmlns=\"urn:demo\" id=\"f1\"/></insert>" +
          "</customization>");

    FileMetadataStore store = new FileMetadataStore(root.toString());
    // Mapping "/" applies the site list to documents anywhere under the root.
    CustConfig custConfig = new CustConfig(new CustClassListMapping[] {
      new CustClassListMapping("/", null, null, new CustClassList(new CustomizationClass[] { new SiteCC() })) });
    MDSInstance instance = new MDSInstance("demo", store, new MDSConfig(custConfig), null, TenantId.GLOBAL);
    MDSSession session = new MDSSession(instance);

    MetadataObject page = session.getMetadataObject(MOReference.create("/a/page.xml"));
    System.out.print("/a/page.xml with layer site=s1:");
    // The cast holds because the written documents have no whitespace between elements, so each
    // child is an element.
    for (Node n = page.getDocument().getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
      System.out.print(" " + n.getLocalName() + "(" + ((Element)n).getAttribute("id") + ")");
    System.out.println();

    // The latch lets main wait for the listener, whichever thread calls it.
    CountDownLatch received = new CountDownLatch(1);
    // The listener is added before the save so the event cannot be missed.
    instance.addChangeListener(event -> {
      System.out.println("change event: " + event.getMOChange().getChangeType() + " of " +
                         event.getMOChange().getMOReference().getAbsoluteReference() + ", type " + event.getMOType());
      received.countDown();
    });
    // The saved page drops a1, so the event is an update of "/a/page.xml"; the wait is capped at
    // five seconds.
    store.saveDocument(DocumentName.create("/a/page.xml"),
                       "<page xmlns=\"urn:demo\" id=\"root\"><b id=\"b1\"/></page>".getBytes());
    if (!received.await(5, TimeUnit.SECONDS))
      System.out.println("no change event");
  }

  /**
   * Creates the missing parent folders and replaces any existing file.
   */
  private static void write(Path root, String name, String text) throws Exception
  {
    Path file = root.resolve(name);
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }
}
