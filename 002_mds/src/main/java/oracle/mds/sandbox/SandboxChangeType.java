package oracle.mds.sandbox;

/**
 * Only SANDBOX_CREATED marks a start; the other three are ways a sandbox ends.
 */
public enum SandboxChangeType
{
  /**
   * Sandbox has been created
   */
  SANDBOX_CREATED,
  /**
   * Sandbox has been applied to parent and discarded
   */
  SANDBOX_APPLIED_DESTROYED,
  /**
   * Sandbox has been discarded
   */
  SANDBOX_DESTROYED,
  /**
   * Sandbox has been discarded because of a finalize
   */
  SANDBOX_FINALIZED_DESTROYED
}
