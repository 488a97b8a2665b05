package oracle.iam.certification.impl;

import java.util.HashMap;
import java.util.Map;

import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.impl.BPELProvider;
import oracle.soa.management.facade.Composite;

/**
 * Looks up certification composites on the workflow server.
 */
public class CertificationUtil {

    /**
     * The latest deployed revision of the composite (partition/name, or a DN), keyed by its
     * partition/name; empty when none is deployed.
     */
    public Map<String, Composite> findComposites(String compositeName) throws IAMWorkflowException {
        Map<String, Composite> composites = new HashMap<String, Composite>();
        Composite composite = new BPELProvider().lookupComposite(compositeName);
        if (composite != null) {
            composites.put(composite.getPartition() + "/" + composite.getCompositeDN().getCompositeName(), composite);
        }
        return composites;
    }
}
