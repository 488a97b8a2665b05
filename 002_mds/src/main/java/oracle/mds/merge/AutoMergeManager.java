package oracle.mds.merge;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.namespace.QName;

import oracle.mds.core.MDSInstance;
import oracle.mds.internal.merge.AutoMergeManagerImpl;
import oracle.mds.naming.MOName;

/**
 * @product MDS
 *
 * The AutoMergeManager supports an explicit management for MDS components automatic resolution 
 * of the content conflicts.  
 * 
 * The AutoMergeManager.getInstance(mdsInstance) method returns the specific instance of 
 * AutoMergeManager. Then the methods of AutoMergeManager can be used to query the settings 
 * of the content override conflict resolution.
 * 
 **/

public abstract class AutoMergeManager
{
  /**
   * Returns one manager per MDSInstance, creating it on first request and caching it; later calls
   * with the same instance get the cached object.
   */
  public static synchronized AutoMergeManager getInstance(MDSInstance mdsInstance)
  {
    AutoMergeManager mgr = (AutoMergeManager) mMgrMap.get(mdsInstance);
    if (mgr == null)
    {
      mgr = new AutoMergeManagerImpl(mdsInstance);
      mMgrMap.put(mdsInstance,  mgr); // cache mgrs in memory
    }
    return mgr;
  }
  
  public abstract boolean  isRegisteredForOverrideConflicts(MOName moName, QName typeName);
  
  /**
   * @return  a list containing QNames that 
   *          identify the definitions for which content auto merge 
   *          was registered to ignore conflicts  
   */
  public abstract List<QName> getRegisteredTypesForIgnoreConflicts();
	  
  /**
   * Weak keys let an entry be dropped once its MDSInstance key is no longer reachable elsewhere.
   */
  private static Map mMgrMap = new WeakHashMap();
}
