package oracle.mds.cust.policies;

/**
 * @product MDS
 *
 * The target of a customization policy check.
 */
public interface PolicyTarget
{
}
