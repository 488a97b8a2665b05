/*
 * Connects the metadata auditing layer to the JPS audit service. It registers audit event
 * definitions for the built-in MDS component and for configured components, keeps one Auditor per
 * component, and turns MDS audit events into JPS AuditEvent objects that the auditor logs. The
 * constructor registers the MDS definitions once per class, guarded by a volatile flag checked
 * twice, before MDS events are reported as auditable. Component registration looks up the audit
 * service, then for each component not yet in the static registration map it generates a
 * definition stream, grants audit-store access to this code source and registers it. Both
 * isAuditable methods, registerAuditEventsDefinitions and auditEvents return early at design time
 * or when auditing is disabled by property.
 */
package oracle.mds.internal.audit.store.opss;

import java.beans.Beans;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.audit.MDSAuditLevel;
import oracle.mds.audit.event.MDSAuditAttribute;
import oracle.mds.audit.event.MDSAuditEvent;
import oracle.mds.audit.event.MDSCustomAuditEvent;
import oracle.mds.config.AuditComponent;
import oracle.mds.config.AuditEventConfig;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.MDSProperties;
import oracle.mds.internal.audit.AuditContext;
import oracle.mds.internal.audit.event.AuditAttributeImpl;
import oracle.mds.internal.audit.event.AuditEventImpl;
import oracle.mds.internal.audit.event.AuditEventType;
import oracle.mds.internal.audit.event.CustomAuditAttributeImpl;
import oracle.mds.internal.audit.event.CustomAuditEventImpl;
import oracle.mds.internal.audit.event.DocumentAuditEvent;
import oracle.mds.internal.audit.event.MOAuditEvent;
import oracle.mds.internal.audit.store.AuditStoreConnection;
import oracle.mds.internal.util.MDSLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.resource.MDSMessageKey;
import oracle.mds.resource.MDSResourceKey;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.audit.AuditEvent;
import oracle.security.jps.service.audit.AuditException;
import oracle.security.jps.service.audit.AuditService;
import oracle.security.jps.service.audit.AuditStoreAccessPermission;
import oracle.security.jps.service.audit.Auditor;
import oracle.security.jps.service.audit.management.AuditAdminService;
import oracle.security.jps.service.audit.management.AuditPolicy;
import oracle.security.jps.service.policystore.PolicyObjectAlreadyExistsException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * 
 * A connection to the audit store (OPSS).
 * @see oracle.mds.internal.audit.store.AuditStoreConnection
 *
 */
public class OPSSAuditStoreConnection extends AuditStoreConnection
{
  /**
   * Builds a connection for one tenant and, outside design time and with auditing enabled, makes
   * sure MDS event definitions are registered before any MDS event is checked or raised.
   */
  public OPSSAuditStoreConnection(OPSSAuditStore auditStore,
                                  TenantId tenantId)
  {
    super(auditStore, tenantId);
    
    // When this condition fails, neither registration nor the auditor cache is set up, so
    // mComponentAuditorMap stays null; the public audit methods test the same two conditions and
    // return before they reach getAuditor.
    if (!Beans.isDesignTime()
        && !MDSProperties.getIsAuditingDisabled())
    {
      // The volatile flag is read without a lock first so later connections skip the lock; the
      // second read inside the class lock stops two threads from both registering. If registration
      // returns false the flag stays false and the next connection built tries again.
      if (!this.sIsMDSEventsDefinitionRegistered)
      {
        synchronized (OPSSAuditStoreConnection.class)
        {
          if (!this.sIsMDSEventsDefinitionRegistered)
            this.sIsMDSEventsDefinitionRegistered = registerMDSAuditEvents();
        }
      }

      // Each connection gets its own auditor cache, while the registration map below is static and
      // shared by all connections.
      mComponentAuditorMap = new HashMap<String, Auditor>();
    }
  }

  /**
   * Checks if audit is enabled for the specified component.
   * 
   * @return TRUE if audit is enabled, otherwise False.
   */
  @Override public boolean isAuditable(String componentName)
  {
    // Getting auditable object for the component just specify component name
    boolean isAuditable = false;
    // Design time is read before the try so the trace in the finally block can run on every path.
    boolean isDT = Beans.isDesignTime();
    
    // The finally block runs on every return, including the early ones, so the trace then reports
    // isAuditable as false.
    try
    {
      if (isDT
          || MDSProperties.getIsAuditingDisabled()
          || componentName == null)
        return false;

      // Auditors are keyed and fetched by the internal component name, not the configured one.
      String internalName = OPSSAuditUtil.getInternalName(componentName);

      // Skip MDS until its event definitions have been registered.
      if ("MDS".equals(internalName)
          && !sIsMDSEventsDefinitionRegistered)

        return false;
      try
      {
        // Both the audit service and the auditor are cached, so only the first call for a
        // component per connection goes to the service.
        Auditor auditor = getAuditor(internalName, lookupAuditService());
        // The isEnabled API is used without specifying the event type or category.
        isAuditable = auditor.isEnabled();
      }
      catch (Throwable t)
      {
        // Any failure getting the auditor is logged and treated as not auditable.
        String uknownErrorInfo = "<none>";
        logException("isAuditable", uknownErrorInfo, internalName, t);
        
        return false;
      }
    }
    
    finally
    {
      // The trace is built only when audit tracing is on, so the string building costs nothing
      // otherwise.
      if (MDSTracer.AUDIT.willTrace())
      {
        MDSTracer.AUDIT.trace(new StringBuilder().append(MDSTracer.getTraceInfo(this, "isAuditable")).
                                append("componentName={0}, ").
                                append("isAuditable={1}").toString(),
                              new Object[] { componentName, isAuditable });
      }  
    }
    
    return isAuditable;
  }

  /**
   * Checks if specific event is enabled.
   * 
   * @return TRUE if audit is enabled, otherwise FALSE.
   */
  @Override public boolean isAuditable(String componentName,
                                       AuditEventType eventType,
                                       boolean eventStatus)
  {
    // Getting auditable object for the component whose event definitions were obtained via the
    // specified audit event type
    boolean isAuditable = false;
    // Declared before the try so the value stays in scope throughout the method.
    boolean isDT = false;
    
    try
    {
      // Here design time is read inside the try, unlike the single-argument overload; the result
      // is the same because the finally block does not read it.
      isDT = Beans.isDesignTime();
      if (isDT
          || MDSProperties.getIsAuditingDisabled()
          || componentName == null)
        return false;

      String internalName = OPSSAuditUtil.getInternalName(componentName);

      // Skip MDS until its event definitions have been registered.
      if ("MDS".equals(internalName)
          && !sIsMDSEventsDefinitionRegistered)

        return false;
      try
      {
        Auditor auditor = null;
        // This inner try keeps auditor lookup failures apart from isEnabled failures: lookup
        // failures are logged with the qualified event type, and failures from isEnabled fall to
        // the outer catch and are logged with a null event type.
        try
        {
          auditor = getAuditor(internalName, lookupAuditService());
        }
        catch(Throwable t)
        {
          // Any failure getting the auditor is logged and treated as not auditable.
          logException("isAuditable", eventType.getQualifiedEventType(), internalName, t);
          return false;
        }
        
        // For our purpose, currently map of properties is not relevant
        Map mapOfProperties = null;
        // The check covers category, event type and status, so success and failure of the same
        // event can be filtered differently; the properties map is passed as null.
        isAuditable = auditor.isEnabled(eventType.getCategory(),
                                        eventType.getEventType(),
                                        eventStatus,
                                        mapOfProperties);
      }
      catch (Throwable x)
      {
        String unknownErrorStr = null;
        logException("isAuditable", unknownErrorStr, internalName, x);
        return false;
      }

    }

    finally
    {
      // Only custom event types are traced here, so checks on built-in events leave no trace
      // entry.
      if (MDSTracer.AUDIT.willTrace()
          && eventType instanceof CustomAuditEventImpl.CustomEventType)
      {
        MDSTracer.AUDIT.trace(new StringBuilder().append(MDSTracer.getTraceInfo(this, "isAuditable")).
                                append("componentName={0}, ").
                                append("eventType={1}, ").
                                append("eventCategory={2}, ").
                                append("isAuditable={3}").toString(),
                              new Object[] { componentName,
                                             eventType.getEventType(),
                                             eventType.getCategory(),
                                             isAuditable });
      }
    }

    return isAuditable;
  }

  /**
   * Registers event definitions for each named component that has not yet been registered in this
   * process. If the audit service can't be found, nothing is registered and a notification names
   * the components.
   */
  @Override public void registerAuditEventsDefinitions(List<AuditComponent> components)
    throws MDSIOException
  {
    if (Beans.isDesignTime()
        || MDSProperties.getIsAuditingDisabled()
        || components == null
        || components.isEmpty())
    {
      return;
    }

    // The joined names are built lazily: only when tracing is on, or when they are needed for the
    // log message after a failed lookup.
    String componentNames = null;
    AuditService auditService = null;
    if (MDSTracer.AUDIT.willTrace())
    {
      componentNames = getConcactenatedComponentNames(components);

      MDSTracer.AUDIT.trace(MDSTracer.getTraceInfo(this, "registerAuditEventsDefinitions") +
                            "components={0}",
                            new Object[] { componentNames });
    }

    try
    {
      // The service is looked up once before the loop and then shared by every component's
      // registration.
      auditService = lookupAuditService();
    }

    // Auditing stays disabled for these components if the audit service can't be found.
    catch (Throwable t)
    {
      // Names are built here when tracing was off and the earlier block did not build them.
      if (componentNames == null)
        componentNames = getConcactenatedComponentNames(components);

      if (componentNames != null)
        MDSLogger.log(MDSLogLevel.NOTIFICATION,
                      MDSMessageKey.AUDITING_DISABLED,
                      new String[] { componentNames });
      return;

    }

    // Blank or null component names are skipped, so one bad entry does not stop the others from
    // registering.
    for (AuditComponent component : components)
    {

      String componentName = component.getComponentName();
      if (componentName == null
          || "".equals(componentName.trim()))
      {
        continue;
      }

      // If the component is already registered, don't do anything
      boolean isRegistered = isComponentRegistered(componentName);
      // This is a quick check; registerComponentAuditEventDefinition checks the map again under
      // the same class lock, so two threads racing past this point still register a component only
      // once.
      if (!isRegistered)
      {
        // Generate XML and register event definitions with the audit service
        registerComponentAuditEventDefinition(component, auditService);
      }
    }
  }

  /**
   * Nothing is released here; the cached service and auditors live as long as the connection does.
   */
  @Override public void close()
  {
  }

  @Override public boolean auditEvents(AuditContext auditContext,
                                       List<MDSAuditEvent> auditEvents)
  {
    if (Beans.isDesignTime()
        || MDSProperties.getIsAuditingDisabled()
        || auditEvents == null)
    {
      return false;
    }
    
    // When no audit service is registered, nothing is raised and the result is false.
    if (!OPSSAuditUtil.isAuditServiceRegistered())
    {
      return false;
    }
    
    // Stays false for an empty list, or when no event has an auditor.
    boolean result = false;
    
    // The result is true only if every event that has an auditor was raised
    try
    {
      // The service comes from OPSSAuditUtil here, not from this connection's lookupAuditService
      // cache.
      AuditService auditService = OPSSAuditUtil.getAuditService();
      // The first event that has an auditor sets the result; each later one is ANDed in. For
      // example, A raised, B without an auditor (skipped), C filtered out gives true, then false.
      boolean first = true;

      for (MDSAuditEvent mdsAuditEvent : auditEvents)
      {
        String eventOwningComponent = mdsAuditEvent.getComponentName();
        String internalName = OPSSAuditUtil.getInternalName(eventOwningComponent);

        // Any exception from here or from raising an event stops the loop, so later events in the
        // list are not raised; the catch logs it and the result gathered so far is returned.
        Auditor auditor = getAuditor(internalName, auditService);
        boolean eventRaised = false;
        if (auditor != null)
        {
          eventRaised = raiseAuditEvent(auditor,
                                        auditContext,
                                        mdsAuditEvent);
          if (first)
          {
            result = eventRaised;
            first = !first;
          }
          else
            result = result && eventRaised;
        }
      }
    }
    catch (Throwable t)
    {
      logException("raiseAuditEvents", MDSExceptionKey.AUDIT_ERROR, null, t); 
    }
    
    return result;
  }
  
  /**
   * Fires audit event.
   * 
   * @param auditor
   * @param auditContext
   * @param mdsAuditEvent
   * @throws AuditException
   * @throws JpsException
   * @throws PrivilegedActionException
   * @return boolean Returns true if event is raised else returns false.
   */
  private boolean raiseAuditEvent(Auditor auditor,
                                  AuditContext auditContext,
                                  MDSAuditEvent mdsAuditEvent)
    throws AuditException, JpsException, PrivilegedActionException
  {
    // The cast requires every event passed in to be an AuditEventImpl; any other type throws, and
    // the exception reaches the catch in auditEvents.
    AuditEventImpl eventImpl = (AuditEventImpl)mdsAuditEvent;
    String categoryName = eventImpl.getEventCategory();
    String eventType = eventImpl.getEventType();
    boolean eventStatus = eventImpl.getEventStatus();
    boolean isAuditingEnabled;
    
    // The filter is checked before the JPS event is built, so events that are filtered out cost
    // only this call; the properties map is null.
    isAuditingEnabled =
        auditor.isEnabled(categoryName, eventType, eventStatus, null);

    if (isAuditingEnabled)
    {
      AuditEvent opssAuditEvent = null;

      opssAuditEvent =
          createOPSSAuditEvent(mdsAuditEvent, auditContext, categoryName, eventStatus);
      
      auditor.log(opssAuditEvent);
      
      // Cascading events are raised only after the primary event was logged, and they are checked
      // against their own category and type.
      if (mdsAuditEvent instanceof MOAuditEvent
          || mdsAuditEvent instanceof DocumentAuditEvent)
        raiseCascadingAuditEvents(auditor, auditContext, mdsAuditEvent, eventStatus);
      
      // True means the primary event was logged, whether or not any cascading events were.
      return true;
    }
    return false;
  } 
  
  /**
   * Fires a cascading audit event.
   * 
   * @param auditor
   * @param auditContext
   * @param auditEvent
   * @param eventStatus
   * @throws AuditException
   * @throws JpsException
   * @throws PrivilegedActionException
   */
  private void raiseCascadingAuditEvents(Auditor auditor,
                                         AuditContext auditContext,
                                         MDSAuditEvent auditEvent,
                                         boolean eventStatus)
    throws AuditException, JpsException, PrivilegedActionException
  {
    // DocumentAuditEvent also reaches this method, but only MOAuditEvent produces cascading events
    // here.
    if (auditEvent instanceof MOAuditEvent)
    {
      MOAuditEvent moAuditEvent = (MOAuditEvent)auditEvent;
      List<DocumentName> docs = moAuditEvent.getCascadeImpactedDocuments();
      String cascadeCategoryName = moAuditEvent.getCascadeEventCategory();
      String cascadeEventType = moAuditEvent.getCascadeEventType();

      boolean isAuditingEnabled =
        auditor.isEnabled(cascadeCategoryName, cascadeEventType, eventStatus, null);

      // One event is logged per impacted document: with three documents, the auditor logs three
      // cascading events. A null list or a disabled cascade type logs none.
      if (isAuditingEnabled && docs != null)
      {
        for (DocumentName docName : docs)
        {
          AuditEvent opssAuditEvent =
            createOPSSCascadingAuditEvent(moAuditEvent, auditContext, cascadeCategoryName,
                                               cascadeEventType, eventStatus, docName);
  
          auditor.log(opssAuditEvent);
        }
      }
    }
  }

  /**
   * Creates OPSS audit event.
   * 
   * @param mdsAuditEvent MDS audit event object.
   * @param auditContext Audit context object.
   * @param eventCategory Event category.
   * @param eventStatus Event status, true for success.
   * 
   * @return the OPSS audit event.
   */
  private AuditEvent createOPSSAuditEvent(MDSAuditEvent mdsAuditEvent,
                                          AuditContext auditContext, 
                                          String eventCategory,
                                          boolean eventStatus)
  {
    // Every event gets a new, empty JPS AuditContext; MDS context data is copied into attributes
    // by setCommonAttributes instead.
    oracle.security.jps.service.audit.AuditContext ctx =
      new oracle.security.jps.service.audit.AuditContext();

    String message = null;
    boolean isCustomEvent = mdsAuditEvent instanceof MDSCustomAuditEvent;
    // Custom events log their internal description as the message; built-in events use the public
    // description.
    if (isCustomEvent)
      message = ((CustomAuditEventImpl)mdsAuditEvent).
                  getInternalDescription();
    else
      message = mdsAuditEvent.getDescription();
    
    String eventType = mdsAuditEvent.getEventType();
    
    AuditEvent event =
      new AuditEvent(ctx, eventType, eventCategory, eventStatus, message);
    
    // Set audit attributes
    AuditEventImpl mdsAuditEventImpl = (AuditEventImpl)mdsAuditEvent;
    
    // A single helper is reused to add every custom attribute of this event.
    OPSSCustomAuditEventUtil custEventUtil = new OPSSCustomAuditEventUtil(); 
    
    // Custom attributes are added by the helper; other attributes are set as strings under their
    // qualified names, and those with a null value are skipped.
    for (MDSAuditAttribute attr : mdsAuditEventImpl.getAuditAttributes())
    {
      if (attr instanceof CustomAuditAttributeImpl)
      {
        CustomAuditAttributeImpl custAttr = (CustomAuditAttributeImpl)attr;
        custEventUtil.addCustomAttribute(custAttr, event);
      }
      else
      {
        String attrValue = attr.getValue();
        if (attrValue != null)
        {
          String qualifiedAttrName = ((AuditAttributeImpl)attr).getQualifiedName();
          event.setAttributeString(qualifiedAttrName, attrValue);
        }
      }
    }
    
    // Set other common audit info
    setCommonAttributes(event, auditContext, isCustomEvent);
    
    return event;
  }
  
  /**
   * Creates OPSS audit event.
   * 
   * @param mdsAuditEvent Audit event.
   * @param auditContext Audit context.
   * @param eventCategory Category of audit event.
   * @param eventStatus Status of the audit event.
   * @param doc Document Id for this audit event.
   * 
   * @return the OPSS audit event.
   */
  private AuditEvent createOPSSCascadingAuditEvent(MOAuditEvent mdsAuditEvent,
                                                   AuditContext auditContext, 
                                                   String eventCategory,
                                                   String eventType,
                                                   boolean eventStatus,
                                                   DocumentName doc)
  {
    oracle.security.jps.service.audit.AuditContext ctx =
      new oracle.security.jps.service.audit.AuditContext();

    // The cascading event reuses the parent event's description but takes its own category and
    // type.
    String message = mdsAuditEvent.getDescription();
    
    // Create an audit event for cascaded updates / deletes
    AuditEvent event = new AuditEvent(ctx, eventType, eventCategory, eventStatus, message);
    
    // Set audit attributes
    AuditEventImpl mdsAuditEventImpl = mdsAuditEvent;

    // Decides whether the document, repository and partition attribute names get the custom_mds or
    // the mds prefix.
    boolean isCustomEvent = mdsAuditEvent instanceof MDSCustomAuditEvent;
    
    // Every attribute is cast to AuditAttributeImpl here; custom attributes get no separate
    // handling, unlike in createOPSSAuditEvent.
    for (MDSAuditAttribute attr : mdsAuditEventImpl.getAuditAttributes())
    {
      String attrValue = attr.getValue();
      if (attrValue != null)
      {
        String qualifiedAttrName = ((AuditAttributeImpl)attr).getQualifiedName(); 
        event.setAttributeString(qualifiedAttrName, attrValue);
      }
    }
    // The cascading event names the document it is for.
    event.setAttributeString(getQualifiedAttrName("mds-document-name", isCustomEvent),
                             doc.getAbsoluteName());
    
    // Set other common audit info
    setCommonAttributes(event, auditContext, isCustomEvent);
    
    return event;
  }
  
  /**
   * Registers MDS audit events
   */
  private boolean registerMDSAuditEvents()
  {
    
    // Registers the built-in MDS event definitions under the name "MDS". It returns false and logs
    // a notification on any failure, so the constructor leaves its flag false and the next
    // connection tries again.
    boolean mdsEventDefRegistered = false;

    String componentName = "MDS";
    
    try
    {
      AuditService auditService = lookupAuditService();
      MDSAuditServiceRegistration regImpl = 
        new MDSAuditServiceRegistration(componentName);
      
      mdsEventDefRegistered =
          registerComponentWithAuditService(regImpl,
                                            auditService);
    }
    
    // Auditing stays disabled for MDS if registration fails.
    catch (Throwable t)
    {
      MDSLogger.log(MDSLogLevel.NOTIFICATION,
                    MDSMessageKey.AUDITING_DISABLED,
                    new String[] { componentName });
      return false;
    }
    finally
    {
      // Traces both outcomes; on failure the flag is still false, so the trace reports that
      // registration failed.
      if (MDSTracer.AUDIT.willTrace())
        traceEventRegistration(componentName, mdsEventDefRegistered);
    }
    
    
    return mdsEventDefRegistered;
  }
  
  private boolean registerComponentWithAuditService(MDSAuditServiceRegistration regImpl,
                                                    AuditService auditService)
    throws AuditException, JpsException, PrivilegedActionException
  {
    
    // Registration is attempted only after the permission step reports success; otherwise the
    // method returns false without calling the service.
    boolean isRegistered = false;
    
    String componentName = regImpl.getCompType();
    if (addAuditRegistrationPermission(componentName))
      isRegistered = registerComponentEventsDefWithAuditService(regImpl,
                                                                auditService);
    return isRegistered;
  }
  
  //Only the attributes common to all events in MDS are set here.
  //All attribute ids are prefixed with mds (or custom_mds for custom events)
  private void setCommonAttributes(AuditEvent event,
                                   AuditContext auditContext,
                                   boolean isCustomEvent)
  {
    // The commit number becomes the transaction id, for example 1234L gives "1234"; when it is
    // null, no transaction id is set.
    Long commitNumObj = auditContext.getCommitNumber();
    if (commitNumObj != null)
    {
      StringBuilder sb = new StringBuilder();
      sb.append(commitNumObj.longValue());
      event.setTransactionId(sb.toString());
    }    
    
    // For example, a built-in event gets "mds:mds-repository-name" and a custom event gets
    // "custom_mds:mds-repository-name"; the context values are passed through unchanged, even when
    // null.
    String qualifiedReposName = getQualifiedAttrName("mds-repository-name",
                                                     isCustomEvent);
    event.setAttributeString(qualifiedReposName,  auditContext.getRepositoryName());
    
    String qualifiedPartitionName = getQualifiedAttrName("mds-partition-name",
                                                         isCustomEvent);
    event.setAttributeString(qualifiedPartitionName, auditContext.getPartitionName());
  }
  
  /**
   * Synchronized on the connection, so concurrent callers get one service lookup per component. A
   * null auditor from the service is stored but reads back the same as a miss, so the lookup is
   * repeated next time.
   */
  private synchronized Auditor getAuditor(String auditComponent,
                                          AuditService auditService)
    throws AuditException, JpsException, PrivilegedActionException
  {
    Auditor auditor = this.mComponentAuditorMap.get(auditComponent);
    if (auditor == null)
    {
      // Cache the auditor per component
      auditor = getAuditorForRegisteredComponent(auditComponent, auditService);
      this.mComponentAuditorMap.put(auditComponent, auditor);
    }
    
    return auditor;
  }
  
  /**
   * Runs the lookup in a privileged block so the access check stops at this class's protection
   * domain and doesn't depend on the permissions of the callers.
   */
  private Auditor getAuditorForRegisteredComponent(final String auditComponent,
                                                   final AuditService auditService)
    throws AuditException, JpsException, PrivilegedActionException
  {
    Auditor auditor = AccessController.doPrivileged(new PrivilegedExceptionAction<Auditor>() {
      public Auditor run()
        throws AuditException
      {
        return auditService.getAuditor(auditComponent);
      }
    });
    
    return auditor;
  }
  
  
  /**
   * Maps the MDS level to a filter level and stores it as the component's audit policy: LOW gives
   * "Low", MEDIUM gives "Medium", HIGH gives "All", and any other value, including null, gives
   * "None".
   */
  public static void setAuditLevel(final String componentName,
                                   MDSAuditLevel auditLevel)
    throws PrivilegedActionException
  {
    
    String filterLevel = DISABLED_FILTER_LEVEL;
    
    if (auditLevel == MDSAuditLevel.LOW)
      filterLevel = FILTER_LEVEL_LOW;
    else if (auditLevel == MDSAuditLevel.MEDIUM)
      filterLevel = FILTER_LEVEL_MEDIUM;
    else if (auditLevel == MDSAuditLevel.HIGH)
      filterLevel = FILTER_LEVEL_ALL;
    
    // A final copy is needed so the anonymous action can capture the chosen level.
    final String level = filterLevel;
    AccessController.doPrivileged(new PrivilegedExceptionAction<Void>() {
      public Void run()
        throws JpsException
      {
        
        AuditPolicy policy = new AuditPolicy(level,
                                             null,
                                             null);
    
        // Being static, this method gets the service through the JPS context instead of a
        // connection's cached service.
        JpsContext context = JpsContextFactory.getContextFactory().getContext();
        AuditService auditService =
          (AuditService)context.getServiceInstance(AuditService.class);

        AuditAdminService auditAdminService = auditService.getAdminService();
        
        auditAdminService.setAuditPolicy(componentName, policy);
        
        return null;
      }
    });
  }

  
  /**
   * Grants AuditStoreAccessPermission for this component, with read, create, upgrade and modify,
   * to this code source with no principals. Only a grant failure other than "already exists" makes
   * it return false.
   */
  private boolean addAuditRegistrationPermission(final String componentName)
    throws JpsException, PrivilegedActionException
  {
    
    final String actions = "read,create,upgrade,modify";

    JpsContext jpsContext = JpsContextFactory.getContextFactory().getContext();

    PolicyStore policyStore = (PolicyStore)jpsContext.getServiceInstance(PolicyStore.class);

    // Grant permissions to mds related audit stores
    Boolean result = 
      (Boolean)AccessController.doPrivileged(new PrivilegedExceptionAction()
    {
      public Boolean run()
        throws PolicyObjectAlreadyExistsException, PolicyStoreException, InvalidArgumentException
      {
        // getClass() here is the anonymous action class, so the grant goes to the code source of
        // the class defined in this file.
        ProtectionDomain pDomain = getClass().getProtectionDomain();
        CodeSource codeSource = pDomain.getCodeSource();

        PermissionCollection permissions = policyStore.getPermissions(codeSource);
        AuditStoreAccessPermission accessPermission =
          new AuditStoreAccessPermission(componentName, actions);

        //Ensure that this permission is not already granted
        if (!permissions.implies(accessPermission))
        {
          // An empty principal array ties the grant to the code source alone, not to any user.
          Principal[] principals = new Principal[0];

          try
          {
            policyStore.grant(principals,
                              codeSource,
                              new AuditStoreAccessPermission[] { accessPermission });

            System.out.println("Permission : " + actions + " granted.");
            return Boolean.TRUE;
          }
          catch (PolicyObjectAlreadyExistsException e)
          {
            System.out.println("Permission : " + actions + " already exists. " +
                               "Cannot be granted again.");
            return Boolean.FALSE;
          }
          catch (Throwable t)
          {
            // Any other failure is reported as null, the only value the caller treats as failure.
            return null;
          }
        }
        else
          return Boolean.TRUE;
      }
    });
    
    // TRUE and FALSE both count as success, so a grant that already exists still lets registration
    // go ahead.
    if (result == null)
      return false;
    else
      return true;
  }
  
  private boolean registerComponentEventsDefWithAuditService(final MDSAuditServiceRegistration auditRegImpl,
                                                             final AuditService auditService)
    throws AuditException, JpsException, PrivilegedActionException
  {

    // A failed register call throws AuditException, which the privileged block wraps in
    // PrivilegedActionException; reaching the return therefore means registration succeeded.
    Boolean eventDefRegistered = Boolean.FALSE;
    eventDefRegistered =
      AccessController.doPrivileged(new PrivilegedExceptionAction<Boolean>() {
                                  public Boolean run()
                                    throws AuditException
                                  {
                                    auditService.register(auditRegImpl);
                                    return Boolean.TRUE;
                                  }
                                }); 

    // Guards the unboxing in case the privileged block yields null.
    return ((eventDefRegistered == null) ? false : eventDefRegistered.booleanValue());
  }
  
  /**
   * Logs at WARNING with the caller's resource key and parameters.
   */
  private void logException(String methodName,
                            MDSResourceKey mDSResourceKey,
                            Object[] params, Throwable th)
  {
    MDSLogger.logThrowable(MDSLogLevel.WARNING,
                           getClass().getName(),
                           methodName,
                           mDSResourceKey,
                           params,
                           th);
  }
  
  /**
   * Logs at WARNING under AUDIT_ERROR with the event type and component name as message
   * parameters, in that order; either may be null.
   */
  private void logException(String methodName,
                            String eventType,
                            String componentName,
                            Throwable th)
  {
    MDSLogger.logThrowable(MDSLogLevel.WARNING,
                           getClass().getName(),
                           methodName,
                           MDSExceptionKey.AUDIT_ERROR,
                           new String[] { eventType, componentName },
                           th);
  }
  
  /**
   * Looked up once per connection and reused. A failed lookup throws and leaves the field null, so
   * the next call tries again.
   */
  private AuditService lookupAuditService() throws JpsException
  {
    if (this.mAuditService == null)
    {
      this.mAuditService =
          (AuditService)JpsServiceLocator.getServiceLocator().lookup(AuditService.class);
    }
    
    return this.mAuditService;
  }
  
  private void registerComponentAuditEventDefinition(AuditComponent component,
                                                     AuditService auditService)
    throws MDSIOException
  {
    // Registers one component's generated definitions. Failures are logged as a notification and
    // leave the component out of the registration map, so a later call can retry it.
    if (auditService == null
        || component == null)
    {
      return;
    }
    
    String componentName = component.getComponentName();
  
    InputStream inputStream = null;
    boolean isComponentRegistered = false;
    String internalName = null;
    try
    {
      // Synchronize on the class so that each component is registered only once.
      synchronized (OPSSAuditStoreConnection.class)
      {
        
        // Checked again under the class lock, the same lock isComponentRegistered uses, so only
        // one thread generates and registers a given component.
        Boolean isRegistered = sComponentAuditEventsRegisteredMap.get(componentName);
        if (isRegistered == null || !isRegistered)
        {
          // The definition stream is generated only when registration is needed, and the finally
          // block closes it.
          inputStream =
            CustomEventDefGenerator.generateAuditEventsForOPSS(component);
          // The map is keyed by the configured name, while the audit service is given the internal
          // name.
          internalName = OPSSAuditUtil.getInternalName(componentName);
          MDSAuditServiceRegistration mdsReg =
            new MDSAuditServiceRegistration(internalName, inputStream);
          
          isComponentRegistered =
            registerComponentWithAuditService(mdsReg, auditService);
          
          // Only success is recorded, so a failed component is tried again on the next
          // registration call.
          if (isComponentRegistered)
            sComponentAuditEventsRegisteredMap.put(componentName, Boolean.TRUE);
        }
      }
    
    }
    // Auditing stays disabled for this component if registration fails.
    catch (Throwable t)
    {
      // The internal name is still null if the failure came before it was computed, so it is
      // worked out here for the log message.
      if (internalName == null)
      {
        internalName = OPSSAuditUtil.getInternalName(componentName);
      }
      
      MDSLogger.log(MDSLogLevel.NOTIFICATION,
                    MDSMessageKey.AUDITING_DISABLED,
                    new String[] { internalName });
      return;
    }
    finally
    {
      // Runs after the early return in the catch as well, so the stream is closed on both success
      // and failure.
      if (MDSTracer.AUDIT.willTrace())
        traceEventRegistration(component, isComponentRegistered);
      
      try
      {
        if (inputStream != null)
          inputStream.close();  
      }
      catch (IOException ioEx)
      {
        if (internalName == null)
          internalName = OPSSAuditUtil.getInternalName(componentName);
        
        // A failure to close is logged as a registration error but does not change whether the
        // component was recorded.
        logException("registerAuditEventsDefinitions",
                     MDSExceptionKey.AUDIT_EVENT_REGISTRATION_ERROR,
                     new String[] { internalName }, ioEx);
      }
    } 
  }
 
  
  /**
   * Prefixes the name by event kind: "mds-partition-name" becomes "mds:mds-partition-name", or
   * "custom_mds:mds-partition-name" for a custom event. A null name gives null.
   */
  private String getQualifiedAttrName(String attrName, boolean isCustomEvent)
  {
    if (attrName == null)
      return null;
    
    StringBuilder sb = null;
    if (isCustomEvent)
      sb = new StringBuilder("custom_mds");
    else
      sb = new StringBuilder("mds");
    sb.append(":");
    sb.append(attrName);
    return sb.toString();
  }
  
  /**
   * Joins the internal names with ", " and skips null names; for names A, null and B the result is
   * the internal names of A and B joined. It returns null only for a null or empty list.
   */
  private String getConcactenatedComponentNames(List<AuditComponent> components)
  {
    if (components == null || components.isEmpty())
      return null;
    
    boolean first = true;
    StringBuilder sb = new StringBuilder();
    
    for (AuditComponent component : components)
    {
      String compName = component.getComponentName();
      if (compName != null)
      {
        if (!first)
          sb.append(", ");
        
        sb.append(OPSSAuditUtil.getInternalName(compName));
        
        if (first)
          first = false;
      }
    }
  
    return sb.toString();
  }
  
  /**
   * @param componentName
   * @param eventDefRegistered
   */
  private void traceEventRegistration(String componentName, boolean eventDefRegistered)
  {
    // Blank names are not traced. On success the message includes the component's current filter
    // level, which is read only in that case.
    String statusMsg = "";
    
    if (componentName == null || "".equals(componentName.trim()))
      return;
    
    if (eventDefRegistered)
    {
      String filterLevel = OPSSAuditUtil.getCurrentAuditFilterLevel(componentName);
      statusMsg = "Registered event definitions for component: {0} successfully. The audit filter level is: "
        + filterLevel;
    }
    else
    {
      statusMsg = "Unable to register event definitions for component: {0}.";
    }
    
    MDSTracer.AUDIT.trace(statusMsg, new Object[] { componentName });
  }
  
  
  /**
   * @param auditComponent
   * @param eventDefRegistered
   */
  private void traceEventRegistration(AuditComponent auditComponent, boolean eventDefRegistered)
  {
    // On success the trace lists the component's configured event names; on failure it falls back
    // to the name-only message.
    if (auditComponent == null)
      return;
    
    String componentName = auditComponent.getComponentName();
    
    if (componentName == null || "".equals(componentName.trim()))
      return;
    
    if (eventDefRegistered)
    {
      String filterLevel = OPSSAuditUtil.getCurrentAuditFilterLevel(componentName);
      String statusMsg = "Registered events {0} for component: {1} successfully. The audit filter level is: "
        + filterLevel;

      String eventNames = getConcatenatedAuditEvents(auditComponent);
      MDSTracer.AUDIT.trace(statusMsg, new Object[] {eventNames, componentName});
    }
    else
      traceEventRegistration(auditComponent.getComponentName(), eventDefRegistered);
  }
  
  /**
   * Returns list of audit events as comma separated string.
   * 
   * @param auditComponent the audit component.
   * 
   * @return string containing list of audit events.
   */
  private String getConcatenatedAuditEvents(AuditComponent auditComponent)
  {
    // Joins event names in configuration order, for example "create, delete"; a component with no
    // events gives an empty string.
    if (auditComponent == null)
      return null;
    
    StringBuilder eventsStr = new StringBuilder();
    boolean first = true;
    for (AuditEventConfig eventConfig : auditComponent.getAuditEvents())
    {
      if (!first)
        eventsStr.append(", ");
      eventsStr.append(eventConfig.getName());
      if (first)
        first = !first;
    }
    
    return eventsStr.toString();
  }
  
  /**
   * Static synchronized methods lock the class object, the same lock that
   * registerComponentAuditEventDefinition takes, so every access to the shared map is serialized.
   */
  private static synchronized boolean isComponentRegistered(String componentName)
  {
    if (componentName == null || componentName.trim() == "")
      return false;
    
    // A missing entry means not registered; only TRUE is ever stored.
    Boolean result = sComponentAuditEventsRegisteredMap.get(componentName);
    return (result == null ? false : result.booleanValue());
  }
  
  
  /**
   * Shared by all connections in the class loader and keyed by configured component name; entries
   * are added only after successful registration and are never removed.
   */
  private static final Map<String, Boolean> sComponentAuditEventsRegisteredMap =
    new HashMap<String, Boolean>();
  /**
   * Volatile so the unlocked first read in the constructor sees a value set under the lock by
   * another thread.
   */
  private static volatile boolean sIsMDSEventsDefinitionRegistered;
  /**
   * The audit service cached per connection by lookupAuditService.
   */
  private AuditService mAuditService;
  /**
   * Auditors cached per connection and keyed by internal component name; it is null when the
   * connection was built at design time or with auditing disabled.
   */
  private Map<String, Auditor> mComponentAuditorMap;
  
  /**
   * These filter level strings are what setAuditLevel stores in the component's AuditPolicy.
   */
  private static final String DISABLED_FILTER_LEVEL = "None";
  private static final String FILTER_LEVEL_LOW = "Low";
  private static final String FILTER_LEVEL_MEDIUM = "Medium";
  private static final String FILTER_LEVEL_ALL = "All"; 
}
