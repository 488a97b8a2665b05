/*
 * Checks the persistence document cache, both through PManagerImpl reading a file store and
 * directly on a PDCache. Cached documents are found by name or GUID, and names and name patterns
 * can be marked found or not found. Document and sandbox changes evict the entries they touch, and
 * a full cache drops its eldest entry. All calls use one default PContext, and each direct cache
 * gets the core caching strategy before use.
 */
package oracle.mds.internal.persistence;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import oracle.mds.change.ChangeType;
import oracle.mds.change.DocumentChange;
import oracle.mds.internal.core.CorePDCacheStrategy;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.DocumentsPChange;
import oracle.mds.persistence.MDSGUID;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.sandbox.persistence.SandboxPChange;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PDCacheTest
{
  /**
   * One default context for every lookup, so all entries in these tests share it.
   */
  private static final PContext TIP = new PContext();

  @Test
  public void managerReadsThroughCacheAndStoreChanges(@TempDir Path root) throws Exception
  {
    Files.createDirectories(root.resolve("a"));
    Files.write(root.resolve("a/x.xml"), "<x/>".getBytes(StandardCharsets.UTF_8));
    FileMetadataStore store = new FileMetadataStore(root.toString());
    PManagerImpl pm = new PManagerImpl(store, null);
    DocumentName x = DocumentName.create("/a/x.xml");
    DocumentName y = DocumentName.create("/a/y.xml");

    PDocument first = pm.getDocument(TIP, x);
    // A second read of an unchanged document returns the same cached PDocument.
    assertSame(first, pm.getDocument(TIP, x));
    assertEquals("<x/>", read(pm, first));
    // A missing document gives null.
    assertNull(pm.getDocument(TIP, y));

    // Saving through the store drops the cached x and the recorded absence of y, so the next reads
    // give a new x and a document for y.
    store.saveDocument(x, "<x2/>".getBytes(StandardCharsets.UTF_8));
    store.saveDocument(y, "<y/>".getBytes(StandardCharsets.UTF_8));
    PDocument second = pm.getDocument(TIP, x);
    assertNotSame(first, second);
    assertEquals("<x2/>", read(pm, second));
    assertNotNull(pm.getDocument(TIP, y));

    // Documents under mdssys/sandbox/sb1 are cached like any other until a SandboxPChange for sb1
    // arrives.
    DocumentName sb = DocumentName.create("/mdssys/sandbox/sb1/a/x.xml");
    store.saveDocument(sb, "<sb/>".getBytes(StandardCharsets.UTF_8));
    PDocument inSandbox = pm.getDocument(TIP, sb);
    assertSame(inSandbox, pm.getDocument(TIP, sb));
    // Notifying the store of the sb1 change drops its cached entry, so a new PDocument is read.
    store.notifyChange(new SandboxPChange("sb1"));
    assertNotSame(inSandbox, pm.getDocument(TIP, sb));
  }

  @Test
  public void changesEvictNamesGuidsAndPatterns() throws Exception
  {
    PDCache cache = newCache(10);
    PDocument doc = doc("/a/mdssys/cust/site/s1/x.xml.xml", "g1");
    // Pattern with % in place of the class and value folders, covering any layer document of
    // x.xml.
    String anyCust = "/a/mdssys/cust/%/%/x.xml.xml";

    // Once put, the document can be found both by name and by its GUID g1, as the next two lookups
    // show.
    cache.put(TIP, doc, false, true);
    cache.markFound(anyCust);
    assertSame(doc, cache.get(TIP, doc.getDocumentName(), false));
    assertSame(doc, cache.get(TIP, null, new MDSGUID("g1"), false));

    // an update keeps the patterns of a name outside a sandbox
    cache.handleDocumentsPChange(change(doc.getDocumentName(), ChangeType.UPDATE, null));
    // The GUID entry is evicted together with the name entry.
    assertNull(cache.get(TIP, doc.getDocumentName(), false));
    assertNull(cache.get(TIP, null, new MDSGUID("g1"), false));
    assertSame(PDCache.FOUND, cache.get(anyCust));

    // a rename forgets what the patterns of the old name found
    cache.handleDocumentsPChange(change(DocumentName.create("/a/mdssys/cust/site/s1/z.xml.xml"),
                                        ChangeType.RENAME, doc.getDocumentName()));
    // The old name x.xml.xml matches the pattern, so its found mark is cleared even though the new
    // name z.xml.xml does not match it.
    assertNull(cache.get(anyCust));

    DocumentName y = DocumentName.create("/a/y.xml");
    // A not-found mark for y comes back as the NOT_FOUND marker until a CREATE of y clears it.
    cache.markNotFound(TIP, y, false);
    assertSame(PDCache.NOT_FOUND, cache.get(TIP, y, false));
    cache.handleDocumentsPChange(change(y, ChangeType.CREATE, null));
    assertNull(cache.get(TIP, y, false));

    // A not-found pattern is cleared when a created document matches it, here with s2 filling the
    // % folder.
    cache.markNotFound("/a/mdssys/cust/site/%/y.xml.xml");
    cache.handleDocumentsPChange(change(DocumentName.create("/a/mdssys/cust/site/s2/y.xml.xml"),
                                        ChangeType.CREATE, null));
    assertNull(cache.get("/a/mdssys/cust/site/%/y.xml.xml"));
  }

  @Test
  public void sandboxChangeEvictsItsGroupOnly() throws Exception
  {
    PDCache cache = newCache(10);
    // Same path in sandboxes sb1 and sb2, both without a GUID.
    PDocument sb1 = doc("/mdssys/sandbox/sb1/a/x.xml", null);
    PDocument sb2 = doc("/mdssys/sandbox/sb2/a/x.xml", null);
    cache.put(TIP, sb1, false, false);
    cache.put(TIP, sb2, false, false);
    cache.markFound("/mdssys/sandbox/sb1/a/%");

    // A change for sb1 evicts its document and its pattern, while the sb2 entry stays.
    cache.handlePChange(new SandboxPChange("sb1"));
    assertNull(cache.get(TIP, sb1.getDocumentName(), false));
    assertNull(cache.get("/mdssys/sandbox/sb1/a/%"));
    assertSame(sb2, cache.get(TIP, sb2.getDocumentName(), false));
  }

  @Test
  public void fullCacheEvictsEldestEntry() throws Exception
  {
    // Limit of two entries: putting a third evicts a, the first put, while c, the newest, stays.
    PDCache cache = newCache(2);
    PDocument a = doc("/a/d1.xml", null), b = doc("/a/d2.xml", null), c = doc("/a/d3.xml", null);
    cache.put(TIP, a, false, false);
    cache.put(TIP, b, false, false);
    cache.put(TIP, c, false, false);
    assertNull(cache.get(TIP, a.getDocumentName(), false));
    assertSame(c, cache.get(TIP, c.getDocumentName(), false));
  }

  private static PDCache newCache(int max)
  {
    // These tests vary only the second argument, the maximum entry count.
    PDCache cache = new PDCache(-1, max, null, "test");
    cache.setStrategy(CorePDCacheStrategy.getOrCreateInstance());
    return cache;
  }

  private static DocumentsPChange change(DocumentName name, ChangeType type, DocumentName old)
  {
    return new DocumentsPChange(Collections.singletonList(new DocumentChange(name, type, old)));
  }

  private static PDocument doc(String name, String guid) throws Exception
  {
    DocumentName docName = DocumentName.create(name);
    // A minimal PDocument with only a name and an optional GUID; a null guid string means no GUID.
    return new PDocument()
    {
      public DocumentName getDocumentName()
      {
        return docName;
      }

      public MDSGUID getGUID()
      {
        // A new MDSGUID is built on each call, and the lookup passes a fresh one too, so GUID
        // matching relies on equal values.
        return guid == null ? null : new MDSGUID(guid);
      }
    };
  }

  private static String read(PManagerImpl pm, PDocument doc) throws Exception
  {
    // The byte stream is read fully, closed by try-with-resources, and decoded as UTF-8 to match
    // how the files were written.
    try (InputStream in = pm.readDocument(doc).getByteStream())
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return out.toString(StandardCharsets.UTF_8);
    }
  }
}
