package oracle.mds.merge;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 *
 * @product MDS
 * 
 * Base class for exceptions thrown during content AutoMerge
 *
 */
public class ContentAutoMergeException extends MDSException
{
	/**
	 * Construct a ContentAutoMergeException.
	 *
	 * @param msgKey the message key
	 */
	public ContentAutoMergeException(MDSExceptionKey msgKey)
	  {
	    // The message comes from the key alone, with no substitution arguments.
	    super(msgKey);
	  }

	  /**
	   * Construct a ContentAutoMergeException.
	   *
	   * @param msgKey the message key
	   * @param msgArgs an optional array of arguments to substitute into
	   *   the message string	 
	   */
	  public ContentAutoMergeException(MDSExceptionKey msgKey, Object[] msgArgs)
	  {
	    // msgArgs fill the placeholders of the message named by msgKey.
	    super(msgKey, msgArgs);
	  }

	  /**
	   * Constructs a ContentAutoMergeException that has another
	   * {@link java.lang.Throwable} as an underlying cause.
	   */
	  public ContentAutoMergeException(Throwable cause)
	  {
	    // Wraps another failure so callers receive it as a content AutoMerge exception.
	    super(cause);
	  }
	  
}
