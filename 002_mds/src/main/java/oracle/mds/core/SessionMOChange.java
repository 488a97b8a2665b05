package oracle.mds.core;

import oracle.mds.change.MOChange;

/**
 * @product MDS
 *
 * A change made to a metadata object through a session, which still holds the object.
 */
public interface SessionMOChange extends MOChange
{
  MetadataObject getMetadataObject();
}
