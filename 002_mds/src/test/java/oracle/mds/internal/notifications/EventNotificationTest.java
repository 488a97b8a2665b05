/*
 * Checks change notification in three ways. Saving to a file store must reach instance listeners
 * as change events. An EventDispatcherThread must drain event batches from its queue until it
 * takes the terminate token. The text of an event names the tenant for tenant 5 and leaves it out
 * for tenant 0. The first test adds a failing listener before a collecting one, so delivery to the
 * second shows that one listener's exception does not stop the event.
 */
package oracle.mds.internal.notifications;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oracle.mds.change.ChangeType;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MOReference;
import oracle.mds.mopart.MOPart;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.notifications.MOChangeEvent;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class EventNotificationTest
{
  @Test
  public void savedDocumentReachesListenersThoughOneThrows(@TempDir Path root) throws Exception
  {
    Files.createDirectories(root.resolve("a"));
    Files.writeString(root.resolve("a/page.xml"), "<page xmlns='urn:x'/>");
    FileMetadataStore store = new FileMetadataStore(root.toString());
    MDSInstance instance = new MDSInstance("t", store);
    // A blocking queue lets the test wait up to five seconds for each event instead of assuming
    // delivery is immediate.
    BlockingQueue<MOChangeEvent> received = new LinkedBlockingQueue<MOChangeEvent>();
    // Registered before the collecting listener; the test passes only if its exception does not
    // keep the event from the second listener.
    instance.addChangeListener(event -> { throw new IllegalStateException("listener fails"); });
    instance.addChangeListener(received::add);

    // Overwriting the existing page is reported as UPDATE, with the page's root element as the
    // type.
    store.saveDocument(DocumentName.create("/a/page.xml"), "<page xmlns='urn:x'><a/></page>".getBytes());
    MOChangeEvent event = received.poll(5, TimeUnit.SECONDS);
    assertEquals(ChangeType.UPDATE, event.getMOChange().getChangeType());
    assertEquals("/a/page.xml", event.getMOChange().getMOReference().getAbsoluteReference());
    assertEquals("{urn:x}page", event.getMOType().toString());

    // Saving a new layer document is reported as CREATE, but against the base reference
    // /a/page.xml rather than the layer's own name.
    store.saveDocument(DocumentName.create("/a/mdssys/cust/site/s1/page.xml.xml"), "<customization/>".getBytes());
    event = received.poll(5, TimeUnit.SECONDS);
    assertEquals(ChangeType.CREATE, event.getMOChange().getChangeType());
    assertEquals("/a/page.xml", event.getMOChange().getMOReference().getAbsoluteReference());
  }

  @Test
  public void dispatcherDeliversBatchesUntilTheStopToken() throws Exception
  {
    MDSInstance instance = new MDSInstance("t");
    EventNotificationManager manager = new EventNotificationManager(instance);
    BlockingQueue<MOChangeEvent> received = new LinkedBlockingQueue<MOChangeEvent>();
    manager.addListener(received::add);
    EventDispatcherThread thread = new EventDispatcherThread(manager);
    thread.start();
    // Each queue item is a list of events; the terminate token after it ends the thread's loop.
    thread.getQueue().put(List.of(event(TenantId.create(5L))));
    thread.getQueue().put(EventNotificationManager.TERMINATE_THREAD_TOKEN);
    // join waits at most two seconds, and isAlive being false shows that the token stopped the
    // thread.
    thread.join(2000);
    assertFalse(thread.isAlive());
    assertTrue(thread.isDaemon());
    assertEquals(1, received.size());
    manager.shutdown();
  }

  @Test
  public void eventTextNamesTenantOfNonGlobalParts() throws Exception
  {
    // Tenant 5 shows as (TenantId=5) after the reference, and tenant 0 gives the bare reference.
    assertEquals(" ChangeType.UPDATE </a/page.xml(TenantId=5)>  ",
                 text(event(TenantId.create(5L))));
    assertEquals(" ChangeType.UPDATE </a/page.xml>  ", text(event(TenantId.create(0L))));
  }

  private static MOChangeEventImpl event(TenantId tenant) throws Exception
  {
    // An UPDATE of the base part of /a/page.xml for the given tenant, with the remaining event
    // arguments null.
    return new MOChangeEventImpl(new StoreMOChange(ChangeType.UPDATE, MOReference.create("/a/page.xml"),
                                                   DocumentName.create("/a/page.xml"),
                                                   MOPart.MOPartType.BASE, tenant), null, null, null);
  }

  private static String text(EventObject event)
  {
    // Keeps only the text after the first ], leaving out the leading bracketed part.
    return event.toString().substring(event.toString().indexOf(']') + 1);
  }
}
