package oracle.mds.sandbox;

import java.util.Collections;
import java.util.List;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSExceptionList;
import oracle.mds.merge.MOChangeAutoMergeException;

/**
 * An exception to indicate that an apply from one sandbox to another failed
 * with an auto-merged conflict. Details of the exception are encoded within
 * the list of MOChangeAutoMergeExceptions.
 *
 */
public class SandboxApplyFailedException extends MDSExceptionList
{
  /**
   * Create an SandboxApplyFailedException.
   *
   * @param sourceSBName
   *          The source sandbox that failed to apply
   * @param moChangeExList
   *          A list of <code>MOChangeAutoMergeException</code>s. As this
   *          is a list of MDSException, it means SandboxApplyFailedException
   *          maybe a chain of MOChangeAutoMergeExceptions.
   */
  public SandboxApplyFailedException(String sourceSBName,
                                     List<MOChangeAutoMergeException>  moChangeExList)
  {
    // The same list is passed to the superclass as the chained exceptions.
    super(null, MDSExceptionKey.SBAPPLY_AUTO_MERGE_FAILED,
          new Object[]{sourceSBName},
          moChangeExList);
    // The list is kept by reference, not copied, so later changes to the caller's list show
    // through.
    mMOChangeExList = moChangeExList;

  }

  /**
   * Get an unmodifiable list of the root cause exceptions that chained 
   * together. 
   * 
   * @return The list of exceptions as described above.
   */
  public List<MOChangeAutoMergeException> getExceptionList()
  {
    // This returns a read-only view of the stored list, not a copy; a null list makes this call
    // throw NullPointerException.
    return Collections.unmodifiableList(mMOChangeExList);
  }

  private List<MOChangeAutoMergeException> mMOChangeExList;
}
