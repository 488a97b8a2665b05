package oracle.iam.notification.provider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.iam.notification.exception.NotificationProviderException;
import oracle.iam.platform.Platform;

/**
 * A notification provider. The notification engine sets its properties and the login of the
 * sending user, then calls sendNotification.
 */
public abstract class NotificationProviderBase {

	/** Login of the user on whose behalf notifications are sent. */
	protected String sender;

	public abstract String getName();

	public abstract void sendNotification(Payload payload);

	public void setSender(String sender) {
		this.sender = sender;
	}

	/** The values of the named parameters of an IT resource; parameters it lacks are left out. */
	protected Map<String, String> getITResourceValues(String itResName, Set<String> params)
			throws NotificationProviderException {
		Map<String, String> values = new HashMap<String, String>();
		String sql = "select itr_param_name, itr_param_value from itr_param where itr_name = ?";
		try (Connection c = Platform.getOperationalDS().getConnection();
				PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setString(1, itResName);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					if (params.contains(rs.getString(1))) {
						values.put(rs.getString(1), rs.getString(2));
					}
				}
			}
		} catch (SQLException e) {
			throw new NotificationProviderException(e.getMessage());
		}
		return values;
	}
}
