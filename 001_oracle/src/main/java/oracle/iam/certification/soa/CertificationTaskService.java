/*
 * Contract for certification review tasks in a workflow engine. It covers starting a task for a
 * reviewer on a named composite, recording a user's sign-off outcome, closing a task, reading one
 * or many task titles, and checking whether a user may act on or is assigned to a task.
 */
package oracle.iam.certification.soa;

import java.util.List;
import java.util.Map;

import oracle.iam.certification.exception.CertificationWorkflowException;

public interface CertificationTaskService {
    
    
    public String assignCertification(String reviewer, String certificationName,
        Long certificationId, String certificationType,
        String organizationName, String compositeName,
        Map<String, Object> customAttributesMap) throws CertificationWorkflowException;
    
       
    public void updateCertificationSignOff(String identificationKey, String user,
        String outCome) throws CertificationWorkflowException;

    public void closeTask(String identificationKey) throws CertificationWorkflowException;
    
    public String getTaskTitle(String identificationKey) throws CertificationWorkflowException;

    public Map<String,String> getTaskTitles(List<String> identificationKeys) throws CertificationWorkflowException;

    public boolean hasWorkflowTaskAccess(String taskIdentifier, Long userKey) throws CertificationWorkflowException;

    /**
     * Unlike the other operations, this one declares no checked exception, so callers get a plain
     * boolean answer.
     */
    public boolean isWorkflowTaskAssignee(String taskIdentifier, Long userKey);
}
