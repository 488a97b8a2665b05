/*
 * Starts, updates, closes and queries certification review tasks in a BPEL workflow engine, and
 * the task operations create a new BPELProvider per call. Before a composite's tasks are used, its
 * human tasks are registered with the front-end callback URL. registerURI resolves a versioned
 * composite name, reads a shared per-composite flag and calls registerCertificationTaskflow only
 * while that flag is false. Assignment checks use a WorkflowService that is either injected or
 * fetched lazily from Platform. The IDC manager, task manager and certification util must be set
 * through their setters before a composite name has to be resolved from a task key.
 */
package oracle.iam.certification.soa;

import static java.util.logging.Level.SEVERE;
import static java.util.logging.Level.WARNING;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import oracle.iam.certification.exception.CertificationWorkflowException;
import oracle.iam.certification.impl.CertificationUtil;
import oracle.iam.certification.impl.authorization.CertificationAuthorizationUtil;
import oracle.iam.certification.manager.CertificationTaskManager;
import oracle.iam.certification.manager.IDCManager;
import oracle.iam.certification.vo.CertificationTaskInfo;
import oracle.iam.certification.vo.IDCConfiguration;
import oracle.iam.platform.Platform;
import oracle.iam.platform.config.DiscoveryConfig;
import oracle.iam.platform.utils.Configuration;
import oracle.iam.platform.workflowservice.api.WorkflowProvider;
import oracle.iam.platform.workflowservice.api.WorkflowRepository;
import oracle.iam.platform.workflowservice.api.WorkflowService;
import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.impl.BPELProvider;
import oracle.iam.platform.workflowservice.impl.WorkflowRepositoryImpl;
import oracle.iam.platform.workflowservice.vo.ApprovalTask;
import oracle.iam.platform.workflowservice.vo.WorkflowDefinition;
import oracle.soa.management.facade.Composite;

public class CertificationTaskServiceImpl implements CertificationTaskService {

    private static String CLASSNAME = CertificationTaskServiceImpl.class.getName();
    private IDCManager idcManager;
    private CertificationUtil certificationUtil;   
    private CertificationTaskManager certificationTaskManager;
    
    
    /**
     * Service name passed to the provider when a task is initiated, and stored on the workflow
     * definition during callback registration.
     */
    public final static String serviceName = "CertificationTaskService";
    public final static String CertificationTaskName="CertificationTask";
    /**
     * Operation invoked on that service when a certification task is initiated.
     */
    public final static String operationName = "process";
    //Name of the XPATH root of the singletone payload.
    public final static String payloadID = "payload";
    public static final String signOff = "Sign Off";
    public static final String ok = "OK";

    
    public static final String WEBLOGIC_CTX_FACTORY =
        "weblogic.jndi.WLInitialContextFactory";
    public static final String WEBSPHERE_CTX_FACTORY =
        "com.ibm.websphere.naming.WsnInitialContextFactory";
    public static final String DELIMITER = "://";
    /**
     * Static, so every instance shares it. It maps a versioned composite name to a flag that turns
     * true once that composite's callback URI is registered. A flag left false after a failed
     * registration makes the next registerURI call try again.
     */
    private static final ConcurrentMap<String,AtomicBoolean> registerTaskMap = 
        new ConcurrentHashMap<String,AtomicBoolean>();

    private WorkflowService workflowService;
    /**
     * Per-instance cache filled on the first getCallbackURL call. It stays null, and the
     * configuration is read again on the next call, while no URL is configured.
     */
    private String callbackURL = null;

    @Override
    public String assignCertification(String reviewer, String certificationName,
                                      Long certificationId, String certificationType,
                                      String organizationName, String compositeName,
                                      Map<String, Object> customAttributesMap) throws CertificationWorkflowException {

        final String METHODNAME = "assignCertification";
        String identificationKey=null;
        String certificationPayload =null;
        
        
        try {
            // Non-legacy composites get a JAXB-built payload that carries the custom attributes.
            // Legacy ones get CertificationTaskPayload's own XML, and the attribute map is
            // ignored.
            if (!IDCConfiguration.isLegacyComposite(compositeName)) {
                certificationPayload =
                        new FlexibleCertificationTaskPayload(certificationName, certificationId,
                                                           certificationType, organizationName,
                                                           reviewer, getCallbackURL()).generatePayloadXML(compositeName, customAttributesMap);
            } else {
                certificationPayload =
                        new CertificationTaskPayload(certificationName, certificationId,
                                                     certificationType, organizationName,
                                                     reviewer, getCallbackURL()).toXML();
            }
            __.LOGGER.log(Level.INFO,"Composite Name : "+compositeName);
            __.LOGGER.log(Level.INFO,"Payload Data :  "+certificationPayload);
            // generatePayloadXML returns null after a marshalling failure. In that case no task is
            // started and a null key is returned, though composite registration below still runs.
            if (certificationPayload != null) {
                WorkflowProvider workflowProvider = new BPELProvider();
                identificationKey =
                        workflowProvider.initiate(certificationPayload, compositeName,
                                                  serviceName, operationName, payloadID);
            }

            // Registration follows initiation, and because the composite name is supplied here, no
            // task lookup is needed to resolve it.
            registerURI(identificationKey, compositeName);

            return identificationKey;

        } catch (Exception ex) {

            // Any failure, including one from payload building or registration, is logged and
            // rethrown as IAM-8019002 with the certification name and id.
            String[] errorData =
            { certificationName, certificationId.toString() };
            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);
            throw new CertificationWorkflowException("IAM-8019002", errorData);
        }
    }

    /**
     * If no composite name is given, determine it from the task identifier.
     * If no version qualifier is given, determine the most recent version.
     *   
     * @param taskUid
     * @param assignedCompositeName
     * @return the composite name
     */
    private String getCompositeNameWithVersion(String taskUid,
                                             String assignedCompositeName) {
        
        final String METHODNAME = "getCompositeNameWithVersion";
        // A caller-supplied name is used as given. A null name is resolved from the task key
        // through its task info, then its certification id, then that certification's
        // configuration.
        String compositeName = assignedCompositeName;
        //If no composite name is given.
        if (compositeName == null) {
            //Get the composite name from task identification key
            CertificationTaskInfo certificationTaskInfo =
                certificationTaskManager.getTaskInfo(taskUid);
            IDCConfiguration config =
                idcManager.getCertificationConfiguration(certificationTaskInfo.getCertificationId());
            compositeName = config.getCompositeName();
        }
        //Only the default certification composite is resolved to a deployed version.
        if (compositeName != null &&
            compositeName.equalsIgnoreCase("default/CertificationProcess")) {
            // When findComposites returns an entry under the exact key, the deployed composite's
            // DN string replaces the name. Otherwise a version suffix is appended; for example,
            // default/CertificationProcess becomes default/CertificationProcess!1.0.
            Map<String, Composite> compositeMap = null;
            try {
                compositeMap =
                        certificationUtil.findComposites("default/CertificationProcess");
                if (compositeMap != null &&
                    compositeMap.containsKey("default/CertificationProcess")) {
                    compositeName =
                            compositeMap.get("default/CertificationProcess").getCompositeDN().getStringDN();
                } else {
                    compositeName = compositeName + "!1.0"; //If the composite
                    //is not found, assume version 1.0.
                }
            } catch (Exception e) {
                // A lookup failure is only logged, so the unversioned name is returned and becomes
                // the registration map key.
                __.LOGGER.logp(SEVERE, CLASSNAME, METHODNAME, "IAM-8019001", e);
            }
        }
        return compositeName;
    }

    @Override
    public void updateCertificationSignOff(String identificationKey,
                                           String user, String outCome) throws CertificationWorkflowException {
        final String METHODNAME = "updateCertificationSignOff";
        try {

            // Records the given outcome for the user on the task. Any failure becomes IAM-8019003,
            // carrying the key and user.
            WorkflowProvider workflowProvider = new BPELProvider();
            workflowProvider.updateTask(identificationKey, user, outCome);

        } catch (Exception ex) {
            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);
            String[] errorData = { identificationKey, user };
            throw new CertificationWorkflowException("IAM-8019003", errorData);
        }
        
    }

    @Override
    public void closeTask(String identificationKey) throws CertificationWorkflowException {
        final String METHODNAME = "closeTask";
        try {

            WorkflowProvider workflowProvider = new BPELProvider();
            workflowProvider.close(identificationKey);
            // Runs after the close with no composite name, so the name is resolved from the task's
            // certification configuration. An exception from it is also reported as IAM-8019004.
            registerURI(identificationKey, null);

        } catch (Exception ex) {
            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);
            String[] errorData = { identificationKey};
            throw new CertificationWorkflowException("IAM-8019004", errorData);
        }
    }

    @Override
    public String getTaskTitle(String identificationKey) throws CertificationWorkflowException {
        final String METHODNAME = "getTaskTitle";
        try {
              WorkflowProvider workflowProvider = new BPELProvider();
              // Ensures the composite's callback URI is registered before the title is read. The
              // composite is resolved from the task key.
              registerURI(identificationKey, null);

            return workflowProvider.getTaskTitle(identificationKey);
              
        } catch (Exception ex) {
            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);
            String[] errorData = { identificationKey};
            throw new CertificationWorkflowException("IAM-8019005", errorData);
        }
    
    }

    @Override
    public Map<String,String> getTaskTitles(List<String> identificationKeys) throws CertificationWorkflowException {
        final String METHODNAME = "getTaskTitles";
        try {
              // Registration uses only the first key's composite. An empty list therefore fails
              // here and is reported as IAM-8019005.
              WorkflowProvider workflowProvider = new BPELProvider();
              //this method will not be called for mixed requests
              registerURI(identificationKeys.get(0), null);
              return workflowProvider.getTaskTitles(identificationKeys);
        } catch (Exception ex) {
            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);
            // All requested keys become the error data.
            String[] errorData = identificationKeys.toArray(new String[identificationKeys.size()]);
            throw new CertificationWorkflowException("IAM-8019005", errorData);
        }
    
    }

    @Override
    public boolean hasWorkflowTaskAccess(String taskUid, Long userKey) throws CertificationWorkflowException {
        final String METHODNAME = "hasWorkflowTaskAccess";
        __.LOGGER.entering(CLASSNAME, METHODNAME,
                           new String[] { taskUid, String.valueOf(userKey) });
        boolean isAssigned = true;
        Long loggedInUserKey = CertificationAuthorizationUtil.getLoggedInUserKey();
        // Only the logged-in user can be checked. A different userKey is rejected with
        // IAM-8019008, naming both logins and keys, before the workflow service is consulted.
        if (!loggedInUserKey.equals(userKey)) {
            CertificationWorkflowException ex =
                new CertificationWorkflowException("IAM-8019008",
                                                   new String[] { CertificationAuthorizationUtil.getLoggedInUser(),
                                                                  String.valueOf(loggedInUserKey),
                                                                  CertificationAuthorizationUtil.getUserLoginIdFromKey(userKey),
                                                                  String.valueOf(userKey) });
            __.LOGGER.throwing(CLASSNAME, METHODNAME, ex);
            throw ex;
        }
        try {
            WorkflowService workflowService = getWorkflowService();
            // The workflow service decides the answer, and any failure there is reported as
            // IAM-8019009 with the user's login, key and task.
            isAssigned =
                    workflowService.isApprovalTaskAssigned(taskUid, false);
            
            
        } catch (Exception ex) {

            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);                
            CertificationWorkflowException throwing = new CertificationWorkflowException("IAM-8019009",
                                                                        new String[] { CertificationAuthorizationUtil.getUserLoginIdFromKey(userKey),
                                                                                       String.valueOf(userKey),
                                                                                       taskUid });
            __.LOGGER.throwing(CLASSNAME, METHODNAME, throwing);
            throw throwing;
        }
        __.LOGGER.exiting(CLASSNAME, METHODNAME, Boolean.valueOf(isAssigned));
        return isAssigned;
    }
    
    @Override
    public boolean isWorkflowTaskAssignee(String taskUid, Long userKey) {
        final String METHODNAME = "isWorkflowTaskAssignee";
        __.LOGGER.entering(CLASSNAME, METHODNAME,
                           new String[] { taskUid, String.valueOf(userKey) });
        boolean isAssigned = true;
        ApprovalTask[] tasks;
        try {
            WorkflowService workflowService = getWorkflowService();
            tasks =
                    workflowService.getApprovalTasks(taskUid, false, false);
            // A task count other than one is logged as a warning but not treated as an error, and
            // all returned tasks are still checked below.
            if (1 != tasks.length) {
                __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019006",
                                     new String[] { taskUid,
                                                    String.valueOf(tasks.length) });
            }
        } catch (Exception ex) {
            __.LOGGER.logp(WARNING, CLASSNAME, METHODNAME, "IAM-8019001", ex);                
            // can mean there is no task for the given key.
            // this is not an error, but the given key is of no use anymore
            // so, continue with no tasks
            tasks = new ApprovalTask[0];
        }
        // if there are multiple possible tasks, we do not log a warning once more.
        // the task that is assigned to the user for the given key is, however, interesting.
        // if a user is not assigned to at least one of the tasks, the user is not assigned
        isAssigned = false;
        // The login is compared, ignoring case, with each task's assignee, and the first match
        // makes the result true. For example, login REVIEWER1 matches assignee reviewer1. No
        // tasks, including after a lookup failure, gives false.
        String userLogin = CertificationAuthorizationUtil.getUserLoginIdFromKey(userKey);
        for (ApprovalTask task : tasks) {
            String assignee = task.getAssignee();
            if (userLogin.equalsIgnoreCase(assignee)) {
                isAssigned = true;
                break;
            }
        }
        if (!isAssigned) {
            // user is not assigned to the task
            __.LOGGER.logp(Level.FINE, CLASSNAME, METHODNAME, "IAM-8019007",
                                 new String[] { taskUid,
                                                String.valueOf(tasks.length),
                                                userLogin });
        }
        __.LOGGER.exiting(CLASSNAME, METHODNAME, Boolean.valueOf(isAssigned));
        return isAssigned;
    }
    
    @SuppressWarnings("deprecation")
    public String getCallbackURL() {
        if ( callbackURL == null ) {
            callbackURL = fetchURLFromConfig();
        }
        return callbackURL;
    }

    /**
     * Reads the front-end URL from the platform's discovery configuration. It returns null when
     * either the configuration or its discovery section is absent.
     */
    private String fetchURLFromConfig() {
        Configuration config = Platform.getConfiguration();
        if ( config != null ) {
            DiscoveryConfig discoveryConfig = config.getDiscoveryConfig();
            if ( discoveryConfig != null ) {
                return discoveryConfig.getOimFrontEndURL();
            }
        }

        return null;
    }
    
    /**
     * Attach the callback URI to all tasks in this composite.
     *   
     * If the composite name does not have a version extension
     * locate all available composites and use the most recent one.
     * 
     * @param taskUid
     * @param assignedCompositeName
     */
    private void registerURI(String taskUid, String assignedCompositeName) throws IAMWorkflowException {
        String compositeName = null;
        AtomicBoolean workingAtomic;
        
        // With a null assigned name, the composite comes from the task key, so taskUid must then
        // identify a known task.
        compositeName = getCompositeNameWithVersion(taskUid, assignedCompositeName);
        
        // putIfAbsent makes all callers for one composite share one flag object. The first
        // caller's new false flag is stored, and later callers receive the stored one.
        AtomicBoolean newBoolean = new AtomicBoolean(false);
        //If there is no previous value, returns null and updates the map with
        //new boolean.
        workingAtomic =
                registerTaskMap.putIfAbsent(compositeName, newBoolean);
        if ( workingAtomic == null ) {
                // put succeeded, use new value
                      workingAtomic = newBoolean;
        }
        
        // if the callback URL is already registered, do nothing
        if ( workingAtomic.get() ) {
            return;
        }
                
        // The composite is not yet marked registered. Its flag is set only when registration
        // succeeds.
        registerCertificationTaskflow(compositeName, workingAtomic);                                
    }
    

    private void registerCertificationTaskflow(String compositeName, 
                                               AtomicBoolean compURI) throws IAMWorkflowException {
        final String METHODNAME =
            "registerCertificationTaskflow";
        __.LOGGER.entering(CLASSNAME,
                           METHODNAME);

       WorkflowProvider workflowProvider = new BPELProvider();
       try {
       String listOfTasks = null;
          listOfTasks =
                  workflowProvider.getAllHumanTasksForComposite(compositeName);
          WorkflowDefinition workflowDefinition = new WorkflowDefinition();
          workflowDefinition.setName(compositeName);
          workflowDefinition.setCategory("Certification");
          workflowDefinition.setProviderType("BPEL");
          workflowDefinition.setServiceName(serviceName);
          workflowDefinition.setListOfTasks(listOfTasks);
          workflowDefinition.setEnabled(true);
          WorkflowRepository workflowRepository =
              new WorkflowRepositoryImpl();
          workflowRepository.updateHumanTaskURI(workflowDefinition);
          // Marks the composite as registered only after updateHumanTaskURI returns without an
          // exception.
          compURI.set(true);
       } catch (IAMWorkflowException e) {
           // An IAMWorkflowException is logged and not rethrown, which leaves the flag false so
           // the next registerURI call retries. Other exceptions propagate to the caller.
           __.LOGGER.logp(SEVERE, CLASSNAME, METHODNAME, "IAM-8019001", e);
       }

        __.LOGGER.exiting(CLASSNAME,
                          "registerCertificationTaskflow");

    }

    public void setWorkflowService(WorkflowService workflowService) {
        this.workflowService = workflowService;
    }

    /**
     * Returns the injected service if there is one; otherwise it looks the service up from
     * Platform on first use and keeps it.
     */
    WorkflowService getWorkflowService() {
        if ( null == workflowService ) {
            workflowService = Platform.getService(WorkflowService.class);
        }
        return workflowService;
    }


    /**
     * Used to read a certification's configuration when no composite name is supplied.
     */
    public void setIdcManager(IDCManager idcManager) {
        this.idcManager = idcManager;
    }


    /**
     * Supplies task info for that same lookup.
     */
    public void setCertificationTaskManager(CertificationTaskManager certificationTaskManager) {
        this.certificationTaskManager = certificationTaskManager;
    }

    /**
     * Used to find the deployed default certification composite.
     */
    public void setCertificationUtil(CertificationUtil idcUtil) {
        this.certificationUtil = idcUtil;
    }
}
