package oracle.mds.net;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.internal.util.MDSDebugLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.naming.ReferenceException;

/**
 * This class is a helper class that supports the oramds Java URL handler. 
 * It provides methods to set and get MDSSession and convert between URL String and MOReference.
 *
 */
public final class MDSURLHelper
{
  // =======================================================
  // Constructor
  // =======================================================

  private MDSURLHelper()
  {
  }

  // =======================================================
  // Public methods
  // =======================================================
   public static void setMDSSession(MDSSession mdsSession)
   {
      // Delegates with customization off and no provider; a provider property set on this session
      // earlier stays in place, because a null provider is skipped rather than cleared.
      MDSURLHelper.setMDSSession(mdsSession, false);   
   }


     /**
      * Delegates with no provider, so any earlier provider property on the session is kept.
      */
     public static void setMDSSession(MDSSession mdssession,
                                      boolean   oramdsCustomization)
   {

      MDSURLHelper.setMDSSession(mdssession, oramdsCustomization, null);
   }

  /**
   * Sets the appropriate MDSSession object into the Thread local structure
   * where oramds Java URL protocol handler will access.
   * This method will also put the oramdsCustomization flag to the properties
   * of the passed-in MDSSession, so that oramds Java URL protocol handler
   * can access to the flag while resolving the MDSReference bound with
   * oramds:/oramds url.
   * The OraMDSURLInfoProvider, if specified, will also be associated
   * with the passed-in MDSSession. 
   * 
   * @param mdsSession MDSSession object
   * @param oramdsCustomization oramds Customization flag
   * @param provider OraMDSURLInfoProvider to associate, may be null
   */
    public static void setMDSSession(MDSSession mdsSession, 
                                     boolean oramdsCustomization, OraMDSURLInfoProvider provider)
    {
      // Null is rejected before any property is written, so a failed call changes nothing.
      if (mdsSession == null)
        throw new IllegalArgumentException();

      // Put the oramds customization flag to the properties 
      // So the oramds Java URL Protocol Handler can access to it 
      Boolean custProp = Boolean.valueOf(oramdsCustomization);
      // The flag lives on the session object, not on the thread, so every thread bound to the same
      // session sees the last value set.
      mdsSession.setProperty("oramds_customization", custProp);
      if ( provider != null )
        mdsSession.setProperty("oramds_urlinfo_provider", provider);
      
      // The message is built only when trace logging is on, so getMDSInstance is called only in
      // that case.
      if (MDSLogger.willLog(MDSDebugLogLevel.TRACE))
      {
        String traceHeadInfo = "Thread (" + Thread.currentThread().getId() + ") -- ";
        StringBuffer buf = new StringBuffer(100);
        buf.append(traceHeadInfo);
        buf.append("MDSURLHelper.setMDSSession: A MDSSession object ");
        buf.append("is set to this thread: "); buf.append(mdsSession);
        buf.append(" with oramdsCustomization set to "); 
        buf.append(Boolean.toString(oramdsCustomization));
        
        if ( provider != null )
        {
          buf.append(" and a OraMDSURLInfoProvider ");
          buf.append(" is associated.");
        }
        
        buf.append("\nMDSInstance associated with the MDSSession: ");
        buf.append( mdsSession.getMDSInstance().getName() );
        MDSLogger.log(MDSDebugLogLevel.TRACE, buf.toString());
      }
      // The session is bound to the thread only after its properties are written, so the handler
      // never finds it without the flag.
      sSession.set(mdsSession);
    }

  /**
   * Gets the associated MDSSession object set previously by calling
   * MDSURLHelper.setMDSSession() method in the Thread local structure.
   * A null object returned if there is no association set yet
   * 
   * @return MDSSession The associated MDSSession object 
   */
  public static MDSSession getMDSSession()
  {
    MDSSession mdsSess = sSession.get();
    if (MDSLogger.willLog(MDSDebugLogLevel.TRACE))
    {
      String traceHeadInfo = 
             "Thread (" + Thread.currentThread().getId() + ") -- " + "MDSURLHelper.getMDSSession: ";
      if (mdsSess == null)
        MDSLogger.log(MDSDebugLogLevel.TRACE, "Returns null.");
      else
      {
        MDSLogger.log(MDSDebugLogLevel.TRACE, traceHeadInfo + "Returns a MDSSession object: " + mdsSess);
        MDSLogger.log(MDSDebugLogLevel.TRACE, 
                      traceHeadInfo + "MDSInstance associated with the MDSSession: " + mdsSess.getMDSInstance().getName());
      }
    }
    return mdsSess;
  }

  /**
   * Removes this MDSSession associated by calling setMDSSession() from the thread local variable.
   */
  public static void removeMDSSession()
  {
    MDSSession mdsSess = sSession.get();
    // Properties are cleared only when this thread has a session; since they sit on the shared
    // session object, other threads bound to it lose them too.
    if (mdsSess != null)
    {
      // Also remove the customization property from the MDSSession
      mdsSess.setProperty("oramds_customization", null);
      mdsSess.setProperty("oramds_urlinfo_provider", null);
    }
    
    // remove drops this thread's entry entirely, so a pooled thread does not keep the session for
    // its next task.
    sSession.remove();
  }

  /**
   * Converts the given MOReference to an oramds protocol URL.
   * NOTE: Calling this method will not check the existence of the MOReference.
   *
   * @param moRef MOReference to be converted
   * @return String   Converted URL string
   */
  public static String getURLString(MOReference moRef)
  {
    // Null is rejected up front; the name lookup below does not check for it.
    if (moRef == null)
      throw new IllegalArgumentException();
    String absoluteName = moRef.getMOName().getAbsoluteName();
    return getURLString(absoluteName);
  }

  /**
   * Returns a MOReference from a given oramds protocol URL.
   * NOTE: If the existence of the URL is not checked, calling this method will not check the existence
   * of the MOReference.
   *
   * @param url URL the MOReference refers to
   * @return MOReference
   * @throws MalformedURLException
   */
  public static MOReference getMOReference(String url) throws MalformedURLException,
                                                                         ReferenceException
  {
    if (url == null)
    {
      throw new IllegalArgumentException("url cannot be null");
    }
    // This throws MalformedURLException unless a handler for the oramds protocol is registered
    // with java.net.URL.
    URL urlURL = new URL(url);
    String protocol = urlURL.getProtocol();
    // The protocol check ignores case, so "ORAMDS:" is accepted as well.
    if (MDSURLHelper.sOraMDS.compareToIgnoreCase(protocol) != 0)
    {
      throw new IllegalArgumentException("url is not of oramds format");
    }

    // Only the path is used; any query or fragment in the URL is dropped.
    String pathName = getMDSPath(urlURL);
    return MOReference.create(pathName);
  }


  // ========================================================
  // Private methods
  // ========================================================


  private static String getURLString(String pathName)
  {
    // Backslashes become forward slashes, e.g. "a\b.xml" becomes "a/b.xml", so the name forms a
    // URL path.
    pathName = pathName.replace("\\".charAt(0), "/".charAt(0));
    StringBuffer urlBuff = new StringBuffer( pathName.length() + 20 );

    urlBuff.append("oramds:");
    urlBuff.append("//");
    urlBuff.append(pathName);

    return urlBuff.toString();
  }

  private static String getMDSPath(URL url)
  {
    // The path part of the oramds URL is the MDS resource name
    return url.getPath();
  }

  
  /**
   * Each thread has its own binding; threads created later do not inherit it, because this is not
   * an InheritableThreadLocal.
   */
  private static ThreadLocal<MDSSession> sSession = new ThreadLocal<MDSSession>();
  // The protocol name without the trailing ':'
  private static String sOraMDS = "oramds:".substring(0, "oramds:".length()-1);
}
