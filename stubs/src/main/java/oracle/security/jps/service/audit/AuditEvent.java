// Stand-in for the security platform's audit event: type, category, status, message, transaction
// id and named text attributes.
package oracle.security.jps.service.audit;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuditEvent {

	private final String type;
	private final String category;
	private final boolean status;
	private final String message;
	private String transactionId;
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public AuditEvent(AuditContext context, String type, String category, boolean status, String message) {
		this.type = type;
		this.category = category;
		this.status = status;
		this.message = message;
	}

	public void setAttributeString(String name, String value) {
		attributes.put(name, value);
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/** The event as one line of tab-separated name=value fields. */
	@Override
	public String toString() {
		StringBuilder line = new StringBuilder().append("category=").append(category).append("\ttype=").append(type)
				.append("\tstatus=").append(status).append("\ttransaction=").append(transactionId)
				.append("\tmessage=").append(message);
		attributes.forEach((name, value) -> line.append('\t').append(name).append('=').append(value));
		return line.toString();
	}
}
