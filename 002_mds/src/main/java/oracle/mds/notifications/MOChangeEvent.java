package oracle.mds.notifications;

import java.util.EventObject;

import javax.xml.namespace.QName;

import oracle.mds.change.MOChange;

/**
 * @product MDS
 *
 * Tells a listener of a change to a metadata object; its source is the change.
 */
public abstract class MOChangeEvent extends EventObject
{
  protected MOChangeEvent(MOChange moChange)
  {
    super(moChange);
  }

  public abstract MOChange getMOChange();

  /** The type of the metadata object, the qualified name of its root element, or null. */
  public abstract QName getMOType();

  /** The sandbox of the changed documents, or null. */
  public abstract String getSandboxName();
}
