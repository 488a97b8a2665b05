package oracle.iam.platform.entitymgr.vo;

/** A search condition on entity attributes. */
public class SearchCriteria {
}
