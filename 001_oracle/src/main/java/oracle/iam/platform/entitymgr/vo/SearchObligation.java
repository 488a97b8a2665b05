/*
 * Holds two search criteria, an organization scope and a manager chain scope, each set and read
 * directly, and pulls out the organization-scope criterion that uses one operator. The two lookup
 * methods read organizationScopeObligation without a null check, so it must be set before either
 * is called, or a NullPointerException results.
 */
package oracle.iam.platform.entitymgr.vo;

public class SearchObligation {

	SearchCriteria organizationScopeObligation;
	SearchCriteria managerChainScopeObligation;
	
	public void setOrganizationScopeObligation(SearchCriteria organizationScopeObligation){
		this.organizationScopeObligation = organizationScopeObligation;
	}
	public SearchCriteria getOrganizationScopeObligation(){
		return organizationScopeObligation;
	}
	
	public void setManagerChainScopeObligation(SearchCriteria managerChainScopeObligation){
		this.managerChainScopeObligation = managerChainScopeObligation;
	}
	public SearchCriteria getManagerChainScopeObligation(){
		return managerChainScopeObligation;
	}
	/**
	 * Looks for an IN criterion. It first checks the top-level criterion, then only its direct
	 * first and second arguments, and the first match wins. For example, with (org IN x) AND (org
	 * IN_HIERARCHY y), it returns the left side.
	 */
	public SearchCriteria getOrgScopeWithoutHierarchy() {
		if(organizationScopeObligation.getOperator() == SearchCriteria.Operator.IN) {
			return organizationScopeObligation;
		} else {
			//check if AND / OR and get the value 
			if(organizationScopeObligation.getFirstArgument() instanceof SearchCriteria) {
				SearchCriteria firstArg = (SearchCriteria)organizationScopeObligation.getFirstArgument();
				if(firstArg.getOperator() == SearchCriteria.Operator.IN) {
					return firstArg;
				} 
			}
			
			if(organizationScopeObligation.getSecondArgument() instanceof SearchCriteria) {
				SearchCriteria secondArg = (SearchCriteria)organizationScopeObligation.getSecondArgument();
				if(secondArg.getOperator() == SearchCriteria.Operator.IN) {
					return secondArg;
				}
			}
		}
		// Reached when no IN is found at the top level or one level down. An IN nested two levels
		// deep is not found.
		return null;
	}
	
	/**
	 * Works like getOrgScopeWithoutHierarchy, but matches IN_HIERARCHY. For (org IN x) AND (org
	 * IN_HIERARCHY y), the first argument fails the test, so the second argument is returned.
	 */
	public SearchCriteria getOrgScopeWithHierarchy() {
		if(organizationScopeObligation.getOperator() == SearchCriteria.Operator.IN_HIERARCHY) {
			return organizationScopeObligation;
		} else {
			//check if AND / OR and get the value 
			if(organizationScopeObligation.getFirstArgument() instanceof SearchCriteria) {
				SearchCriteria firstArg = (SearchCriteria)organizationScopeObligation.getFirstArgument();
				if(firstArg.getOperator() == SearchCriteria.Operator.IN_HIERARCHY) {
					return firstArg;
				} 
			}
			
			if(organizationScopeObligation.getSecondArgument() instanceof SearchCriteria) {
				SearchCriteria secondArg = (SearchCriteria)organizationScopeObligation.getSecondArgument();
				if(secondArg.getOperator() == SearchCriteria.Operator.IN_HIERARCHY) {
					return secondArg;
				}
			}
		}
		return null;
	}
}
