package oracle.mds.core;

import oracle.mds.naming.MOName;
import oracle.mds.naming.ReferenceException;

/**
 * @product MDS
 *
 * A reference to a metadata object by its name.
 */
public class MOReference implements MDSReference
{
  private MOReference(MOName name)
  {
    mName = name;
  }

  /**
   * @param absPath absolute name of the metadata object, e.g. "/a/b/x.xml"
   * @throws ReferenceException if absPath is not a valid absolute document name
   */
  public static MOReference create(String absPath)
    throws ReferenceException
  {
    return new MOReference(MOName.create(absPath));
  }

  public MOName getMOName()
  {
    return mName;
  }

  public MOReference getMOReference()
  {
    return this;
  }

  public String getAbsoluteReference()
  {
    return mName.getAbsoluteName();
  }

  private final MOName mName;
}
