package oracle.mds.internal.audit.store.opss;

import oracle.mds.internal.util.MDSLogger;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.audit.AuditService;

/**
 * The security platform's audit service as the metadata library reaches it.
 */
final class OPSSAuditUtil
{
  private OPSSAuditUtil()
  {
  }

  /** The name under which a component's events are registered with the audit service. */
  static String getInternalName(String componentName)
  {
    return componentName;
  }

  /**
   * Whether the audit service is there: it is looked up until a lookup succeeds, the same lookup
   * that the connections make to register and check components.
   */
  static boolean isAuditServiceRegistered()
  {
    return getAuditService() != null;
  }

  /** The audit service, or null when it cannot be looked up. */
  static synchronized AuditService getAuditService()
  {
    if (sAuditService == null)
    {
      try
      {
        sAuditService = (AuditService)JpsServiceLocator.getServiceLocator().lookup(AuditService.class);
      }
      catch (JpsException e)
      {
        MDSLogger.log(java.util.logging.Level.FINE, e.toString());
      }
    }
    return sAuditService;
  }

  /** The component's audit filter level ("None", "Low", "Medium", "All"). */
  static String getCurrentAuditFilterLevel(String componentName)
  {
    AuditService service = getAuditService();
    return service == null ? null
      : service.getAdminService().getAuditPolicy(getInternalName(componentName)).getFilterLevel();
  }

  private static AuditService sAuditService;
}
