package oracle.iam.oimupgrade.standalone;

/**
 * The type of OIMONEHOPUpgrade's dwps1UpgradeUtil field, which nothing sets.
 */
public class OIMUpgrade {
}
