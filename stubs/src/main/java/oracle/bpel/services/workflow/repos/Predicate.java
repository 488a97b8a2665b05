/*
 * Stand-in for the workflow (SOA) server's client API; see client/RemoteWorkflowServiceClient.
 */
package oracle.bpel.services.workflow.repos;

import java.util.List;

/** A condition on a column: the column's value is one of the values (operator IN). */
public class Predicate {

	public static final int OP_IN = 9;

	private final Column column;
	private final int operation;
	private final List values;

	public Predicate(Column column, int operation, List values) {
		this.column = column;
		this.operation = operation;
		this.values = values;
	}

	public Column getColumn() {
		return column;
	}

	public int getOperation() {
		return operation;
	}

	public List getValues() {
		return values;
	}
}
