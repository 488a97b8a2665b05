/*
 * Checks which IN or IN_HIERARCHY organization criterion SearchObligation picks out of the
 * criteria given to setOrganizationScopeObligation. The criterion may stand at the top or be
 * either operand of one AND or OR, but not be nested two levels down. scope() builds a fresh
 * obligation for each check.
 */
package oracle.iam.platform.entitymgr.vo;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import oracle.iam.platform.entitymgr.vo.SearchCriteria.Operator;

import org.junit.jupiter.api.Test;

/** The organization clause of a search scope, at the top or one level down. */
class SearchObligationTest {

    private final SearchCriteria in = new SearchCriteria("act_key", "1", Operator.IN);
    private final SearchCriteria inHierarchy = new SearchCriteria("act_key", "2", Operator.IN_HIERARCHY);
    private final SearchCriteria equal = new SearchCriteria("usr_status", "Active", Operator.EQUAL);

    @Test
    void organizationClause() {
        // assertSame requires the very object passed in, not an equal copy.
        assertSame(in, scope(in).getOrgScopeWithoutHierarchy());
        assertNull(scope(in).getOrgScopeWithHierarchy());
        assertSame(in, scope(new SearchCriteria(in, equal, Operator.AND)).getOrgScopeWithoutHierarchy());
        assertSame(inHierarchy, scope(new SearchCriteria(equal, inHierarchy, Operator.OR)).getOrgScopeWithHierarchy());
        // Both operands are IN, and the left one is expected.
        assertSame(in, scope(new SearchCriteria(in, new SearchCriteria("act_key", "3", Operator.IN), Operator.OR))
                .getOrgScopeWithoutHierarchy());
        // The IN criterion sits in the right operand of the right operand, two levels down, and is
        // expected to be missed.
        SearchCriteria deeper = new SearchCriteria(equal, new SearchCriteria(equal, in, Operator.AND), Operator.AND);
        assertNull(scope(deeper).getOrgScopeWithoutHierarchy());
    }

    private static SearchObligation scope(SearchCriteria organization) {
        SearchObligation obligation = new SearchObligation();
        obligation.setOrganizationScopeObligation(organization);
        return obligation;
    }
}
