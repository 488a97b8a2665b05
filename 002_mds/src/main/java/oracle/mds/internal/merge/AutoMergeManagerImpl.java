package oracle.mds.internal.merge;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.merge.AutoMergeManager;
import oracle.mds.naming.MOName;

/**
 * The content auto-merge settings of an MDS instance, as its configuration registers them. It
 * keeps the configuration, not the instance, which keys its cache entry.
 */
public class AutoMergeManagerImpl extends AutoMergeManager
{
  public AutoMergeManagerImpl(MDSInstance instance)
  {
    mConfig = instance.getMDSConfig();
  }

  /**
   * True when the type is registered to override conflicts for all documents, for this document
   * or for a package that holds it.
   */
  @Override
  public boolean isRegisteredForOverrideConflicts(MOName moName, QName typeName)
  {
    Map<QName, String> types = mConfig.getOverrideConflictTypes();
    if (!types.containsKey(typeName))
      return false;
    String covered = StringUtil.stripTrailingPackageSeparator(types.get(typeName));
    if (covered == null)
      return true;
    String name = moName.getAbsoluteName();
    return name.equals(covered) || name.startsWith(covered.equals("/") ? covered : covered + "/");
  }

  @Override
  public List<QName> getRegisteredTypesForIgnoreConflicts()
  {
    return mConfig.getIgnoreConflictTypes();
  }

  private final MDSConfig mConfig;
}
