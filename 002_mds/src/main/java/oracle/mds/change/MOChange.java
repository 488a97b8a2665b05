package oracle.mds.change;

import java.util.Iterator;

import oracle.mds.core.MOReference;

/**
 * @product MDS
 *
 * A change to a metadata object: its kind, the object, and the parts (documents) it touched.
 */
public interface MOChange
{
  ChangeType getChangeType();

  Iterator<MOPartChange> getAffectedParts();

  MOReference getMOReference();
}
