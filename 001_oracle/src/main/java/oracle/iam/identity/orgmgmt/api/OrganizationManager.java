package oracle.iam.identity.orgmgmt.api;

import java.util.Set;

import oracle.iam.identity.exception.OrganizationManagerException;
import oracle.iam.identity.vo.Identity;

public interface OrganizationManager {

    /** The organization with the given key (or name, isName), with the requested attributes. */
    Identity getDetails(String orgId, Set<String> retAttrs, boolean isName) throws OrganizationManagerException;
}
