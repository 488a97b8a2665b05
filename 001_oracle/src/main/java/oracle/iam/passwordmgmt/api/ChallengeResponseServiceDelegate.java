/*
 * Forwards challenge-question calls from a client to a remote challenge-response EJB. Each public
 * method maps to the matching x-suffixed remote method, which also takes a serialized copy of the
 * caller's platform context. The remote reference is set in one of three ways: by a JNDI lookup in
 * the one-argument constructor, by setChallengeResponseService when the no-argument constructor is
 * used, or by a Spring bean lookup after deserialization. Every forwarding method runs the same
 * steps: make sure a context exists, wrap it into a string, time the remote call, unwrap runtime
 * failures from EJBException, and optionally log the elapsed time with the nearest UI caller.
 */
package oracle.iam.passwordmgmt.api;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.iam.passwordmgmt.exception.ChallengeResponseException;
import oracle.iam.platform.auth.util.ClientContextSetter;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.utils.NoSuchServiceException;
import oracle.iam.platform.utils.SpringBeanFactory;
import oracle.iam.platform.utils.portability.OIMPlatformFactory;

import org.springframework.jndi.JndiTemplate;

/**
 *  Client-side delegate for ChallengeResponseService that forwards calls to the remote service.
 */

public class ChallengeResponseServiceDelegate implements ChallengeResponseService, Serializable {

	
  /**
   * Transient because a remote stub is not carried through Java serialization; readObject fills it
   * again. Every forwarding method dereferences it without a null check.
   */
  private transient ChallengeResponseServiceExtended challengeResponseService;
	
  /**
   * Leaves the service reference unset, so a caller must inject it with
   * setChallengeResponseService before calling any forwarding method.
   */
  public ChallengeResponseServiceDelegate() throws NoSuchServiceException
  {
    
  }
	
  public ChallengeResponseServiceDelegate(JndiTemplate jndiTemplate) throws NoSuchServiceException
  {
      try
      {
    	// WebSphere uses a different JNDI name and needs the looked-up object narrowed; other
    	// platforms get a typed lookup under the ejb.stateless name.
    	if( OIMPlatformFactory.isWebSphere())
    	{
  		  // Under RMI-IIOP a plain cast of a looked-up stub can fail, so
  		  // PortableRemoteObject.narrow converts it to the extended interface first.
  		  Object narrowed = PortableRemoteObject.narrow
  			(jndiTemplate.lookup("oracle.iam.passwordmgmt.api.ChallengeResponseServiceRemote"),
  			ChallengeResponseServiceExtended.class);
  		  challengeResponseService = (ChallengeResponseServiceExtended) narrowed;
    	}
    	else
    	{
		    
	        challengeResponseService =
	        jndiTemplate.lookup("ejb.stateless.ChallengeResponseService#oracle.iam.passwordmgmt.api.ChallengeResponseServiceRemote",
	        ChallengeResponseServiceExtended.class);
    	}
	        
      }
      catch (NamingException e)
      {
        // Lookup failures on either platform branch surface as the same NoSuchServiceException.
        throw new NoSuchServiceException(e);
      }
      
	}
	
  public Set getChallengesForLoggedInUser(java.util.Locale locale) throws oracle.iam.passwordmgmt.exception.ChallengeResponseException
  {
    // The remote side receives the context only as a string, so a client without one first gets a
    // client context installed.
    if (ContextManager.getContext() == null) {
    	 ClientContextSetter.setClientContext();
    }  
    String serialCtx=null;
    // If wrapping throws, the trace is printed, serialCtx stays null, and the remote call still
    // goes ahead with a null context.
    try {
    	serialCtx = ContextManager.wrapContext();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
    
    // Taken after context wrapping, so the logged time covers the remote call and exception
    // handling only.
    long startTime = System.currentTimeMillis();
    try {
    	return challengeResponseService.getChallengesForLoggedInUserx(locale,serialCtx);
    }
    catch (EJBException e)
    {
        // The container wraps runtime exceptions thrown by the bean in EJBException; rethrowing
        // the cause lets callers catch the service's own runtime type. An EJBException without
        // such a cause goes up unchanged, and a checked ChallengeResponseException is not caught
        // here at all.
        if (e.getCause() instanceof RuntimeException)
        {
          throw (RuntimeException)e.getCause();
        }
        throw e;
    }
    finally 
    {
      Logger perfLogger = Logger.getLogger("oracle.iam.clientperf");
      // The stack walk and the log call run only when FINE is enabled for oracle.iam.clientperf,
      // so ordinary calls pay just the level check.
      if(perfLogger.isLoggable(Level.FINE)) {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        StackTraceElement uiStackTrace = null;
        // Finds the nearest frame whose class name contains .ui.; the loop condition stops at the
        // first match. Example: frames [this delegate, a.b.ui.LoginBean.submit, ...] log class
        // a.b.ui.LoginBean and method submit. With no match, NON-UI Class and NON-UI Method are
        // logged.
        for(int i=0; i< stackTrace.length && uiStackTrace == null; i++) {
          if(stackTrace[i].getClassName().contains(".ui.")) {
            uiStackTrace = stackTrace[i];
          }
        }
        perfLogger.log(Level.FINE, "[PerfDebug]  API:[{0},{1}]  UI:[{2},{3}]  TIME:[{4}]", 
          new Object[]{"getChallengesForLoggedInUser",
          "challengeResponseService", 
          (uiStackTrace!=null ? uiStackTrace.getClassName() : "NON-UI Class"),
          (uiStackTrace!=null ? uiStackTrace.getMethodName() : "NON-UI Method"),
          new Long(System.currentTimeMillis() - startTime)});
      }
    }
  }  
  
	
  /**
   * Returns a Set of Challenges for a user in the particular locale.
   *
   * @param userIdentifier Identifier of the user
   * @param locale the Locale
   *
   * @return Set of challenges for the user
   * @throws oracle.iam.passwordmgmt.exception.ChallengeResponseException
   */
  public Set getChallengesForUser(String userIdentifier, java.util.Locale locale) throws oracle.iam.passwordmgmt.exception.ChallengeResponseException
  {
    // Follows the same context, timing, unwrapping and logging steps as
    // getChallengesForLoggedInUser, passing the user identifier through to getChallengesForUserx.
    if (ContextManager.getContext() == null) {
   	 ClientContextSetter.setClientContext();
   }  
   String serialCtx=null;
   try {
   	serialCtx = ContextManager.wrapContext();
   }
   catch (Exception e)
   {
   	e.printStackTrace();
   }
   long startTime = System.currentTimeMillis();
    try {
    	
    	return challengeResponseService.getChallengesForUserx(userIdentifier,locale,serialCtx);
    }
    catch (EJBException e)
    {
        if (e.getCause() instanceof RuntimeException)
        {
          throw (RuntimeException)e.getCause();
        }
        throw e;
    }
    finally 
    {
      Logger perfLogger = Logger.getLogger("oracle.iam.clientperf");
      if(perfLogger.isLoggable(Level.FINE)) {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        StackTraceElement uiStackTrace = null;
        for(int i=0; i< stackTrace.length && uiStackTrace == null; i++) {
          if(stackTrace[i].getClassName().contains(".ui.")) {
            uiStackTrace = stackTrace[i];
          }
        }
        perfLogger.log(Level.FINE, "[PerfDebug]  API:[{0},{1}]  UI:[{2},{3}]  TIME:[{4}]", 
          new Object[]{"getChallengesForUser",
          "challengeResponseService", 
          (uiStackTrace!=null ? uiStackTrace.getClassName() : "NON-UI Class"),
          (uiStackTrace!=null ? uiStackTrace.getMethodName() : "NON-UI Method"),
          new Long(System.currentTimeMillis() - startTime)});
      }
    }
  }
	
  /**
   * Returns a Set of Challenges in the particular locale.
   *
   * @param locale Locale
   *
   * @return Set of challenges in the specified locale.
   * @throws ChallengeResponseException
   */

  public Set getChallenges(Locale locale) throws ChallengeResponseException {
    // Same steps again, with only the locale and the wrapped context forwarded to getChallengesx.
    if (ContextManager.getContext() == null) {
   	 ClientContextSetter.setClientContext();
   }  
   String serialCtx=null;
   try {
   	serialCtx = ContextManager.wrapContext();
   }
   catch (Exception e)
   {
   	e.printStackTrace();
   }
   long startTime = System.currentTimeMillis();
    try {
    	return challengeResponseService.getChallengesx(locale,serialCtx);
    }
    catch (EJBException e)
    {
        if (e.getCause() instanceof RuntimeException)
        {
          throw (RuntimeException)e.getCause();
        }
        throw e;
    }
    finally 
    {
      Logger perfLogger = Logger.getLogger("oracle.iam.clientperf");
      if(perfLogger.isLoggable(Level.FINE)) {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        StackTraceElement uiStackTrace = null;
        for(int i=0; i< stackTrace.length && uiStackTrace == null; i++) {
          if(stackTrace[i].getClassName().contains(".ui.")) {
            uiStackTrace = stackTrace[i];
          }
        }
        perfLogger.log(Level.FINE, "[PerfDebug]  API:[{0},{1}]  UI:[{2},{3}]  TIME:[{4}]", 
          new Object[]{"getChallenges",
          "challengeResponseService", 
          (uiStackTrace!=null ? uiStackTrace.getClassName() : "NON-UI Class"),
          (uiStackTrace!=null ? uiStackTrace.getMethodName() : "NON-UI Method"),
          new Long(System.currentTimeMillis() - startTime)});
      }
    }
    
  }

  /**
   * Sets a set of challenges and their corresponding responses for the logged-in user.
   *
   * @param challenges Set of challenges
   *
   * @throws ChallengeResponseException
   *
   */
  public void setChallengeResponsesForLoggedInUser(Set challenges) throws ChallengeResponseException
  {
    // Same steps as the getters, but nothing is returned, so failures are reported only through
    // exceptions.
    if (ContextManager.getContext() == null) {
   	 ClientContextSetter.setClientContext();
   }  
   String serialCtx=null;
   try {
   	serialCtx = ContextManager.wrapContext();
   }
   catch (Exception e)
   {
   	e.printStackTrace();
   }
   long startTime = System.currentTimeMillis();
    try {
    	 challengeResponseService.setChallengeResponsesForLoggedInUserx(challenges,serialCtx);
    }
    catch (EJBException e)
    {
        if (e.getCause() instanceof RuntimeException)
        {
          throw (RuntimeException)e.getCause();
        }
        throw e;
    }
    finally 
    {
      Logger perfLogger = Logger.getLogger("oracle.iam.clientperf");
      if(perfLogger.isLoggable(Level.FINE)) {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        StackTraceElement uiStackTrace = null;
        for(int i=0; i< stackTrace.length && uiStackTrace == null; i++) {
          if(stackTrace[i].getClassName().contains(".ui.")) {
            uiStackTrace = stackTrace[i];
          }
        }
        perfLogger.log(Level.FINE, "[PerfDebug]  API:[{0},{1}]  UI:[{2},{3}]  TIME:[{4}]", 
          new Object[]{"setChallengeResponsesForLoggedInUser",
          "challengeResponseService", 
          (uiStackTrace!=null ? uiStackTrace.getClassName() : "NON-UI Class"),
          (uiStackTrace!=null ? uiStackTrace.getMethodName() : "NON-UI Method"),
          new Long(System.currentTimeMillis() - startTime)});
      }
    }
  }
  
  /**
   * Injection point needed after the no-argument constructor; it also replaces any reference
   * obtained by the JNDI lookup.
   */
  public void setChallengeResponseService(ChallengeResponseServiceExtended service)
  {
    challengeResponseService = service;
  }
  
  
  private void readObject(java.io.ObjectInputStream in)
  throws IOException, ClassNotFoundException {
	  in.defaultReadObject();
	  // Default deserialization skips the transient field, so the service is fetched again as the
	  // ChallengeResponseServiceEJB Spring bean.
	  challengeResponseService = SpringBeanFactory.getBean("ChallengeResponseServiceEJB", ChallengeResponseServiceExtended.class);
  }
  
  
}
