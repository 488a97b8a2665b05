package oracle.mds.change;

/**
 * @product MDS
 *
 * The kind of a change to a document.
 */
public enum ChangeType
{
  CREATE, DELETE, UPDATE, RENAME
}
