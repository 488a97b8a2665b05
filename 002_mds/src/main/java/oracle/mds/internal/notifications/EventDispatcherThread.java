package oracle.mds.internal.notifications;

import java.lang.ref.WeakReference;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSExceptionList;
import oracle.mds.internal.util.MDSDebugLogLevel;
import oracle.mds.internal.util.MDSLogLevel;
import oracle.mds.internal.util.MDSLogger;

/**
 * Thread class that handles dispatching of JDK event notifications
 * to the registered listeners. This thread is created internally
 * by the EventNotificationManager class.
 */
final class EventDispatcherThread extends Thread
{
  /**
   * Constructor
   * @param   mgr  The EventNotificationManager used to dispatch
   *               the event notifications
   */
  public EventDispatcherThread(EventNotificationManager mgr)
  {
    super();

    // Daemon, so a dispatcher still waiting on the queue does not keep the JVM from exiting.
    setDaemon(true);

    // Unbounded queue: producers never block, and take() blocks this thread until a change list or
    // the stop token arrives.
    mQueue = new LinkedBlockingQueue<List<? extends EventObject>>();
    mManager =
      new WeakReference<EventNotificationManager> (mgr);
  }

  public void run()
  {
    while ( true)
    {
      try
      {
        List<? extends EventObject> changes = mQueue.take();

        // The token is matched by reference, so only that exact list object stops the thread; an
        // equal but different list is dispatched normally.
        if ( changes == EventNotificationManager.TERMINATE_THREAD_TOKEN)
        {
          mManager = null;  // Hint to the GC
          break;            // Break out of while so to stop
        }

        EventNotificationManager mgr = getEManager();

        if ( mgr == null)
          continue;         // cleared reference: skip the batch, keep the thread alive

        MDSInstance inst = mgr.getMDSInstance();

        if ( inst == null)
          break;            // EventNotificationManager's associated MDSInstance
                            //   is gone, so stop dispatching.
        else if ( changes == null)
          continue;

        // The manager is fetched again because the weak reference may be cleared at any point. A
        // cleared reference skips the batch but keeps the thread alive.
        mgr = getEManager();

        if ( mgr == null)
          continue;         // loop and hope for TERMINATE_THREAD_TOKEN to come
                            //   to stop internal running thread
        else

          mgr.fireChangeEvents(changes.iterator(), inst);
      }
      catch (InterruptedException ie)
      {
        // Stop silently if the associated MDSInstance is gone,
        // otherwise keep waiting for events.
        EventNotificationManager mgr = getEManager();

        if ( mgr != null && mgr.getMDSInstance() == null)
          break; // EventNotificationManager's associated MDSInstance
                 //   is gone.
      }
      catch (MDSExceptionList e)
      {
        // Only MDSExceptionList is caught and logged. Any other runtime exception from a listener
        // ends this thread.
        List exceps = e.getExceptions();

        if (    MDSLogger.willLog( MDSDebugLogLevel.TRACE)
             && exceps != null
           )
        {
          int excepsNum = exceps.size();

          for (int i = 0; i < excepsNum; i ++)
          {
            Object obj = exceps.get( i);

            MDSLogger.trace( "Exception encountered: {0}", new Object[]{obj.toString()});

            if ( obj instanceof Throwable)
              MDSLogger.logThrowable( MDSLogLevel.TRACE,
                                      getClass().getName(),
                                      "run",
                                      MDSExceptionKey.DEFAULT,
                                      null, // Utilize generic resource bundle string.
                                      (Throwable)obj);
          }
        }

        // Nothing else possible to do here except log the errors at trace
        // level; the thread keeps dispatching.
      }
    }
  }

  /**
   * Producers enqueue change lists here. Putting EventNotificationManager.TERMINATE_THREAD_TOKEN
   * on it ends run().
   */
  public BlockingQueue <List <? extends EventObject>> getQueue()
  {
    return mQueue;
  }

  /**
   * Returns null once the manager has been garbage collected.
   */
  private EventNotificationManager getEManager()
  {
    return mManager.get();
  }

  private BlockingQueue<List <? extends EventObject>> mQueue;

  //  A weak reference is used here so that the manager is not kept alive
  //  by this thread.
  private WeakReference<EventNotificationManager> mManager;
}
