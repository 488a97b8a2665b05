package oracle.iam.oimupgrade.standalone.feature.domainupgrade;

/**
 * The bean the domain upgrade report template (schema/DomainUpgradeReportTemplate.vm) reads as
 * $PatchDomainReportVO.
 */
public class PatchDomainReportVO {
}
