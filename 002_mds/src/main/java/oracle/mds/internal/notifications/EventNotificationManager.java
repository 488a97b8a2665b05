package oracle.mds.internal.notifications;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.mds.change.DocumentChange;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MOReference;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSExceptionList;
import oracle.mds.internal.sandbox.SandboxUtils;
import oracle.mds.internal.util.NamingUtil;
import oracle.mds.mopart.MOPart;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.notifications.MOChangeEvent;
import oracle.mds.notifications.MOChangeListener;
import oracle.mds.persistence.DocumentsPChange;
import oracle.mds.persistence.PChange;

/**
 * Tells the listeners of an MDS instance of the changes to its metadata objects. The changes its
 * store notifies become MOChangeEvents, which an EventDispatcherThread, started with the first
 * listener, delivers one batch at a time.
 */
public class EventNotificationManager
{
  /** Put on the dispatcher's queue, it ends the thread. */
  static final List<? extends EventObject> TERMINATE_THREAD_TOKEN = new ArrayList<EventObject>(0);

  public EventNotificationManager(MDSInstance instance)
  {
    mInstance = new WeakReference<MDSInstance>(instance);
  }

  /** The instance, or null once it is gone. */
  public MDSInstance getMDSInstance()
  {
    return mInstance.get();
  }

  public synchronized void addListener(MOChangeListener listener)
  {
    mListeners.add(listener);
    if (mThread == null)
    {
      mThread = new EventDispatcherThread(this);
      mThread.start();
    }
  }

  /** Queues the events of a store change for the listeners. */
  public synchronized void handlePChange(PChange change)
  {
    MDSInstance instance = getMDSInstance();
    if (mThread == null || instance == null || !(change instanceof DocumentsPChange))
      return;
    List<MOChangeEvent> events = new ArrayList<MOChangeEvent>();
    for (DocumentChange dc : ((DocumentsPChange)change).getDocumentChanges())
    {
      DocumentName doc = dc.getDocumentName();
      try
      {
        boolean cust = doc.isCustomizationName();
        MOReference ref = MOReference.create(
          cust ? NamingUtil.getBaseMONameFromDocumentName(doc).getAbsoluteName() : doc.getAbsoluteName());
        events.add(new MOChangeEventImpl(
          new StoreMOChange(dc.getChangeType(), ref, doc, cust ? MOPart.MOPartType.CUSTOMIZATION
                                                              : MOPart.MOPartType.BASE,
                            instance.getTenantId()),
          null, instance, SandboxUtils.getSandboxName(doc)));
      }
      catch (ReferenceException e)
      {
        // not a document of a metadata object
      }
    }
    mThread.getQueue().add(events);
  }

  /**
   * Calls every listener with every event. A listener's failure does not keep the others from
   * theirs.
   * @throws MDSExceptionList holding the failures of the listeners
   */
  void fireChangeEvents(Iterator<? extends EventObject> events, MDSInstance instance)
    throws MDSExceptionList
  {
    List<MDSException> failures = new ArrayList<MDSException>();
    while (events.hasNext())
    {
      MOChangeEvent event = (MOChangeEvent)events.next();
      for (MOChangeListener listener : mListeners)
      {
        try
        {
          listener.handleMOChangeEvent(event);
        }
        catch (RuntimeException e)
        {
          failures.add(new MDSException(e));
        }
      }
    }
    if (!failures.isEmpty())
      throw new MDSExceptionList(null, MDSExceptionKey.DEFAULT, null, failures);
  }

  /** Ends the dispatcher thread once it has delivered the events queued before. */
  public synchronized void shutdown()
  {
    if (mThread != null)
      mThread.getQueue().add(TERMINATE_THREAD_TOKEN);
    mThread = null;
  }

  private final WeakReference<MDSInstance> mInstance;
  private final List<MOChangeListener> mListeners = new CopyOnWriteArrayList<MOChangeListener>();
  private EventDispatcherThread mThread;
}
