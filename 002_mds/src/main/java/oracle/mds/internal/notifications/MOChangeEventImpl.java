package oracle.mds.internal.notifications;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;

import javax.xml.namespace.QName;

import oracle.mds.change.MOChange;
import oracle.mds.change.MOPartChange;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionMOChange;
import oracle.mds.mopart.MOPart;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.notifications.MOChangeEvent;

/**
 * Class used to send notification about changes to {@link MetadataObject}s,
 * to JDK listeners. The listener can retrieve the {@link MOChange} object
 * from the event.
 *
 */
public class MOChangeEventImpl extends MOChangeEvent
{

  /**
   * With a null localName the QName stays unset and getMOType resolves it on first call. No
   * MDSInstance is set, so no store lookup is possible.
   */
  public MOChangeEventImpl(
    MOChange moChange,
    String namespace,
    String localName)
  {
    super(moChange);

    // mMOChange must be non-null; toString and retrieveTypeInfo dereference it without checks.
    if ( moChange == null)
      throw new IllegalArgumentException();

    mMOChange = moChange;

    if ( localName != null)
      mQName = new QName( namespace, localName);
  }

  /**
   * Supplying an instance lets getMOType read the type from the store when the change carries no
   * MetadataObject.
   */
  public MOChangeEventImpl(
    MOChange moChange,
    QName qName,
    MDSInstance instance,
    String sandboxName)
  {
    super( moChange);

    if ( moChange == null)
      throw new IllegalArgumentException();

    mMOChange = moChange;
    mInstance = instance;
    mQName = qName;
    mSandboxName = sandboxName;
  }

  /**
   * The type can come only from the session's MetadataObject, since no instance or QName is given.
   */
  public MOChangeEventImpl(SessionMOChange moChange)
  {
    this( moChange, (String) null, (String) null);
  }

  /**
   * Returns the {@link MOChange} information.
   */
  public MOChange getMOChange()
  {
    return mMOChange;
  }

  /**
   * Returns the {@link QName} of the {@link MetadataObject}.
   */
  public QName getMOType()
  {
    // Not synchronized: in the worst case multiple threads
    // retrieve the information concurrently.
    if ( mQName == null)
      retrieveTypeInfo();

    // Null when neither the session object nor the store yields a type, e.g. a deleted MO. Because
    // null is not remembered, the next call retries the lookup.
    return mQName;
  }

  /**
   * Returns the sandbox name if this event has change for sandboxed
   * assets.
   */
  public String getSandboxName()
  {
    return mSandboxName;
  }

  public String toString()
  {
    StringBuffer message = new StringBuffer();

    message .append( super.toString())
            .append( " ChangeType." )
            .append( mMOChange.getChangeType().toString())
            .append( " <");

    Iterator<MOPartChange> iterator = mMOChange.getAffectedParts();

    while (iterator.hasNext())
    {
      MOPartChange change = iterator.next();
      MOPart       part   = change.getMOPart();
      DocumentName docName= part.getDocumentName();
      String       name   = docName.getAbsoluteName();

      message.append( name);

      TenantId tenantId = part.getTenantId();

      // The global tenant is left out of the text.
      if ( !TenantId.GLOBAL.equals(tenantId))
      {
        message.append( "(TenantId=")
              .append( tenantId.toString())
              .append(")");
      }

      message.append( " ");
    }

    // Moves the closing bracket before the trailing space of the last part, e.g. "<a b " becomes
    // "<a b> ".
    message.insert( message.length() - 1, ">");

    if ( mQName != null)
      message.append( "QName=" ).append( mQName.toString());

    if ( mSandboxName != null)
      message.append( " ")
             .append( "SandboxName=")
             .append( mSandboxName);

    message.append( " ");

    return message.toString();
  }

  /**
   * Retrieve the QName from the SessionMOChange's MetadataObject or,
   * failing that, from the store through the MDSInstance.
   */
  private void retrieveTypeInfo()
  {
    QName          qName = null;
    MetadataObject mo    = null;

    if ( mMOChange instanceof SessionMOChange)
      mo = ((SessionMOChange)mMOChange).getMetadataObject();

    if ( mo != null)
      qName = mo.getTypeName();

    // Need to retrieve it from the store.
    if (    qName == null
         && mInstance != null
       )
    {
      try
      {
        // The session is created inside doPrivileged, so the permissions of the listener calling
        // getMOType do not limit it.
        MDSSession   sess = createMDSSession();
        MOReference ref  = mMOChange.getMOReference();

        mo = sess.getMetadataObject( ref);

        qName = mo.getTypeName();
      }
      catch( MetadataNotFoundException mdnf)
      {
        // The MO may have been deleted; the
        // qName will be null.
      }
    }

    // Overwrites the field even with null.
    mQName = qName;
  }

  private MDSSession createMDSSession()
  {
    // A null access control context adds no restriction beyond this code's own protection domain.
    MDSSession sess =
      (MDSSession) AccessController.doPrivileged(
        new PrivilegedAction()
        {
          public Object run()
          {
            return mInstance.createSession( null, null);
          }
        },

        // Null is allowed for the access control context.
        (java.security.AccessControlContext)null
      );

    return sess;
  }

  private MOChange     mMOChange; // Never null.
  private QName        mQName;    // Perhaps null on MO deletion case.
  private String       mSandboxName;
  private MDSInstance  mInstance; // Can be null.
}
