// Plays the certification engine: starts a flexible certification task for a reviewer with two custom
// attributes through the certification task service, records the task (CERT_TASK_INFO), checks who
// is its assignee, then signs it off as the reviewer and closes it. The certification's composite is
// read from its configuration (CERT_CONFIG); the reviewer is the logged-in user.
// Usage: java -cp <001_oracle classpath> examples/CertificationTask.java REVIEWER REVIEWER_KEY OTHER_KEY CERTIFICATION_ID

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

import oracle.iam.certification.manager.IDCManager;
import oracle.iam.certification.soa.CertificationTaskService;
import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;

public class CertificationTask {

    public static void main(String[] args) throws Exception {
        String reviewer = args[0];
        Long certificationId = Long.valueOf(args[3]);
        ContextManager.setValue(ContextManager.USER_LOGIN, reviewer);
        CertificationTaskService service = Platform.getService(CertificationTaskService.class);
        String composite = Platform.getService(IDCManager.class).getCertificationConfiguration(certificationId)
                .getCompositeName();

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("currentPhase", "1");
        attributes.put("totalPhases", "2");
        attributes.put("department", "Sales");
        attributes.put("location", "Berlin");
        String title = "Access review " + certificationId;
        String key = service.assignCertification(reviewer, title, certificationId, "User", null, composite, attributes);
        try (Connection c = Platform.getOperationalDS().getConnection();
                PreparedStatement ps = c.prepareStatement("INSERT INTO CERT_TASK_INFO VALUES (?, ?, ?)")) {
            ps.setString(1, key);
            ps.setString(2, title);
            ps.setLong(3, certificationId);
            ps.executeUpdate();
        }
        System.out.println("task " + key + " (" + service.getTaskTitle(key) + ") on " + composite);
        System.out.println("assignee: reviewer " + service.isWorkflowTaskAssignee(key, Long.valueOf(args[1]))
                + ", other user " + service.isWorkflowTaskAssignee(key, Long.valueOf(args[2])));
        service.updateCertificationSignOff(key, reviewer, "Sign Off");
        service.closeTask(key);
        System.out.println("signed off and closed");
    }
}
