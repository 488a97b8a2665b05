package oracle.iam.certification.vo;

/**
 * A certification task (CERT_TASK_INFO): the certification it belongs to.
 */
public class CertificationTaskInfo {

    private final Long certificationId;

    public CertificationTaskInfo(Long certificationId) {
        this.certificationId = certificationId;
    }

    public Long getCertificationId() {
        return certificationId;
    }
}
