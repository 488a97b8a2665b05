package oracle.mds.sandbox;

/**
 * @product MDS
 *
 * The use of a sandbox by a session: the sandbox whose copies of some namespaces it reads.
 */
public interface SandboxUsage
{
  String getSandboxName();
}
