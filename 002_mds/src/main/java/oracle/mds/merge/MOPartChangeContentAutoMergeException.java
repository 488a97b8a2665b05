package oracle.mds.merge;

import java.util.List;

import oracle.mds.change.MOPartChange;
import oracle.mds.exception.MDSExceptionKey;

/**
 * Failure of content AutoMerge for one part change. It carries the individual handler exceptions.
 */
public class MOPartChangeContentAutoMergeException extends MOPartChangeAutoMergeException
{
   List<ContentAutoMergeException> mContentAutoMergeExceptions;
   public MOPartChangeContentAutoMergeException(MOPartChange affectedPart, 
		                                        MDSExceptionKey msgKey,    
		                                        Object[]        msgArgs,   
		                                        List<ContentAutoMergeException> contentAutoMergeExceptions)
   {
     super(affectedPart,msgKey,msgArgs);	   
     // The list is stored as given, not copied, so later changes by the caller show through
     // getContentAutoMergeExceptions.
     mContentAutoMergeExceptions = contentAutoMergeExceptions;
   }
   
   /**
    * @return the list of content AutoMerge Exceptions for the related change part. 
    * These exceptions could be same or different type/class which thrown by the custom 
    * content AutoMerge handler for the related change part. 
    */
   public List<ContentAutoMergeException> getContentAutoMergeExceptions()
   {
	   return mContentAutoMergeExceptions;
   }
   
   @Override
   public  AutoMergeFailureType getFailureType()
   {
	   // Every instance of this class reports CONTENT_AUTO_MERGE_FAILED.
	   return AutoMergeFailureType.CONTENT_AUTO_MERGE_FAILED;
   }
}
