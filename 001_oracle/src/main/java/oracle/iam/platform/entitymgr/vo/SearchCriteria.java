package oracle.iam.platform.entitymgr.vo;

import java.io.Serializable;

/**
 * A search condition on entity attributes: an attribute name, a value and an operator, or, for
 * AND and OR, two nested conditions.
 */
public class SearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Operator { AND, OR, EQUAL, CONTAINS, IN, IN_HIERARCHY }

    private final Object firstArgument;
    private final Object secondArgument;
    private final Operator operator;

    public SearchCriteria(Object firstArgument, Object secondArgument, Operator operator) {
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.operator = operator;
    }

    public Object getFirstArgument() {
        return firstArgument;
    }

    public Object getSecondArgument() {
        return secondArgument;
    }

    public Operator getOperator() {
        return operator;
    }
}
