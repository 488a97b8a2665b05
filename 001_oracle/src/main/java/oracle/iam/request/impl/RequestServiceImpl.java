/*
 * Implements both request interfaces with JDBC on the operational data source and a task on the
 * workflow provider. getBasicRequestData builds a Request on one connection: the row with its
 * beneficiaries and entities, then its parent and children, each loaded only one level deep.
 * createRequest writes the request, its beneficiaries and their entities in one transaction that
 * is committed at the end. The single-column setters share update, which opens its own connection
 * on each call. A non-numeric id or an SQL error becomes a RequestServiceException that carries
 * only the message.
 */
package oracle.iam.request.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.bpel.services.workflow.task.model.Task;
import oracle.iam.platform.Platform;
import oracle.iam.platform.workflowservice.exception.IAMWorkflowException;
import oracle.iam.platform.workflowservice.impl.BPELProvider;
import oracle.iam.request.api.RequestInternalService;
import oracle.iam.request.api.RequestService;
import oracle.iam.request.exception.RequestServiceException;
import oracle.iam.request.vo.Beneficiary;
import oracle.iam.request.vo.Request;
import oracle.iam.request.vo.RequestBeneficiaryEntity;
import oracle.iam.request.vo.RequestData;

/**
 * The request service on the request tables of the operational data source (request,
 * request_beneficiary, request_entity). The provide-information workflow is a human task on the
 * workflow server of the workflow provider (BPELProvider).
 */
public class RequestServiceImpl implements RequestService, RequestInternalService {

    /** The status of a request just created. */
    public static final String REQUEST_CREATED = "Request Created";
    /** The title of the provide-information workflow's task. */
    public static final String PROVIDE_INFORMATION = "Provide Information";

    @Override
    public Request getBasicRequestData(String requestID) throws RequestServiceException {
        // One connection serves every query of the read and is closed by try-with-resources.
        try (Connection c = Platform.getOperationalDS().getConnection()) {
            // A non-numeric id throws NumberFormatException here, which the catch turns into
            // RequestServiceException; found.get(0) takes the first row in id order.
            List<Request> found = load(c, "id = ?", Long.parseLong(requestID));
            if (found.isEmpty()) {
                throw new RequestServiceException("no request " + requestID);
            }
            Request request = found.get(0);
            // parentId queries the same row again for parent_id, a column that load does not
            // select, and returns null when that column is SQL NULL.
            Long parentId = parentId(c, request.getRequestID());
            if (parentId != null) {
                // The parent is built by load, so it carries no parent or children of its own.
                request.setParentRequest(load(c, "id = ?", parentId).get(0));
            }
            // The children are the rows whose parent_id is this id, in id order; the list is empty
            // when there are none.
            request.setChildRequests(load(c, "parent_id = ?", Long.parseLong(requestID)));
            return request;
        } catch (NumberFormatException | SQLException e) {
            throw new RequestServiceException(e.getMessage());
        }
    }

    @Override
    public String createRequest(String requesterKey, RequestData requestData) throws RequestServiceException {
        try (Connection c = Platform.getOperationalDS().getConnection()) {
            // Autocommit is off so that the request, beneficiary and entity inserts are committed
            // together; nothing is committed before commit runs.
            c.setAutoCommit(false);
            long id;
            // The new id is max(id)+1, computed inside the insert; coalesce turns the null max of
            // an empty table into 0, so the first request gets id 1. The returning clause hands
            // the id back to single.
            try (PreparedStatement ps = c.prepareStatement("insert into request (id, status, created, justification,"
                    + " requester_key) select coalesce(max(id), 0) + 1, ?, now(), ?, ? from request returning id")) {
                ps.setString(1, REQUEST_CREATED);
                ps.setString(2, requestData.getJustification());
                ps.setString(3, requesterKey);
                // single runs the insert through executeQuery, which works because returning id
                // yields a result row.
                id = single(ps);
            }
            // The id from each beneficiary's insert becomes the foreign key of that beneficiary's
            // entities.
            for (Beneficiary beneficiary : requestData.getBeneficiaries()) {
                long beneficiaryId;
                try (PreparedStatement ps = c.prepareStatement("insert into request_beneficiary (request_id,"
                        + " beneficiary_key, beneficiary_type) values (?, ?, ?) returning id")) {
                    ps.setLong(1, id);
                    ps.setString(2, beneficiary.getBeneficiaryKey());
                    ps.setString(3, beneficiary.getBeneficiaryType());
                    beneficiaryId = single(ps);
                }
                for (RequestBeneficiaryEntity entity : beneficiary.getTargetEntities()) {
                    try (PreparedStatement ps = c.prepareStatement("insert into request_entity (beneficiary_id,"
                            + " entity_type, entity_subtype, entity_key, operation) values (?, ?, ?, ?, ?)")) {
                        ps.setLong(1, beneficiaryId);
                        ps.setString(2, entity.getEntityType());
                        ps.setString(3, entity.getEntitySubType());
                        ps.setString(4, entity.getEntityKey());
                        ps.setString(5, entity.getOperation());
                        ps.executeUpdate();
                    }
                }
            }
            // Commit runs only after every insert has succeeded; an SQLException before this point
            // leaves the work uncommitted when the connection closes.
            c.commit();
            // The id is returned as the decimal text of the generated long, so 42 becomes "42".
            return String.valueOf(id);
        } catch (SQLException e) {
            throw new RequestServiceException(e.getMessage());
        }
    }

    @Override
    public void setDependsOnRequest(String requestId, String dependsOnRequestId) throws RequestServiceException {
        // Long.valueOf runs before update's try block, so a non-numeric dependsOnRequestId raises
        // NumberFormatException to the caller instead of RequestServiceException.
        update(requestId, "depends_on_id", Long.valueOf(dependsOnRequestId));
    }

    @Override
    public void updateRequestStatus(String requestId, String status) throws RequestServiceException {
        update(requestId, "status", status);
    }

    @Override
    public void updateRequestEventID(String requestId, long eventId) throws RequestServiceException {
        update(requestId, "event_id", eventId);
    }

    @Override
    public void invokeProvideInformationWorkflow(String requestId) throws RequestServiceException {
        try {
            // withAdmin gives the lambda a workflow client and an admin context; the task is
            // started with the title PROVIDE_INFORMATION and requestId as its third constructor
            // argument, with the other arguments null.
            BPELProvider.withAdmin((client, admin) -> client.getTaskService().initiateTask(admin,
                    new Task(null, PROVIDE_INFORMATION, requestId, null, null)));
        } catch (IAMWorkflowException e) {
            throw new RequestServiceException(e.getMessage());
        }
    }

    /** The requests that match the condition on table request, without parent and children. */
    private static List<Request> load(Connection c, String condition, long value) throws SQLException {
        List<Request> requests = new ArrayList<Request>();
        // condition is joined into the SQL text; both callers in this class pass fixed text with
        // one ? placeholder, which receives value. Rows come back in id order.
        try (PreparedStatement ps = c.prepareStatement("select id, status, justification, requester_key,"
                + " depends_on_id from request where " + condition + " order by id")) {
            ps.setLong(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Columns 1 to 5 fill the Request in select order. beneficiaries runs a nested
                    // query on the same connection while this result set is still open.
                    requests.add(new Request(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                            rs.getString(5), beneficiaries(c, rs.getLong(1))));
                }
            }
        }
        return requests;
    }

    private static List<Beneficiary> beneficiaries(Connection c, long requestId) throws SQLException {
        List<Beneficiary> beneficiaries = new ArrayList<Beneficiary>();
        // The left join keeps beneficiaries that have no entities, so one beneficiary spans one or
        // more rows, grouped by the ordering on b.id.
        try (PreparedStatement ps = c.prepareStatement("select b.id, b.beneficiary_key, b.beneficiary_type,"
                + " e.entity_type, e.entity_subtype, e.entity_key, e.operation from request_beneficiary b"
                + " left join request_entity e on e.beneficiary_id = b.id where b.request_id = ? order by b.id, e.id")) {
            ps.setLong(1, requestId);
            try (ResultSet rs = ps.executeQuery()) {
                // current starts at -1, so the first row always starts a beneficiary, provided no
                // beneficiary id is -1.
                long current = -1;
                while (rs.next()) {
                    if (rs.getLong(1) != current) {
                        current = rs.getLong(1);
                        Beneficiary beneficiary = new Beneficiary();
                        beneficiary.setBeneficiaryKey(rs.getString(2));
                        beneficiary.setBeneficiaryType(rs.getString(3));
                        beneficiaries.add(beneficiary);
                    }
                    // A null entity_type marks the join's empty side. For example, beneficiary 7
                    // with entities 10 and 11 gives two rows and one Beneficiary with two
                    // entities, while beneficiary 8 with no entities gives one row of nulls and an
                    // empty list.
                    if (rs.getString(4) != null) {
                        RequestBeneficiaryEntity entity = new RequestBeneficiaryEntity();
                        entity.setEntityType(rs.getString(4));
                        entity.setEntitySubType(rs.getString(5));
                        entity.setEntityKey(rs.getString(6));
                        entity.setOperation(rs.getString(7));
                        beneficiaries.get(beneficiaries.size() - 1).getTargetEntities().add(entity);
                    }
                }
            }
        }
        return beneficiaries;
    }

    private static Long parentId(Connection c, String requestId) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("select parent_id from request where id = ?")) {
            ps.setLong(1, Long.parseLong(requestId));
            try (ResultSet rs = ps.executeQuery()) {
                // The result of rs.next() is not checked; the only caller runs this after load has
                // found the row.
                rs.next();
                long parentId = rs.getLong(1);
                // getLong returns 0 for SQL NULL, so wasNull tells NULL apart from a real 0 and
                // maps NULL to a null Long.
                return rs.wasNull() ? null : parentId;
            }
        }
    }

    /**
     * Reads the first column of the first row, so the statement must return at least one row.
     */
    private static long single(PreparedStatement ps) throws SQLException {
        try (ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /** Sets one column of the request; an unknown request fails. */
    private static void update(String requestId, String column, Object value) throws RequestServiceException {
        // column is joined into the SQL text; every caller passes one of the literal names status,
        // depends_on_id or event_id.
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("update request set " + column + " = ? where id = ?")) {
            // setObject lets one helper bind either a String or a Long.
            ps.setObject(1, value);
            ps.setLong(2, Long.parseLong(requestId));
            // Zero updated rows means no request has that id, which is reported as a failure; each
            // call commits on its own under the connection's default autocommit.
            if (ps.executeUpdate() == 0) {
                throw new RequestServiceException("no request " + requestId);
            }
        } catch (NumberFormatException | SQLException e) {
            throw new RequestServiceException(e.getMessage());
        }
    }
}
