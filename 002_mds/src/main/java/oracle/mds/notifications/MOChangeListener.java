package oracle.mds.notifications;

import java.util.EventListener;

/**
 * @product MDS
 *
 * Listens to the changes of an MDS instance's metadata objects, registered with
 * {@link oracle.mds.core.MDSInstance#addChangeListener}. It is called on the instance's
 * dispatcher thread.
 */
public interface MOChangeListener extends EventListener
{
  void handleMOChangeEvent(MOChangeEvent event);
}
