package oracle.iam.provisioning.api;

import java.util.HashMap;
import java.util.List;

import oracle.iam.platform.annotations.Service;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;
import oracle.iam.provisioning.exception.ApplicationInstanceNotFoundException;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.vo.ApplicationInstance;

/**
 * Application instances: search, look-up by name or key, create and update.
 */
@Service
public interface ApplicationInstanceService {

    /**
     * The instances that match the criteria: attribute "appInstanceName" (EQUAL, where * stands
     * for any text, or CONTAINS), or "appInstanceKey", "APP_INSTANCE.OBJECT_KEY" or
     * "itResourceKey" (EQUAL). The configuration parameters may be null.
     */
    List<ApplicationInstance> findApplicationInstance(SearchCriteria criteria, HashMap<String, Object> configParams)
            throws GenericProvisioningException;

    ApplicationInstance findApplicationInstanceByName(String appInstanceName)
            throws ApplicationInstanceNotFoundException, GenericProvisioningException;

    ApplicationInstance findApplicationInstanceByKey(long appInstanceKey)
            throws ApplicationInstanceNotFoundException, GenericProvisioningException;

    /** Stores a new instance with its object and IT resource keys; returns its key. */
    long addApplicationInstance(ApplicationInstance appInstance) throws GenericProvisioningException;

    /** Stores the name, display name, object and IT resource keys of the instance of its key. */
    void updateApplicationInstance(ApplicationInstance appInstance)
            throws ApplicationInstanceNotFoundException, GenericProvisioningException;
}
