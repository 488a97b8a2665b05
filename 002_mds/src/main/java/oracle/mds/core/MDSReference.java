package oracle.mds.core;

/**
 * @product MDS
 *
 * A reference to metadata: a metadata object, or a part of one.
 */
public interface MDSReference
{
  /** The reference to the metadata object this reference is in. */
  MOReference getMOReference();

  /** The reference as text, e.g. "/a/b/x.xml". */
  String getAbsoluteReference();
}
