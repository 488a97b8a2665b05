package oracle.mds.internal.merge;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.mds.core.MDSInstance;
import oracle.mds.merge.AutoMergeManager;
import oracle.mds.naming.MOName;

/**
 * The content auto-merge settings of an MDS instance. An instance's configuration registers no
 * types for content auto-merge (its content configuration has no such entries), so no conflict
 * is resolved automatically. It keeps no reference to the instance, which keys its cache entry.
 */
public class AutoMergeManagerImpl extends AutoMergeManager
{
  public AutoMergeManagerImpl(MDSInstance instance)
  {
  }

  @Override
  public boolean isRegisteredForOverrideConflicts(MOName moName, QName typeName)
  {
    return false;
  }

  @Override
  public List<QName> getRegisteredTypesForIgnoreConflicts()
  {
    return Collections.emptyList();
  }
}
