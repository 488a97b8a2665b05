/*
 * Implements the workflow provider against a SOA server through two helpers: withLocator opens a
 * composite locator for composite calls, and withAdmin logs in an administrator context for task
 * queries and updates. Each public call opens and releases its own connection, and the class keeps
 * no fields, so calls share no state. Tasks are found by identification key through the shared
 * tasks query, which fails when nothing matches.
 */
package oracle.iam.platform.workflowservice.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants.CONNECTION_PROPERTY;
import oracle.bpel.services.workflow.client.WorkflowServiceClientFactory;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.repos.TableConstants;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.iam.platform.Platform;
import oracle.iam.platform.workflowservice.__;
import oracle.iam.platform.workflowservice.api.WorkflowProvider;
import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Composite;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.LocatorFactory;
import oracle.soa.management.util.ComponentFilter;

/**
 * The workflow (SOA) server as workflow provider, reached at the settings workflow.url with the
 * administrator login workflow.user / workflow.password: composites through its composite locator,
 * tasks through its workflow client. Every failure is an IAMWorkflowException.
 */
public class BPELProvider implements WorkflowProvider {

    /**
     * Lets each composite operation be written as a lambda while withLocator owns connecting,
     * error wrapping and closing.
     */
    private interface LocatorCall<T> {
        T run(Locator locator) throws Exception;
    }

    /** A call on the workflow server's task services, logged in as its administrator. */
    public interface TaskCall<T> {
        /**
         * Receives the client and the authenticated administrator context; any exception it throws
         * is wrapped by withAdmin.
         */
        T run(IWorkflowServiceClient client, IWorkflowContext admin) throws Exception;
    }

    /**
     * The workflow server starts the composite's human task from the payload; the service,
     * operation and payload root are those of the composite's entry point.
     */
    @Override
    public String initiate(final String payload, final String composite, String service, String operation,
            String payloadId) throws IAMWorkflowException {
        // service, operation and payloadId are only logged; the start itself uses only the
        // composite and the payload.
        __.LOGGER.fine("initiate " + composite + " " + service + "." + operation + " (" + payloadId + ")");
        return withLocator(locator -> locator.startComposite(composite, payload));
    }

    @Override
    public void updateTask(final String taskId, final String user, final String outcome) throws IAMWorkflowException {
        // Runs under the administrator login but applies the outcome as the named user, through a
        // context obtained on that user's behalf.
        withAdmin((client, admin) -> {
            IWorkflowContext userContext = client.getTaskQueryService().authenticateOnBehalfOf(admin, user);
            // Every task carrying the key gets the outcome; the query throws when none match, so
            // an unknown key fails rather than doing nothing.
            for (Task task : tasks(client, admin, Arrays.asList(taskId))) {
                client.getTaskService().updateOutcome(userContext, task.getTaskId(), outcome);
            }
            return null;
        });
    }

    @Override
    public void close(final String taskId) throws IAMWorkflowException {
        withAdmin((client, admin) -> {
            for (Task task : tasks(client, admin, Arrays.asList(taskId))) {
                // Tasks already in state CLOSED are skipped, so a second close of the same key
                // changes nothing.
                if (!"CLOSED".equals(task.getState())) {
                    client.getTaskService().closeTask(admin, task.getTaskId());
                }
            }
            return null;
        });
    }

    @Override
    public String getTaskTitle(String taskId) throws IAMWorkflowException {
        // Reuses the bulk lookup with a single key; an unknown key fails inside the query rather
        // than giving null.
        return getTaskTitles(Arrays.asList(taskId)).get(taskId);
    }

    @Override
    public Map<String, String> getTaskTitles(final List<String> taskIds) throws IAMWorkflowException {
        return withAdmin((client, admin) -> {
            Map<String, String> titles = new HashMap<String, String>();
            for (Task task : tasks(client, admin, taskIds)) {
                // Keyed by identification key, not task id; when several tasks share a key, the
                // last one returned supplies the title.
                titles.put(task.getIdentificationKey(), task.getTitle());
            }
            return titles;
        });
    }

    @Override
    public String getAllHumanTasksForComposite(final String compositeDN) throws IAMWorkflowException {
        return withLocator(locator -> {
            ComponentFilter filter = new ComponentFilter();
            // Keeps only the composite's components of the workflow engine type; when there are
            // none, the result is the empty string.
            filter.setEngineType("workflow");
            filter.setCompositeDN(compositeDN);
            List<String> names = new ArrayList<String>();
            for (Component component : locator.getComponents(filter)) {
                names.add(component.getName());
            }
            return String.join(",", names);
        });
    }

    /** The deployed composite of that DN (without revision: its latest), or null. */
    public Composite lookupComposite(final String compositeDN) throws IAMWorkflowException {
        return withLocator(locator -> locator.lookupComposite(compositeDN));
    }

    /** The tasks of these keys. */
    List<Task> getTasks(final List<String> taskIds) throws IAMWorkflowException {
        // Package-visible entry to the shared query, run in its own administrator session.
        return withAdmin((client, admin) -> tasks(client, admin, taskIds));
    }

    /** The tasks of the keys; an IllegalArgumentException where there are none. */
    private static List<Task> tasks(IWorkflowServiceClient client, IWorkflowContext admin, List<String> taskIds)
            throws Exception {
        // Selects the task id, title, key, assignee and state for tasks whose identification key
        // is in the list, with the assignment filter ALL.
        @SuppressWarnings("unchecked")
        List<Task> tasks = client.getTaskQueryService().queryTasks(admin, Arrays.asList("TASKID", "TITLE",
                "IDENTIFICATIONKEY", "ASSIGNEE", "STATE"), null, ITaskQueryService.AssignmentFilter.ALL, null,
                new Predicate(TableConstants.WFTASK_IDENTIFICATIONKEY_COLUMN, Predicate.OP_IN, taskIds), null, 0, 0);
        // Both helpers catch Exception, so callers receive this as an IAMWorkflowException
        // carrying the "no task" message.
        if (tasks.isEmpty()) {
            throw new IllegalArgumentException("no task " + taskIds);
        }
        return tasks;
    }

    private static <T> T withLocator(LocatorCall<T> call) throws IAMWorkflowException {
        Hashtable<String, String> jndiProperties = new Hashtable<String, String>();
        // The settings are read before the try, so an exception from getSetting reaches the caller
        // unwrapped.
        jndiProperties.put(javax.naming.Context.PROVIDER_URL, Platform.getSetting("workflow.url"));
        jndiProperties.put(javax.naming.Context.SECURITY_PRINCIPAL, Platform.getSetting("workflow.user"));
        jndiProperties.put(javax.naming.Context.SECURITY_CREDENTIALS, Platform.getSetting("workflow.password"));
        // Declared outside the try so finally can close it; it stays null if createLocator throws,
        // which the null check covers.
        Locator locator = null;
        try {
            locator = LocatorFactory.createLocator(jndiProperties);
            return call.run(locator);
        } catch (Exception e) {
            throw new IAMWorkflowException(e.getMessage(), e);
        } finally {
            if (locator != null) {
                locator.close();
            }
        }
    }

    public static <T> T withAdmin(TaskCall<T> call) throws IAMWorkflowException {
        Map<CONNECTION_PROPERTY, String> properties = new HashMap<CONNECTION_PROPERTY, String>();
        properties.put(CONNECTION_PROPERTY.EJB_PROVIDER_URL, Platform.getSetting("workflow.url"));
        // A new remote client is built on each call and pointed only at workflow.url; the
        // credentials are used by authenticate below.
        IWorkflowServiceClient client = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", properties, null);
        IWorkflowContext admin = null;
        try {
            // The administrator login yields the context that every task call runs under; if the
            // login fails, admin stays null and no context is destroyed.
            admin = client.getTaskQueryService().authenticate(Platform.getSetting("workflow.user"),
                    Platform.getSetting("workflow.password").toCharArray(), "jazn.com");
            return call.run(client, admin);
        } catch (Exception e) {
            throw new IAMWorkflowException(e.getMessage(), e);
        } finally {
            // Destroying the context is best effort: a failure is logged at FINE and never
            // replaces the call's result or exception.
            try {
                if (admin != null) {
                    client.getTaskQueryService().destroyWorkflowContext(admin);
                }
            } catch (Exception e) {
                __.LOGGER.log(java.util.logging.Level.FINE, "destroyWorkflowContext", e);
            }
        }
    }
}
