package oracle.mds.merge;

import oracle.mds.change.MOPartChange;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 *
 * @product MDS
 * 
 * Abstract base class for exceptions thrown during specific part AutoMerge such as content AutoMerge
 * 
 */

public abstract class MOPartChangeAutoMergeException extends MDSException
{
  
  private MOPartChange mAffectedPart;
	  
  /**
   * The varargs are passed on as message arguments. failedPart is stored without a null check.
   */
  protected MOPartChangeAutoMergeException(MOPartChange failedPart, MDSExceptionKey exceptionKey, Object... args)
  {
	super(exceptionKey,args);
	mAffectedPart = failedPart;
  }
		  	
  /**
   * 
   * @return the affected part change
   */
  public  MOPartChange getAffectedPart()
  {
	  return mAffectedPart;
  }
  
  public abstract AutoMergeFailureType getFailureType() ; 
  
  /**
   * Subclasses report which of these caused the failure through getFailureType.
   */
  public enum AutoMergeFailureType {CONTENT_AUTO_MERGE_FAILED, AUTO_MERGE_NOT_ENABLED,UNSUPPORTED_CONFLICT}
  
}
