package oracle.mds.change;

import oracle.mds.mopart.MOPart;

/**
 * @product MDS
 *
 * A change to one part of a metadata object.
 */
public interface MOPartChange
{
  MOPart getMOPart();
}
