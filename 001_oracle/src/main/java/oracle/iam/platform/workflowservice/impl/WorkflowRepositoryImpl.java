/*
 * Stores a workflow definition as one WF_DEFINITION row keyed by its name, inserting the row or,
 * when the name already exists, overwriting every other column. Each call opens its own connection
 * and statement, and try-with-resources closes both.
 */
package oracle.iam.platform.workflowservice.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.iam.platform.Platform;
import oracle.iam.platform.workflowservice.api.WorkflowRepository;
import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.vo.WorkflowDefinition;

/**
 * The workflow definitions in WF_DEFINITION of the operational data source, one row per composite;
 * the upgrade tool gives the human tasks of the enabled ones the server's display URI.
 */
public class WorkflowRepositoryImpl implements WorkflowRepository {

    @Override
    public void updateHumanTaskURI(WorkflowDefinition definition) throws IAMWorkflowException {
        // The ON CONFLICT upsert makes the call repeatable: registering the same definition twice
        // leaves one row holding the latest values.
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("INSERT INTO WF_DEFINITION (DEFINITIONID, ENABLED, CATEGORY, "
                        + "PROVIDER_TYPE, SERVICE_NAME, TASKS) VALUES (?, ?, ?, ?, ?, ?) ON CONFLICT (DEFINITIONID) DO "
                        + "UPDATE SET ENABLED = EXCLUDED.ENABLED, CATEGORY = EXCLUDED.CATEGORY, PROVIDER_TYPE = "
                        + "EXCLUDED.PROVIDER_TYPE, SERVICE_NAME = EXCLUDED.SERVICE_NAME, TASKS = EXCLUDED.TASKS")) {
            ps.setString(1, definition.getName());
            // The flag is stored as a number: an enabled definition writes 1 and a disabled one
            // writes 0.
            ps.setInt(2, definition.isEnabled() ? 1 : 0);
            ps.setString(3, definition.getCategory());
            ps.setString(4, definition.getProviderType());
            ps.setString(5, definition.getServiceName());
            ps.setString(6, definition.getListOfTasks());
            ps.executeUpdate();
        } catch (SQLException e) {
            // SQL failures, including a failed getConnection, become an IAMWorkflowException
            // carrying the driver's message.
            throw new IAMWorkflowException(e.getMessage(), e);
        }
    }
}
