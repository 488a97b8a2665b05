/*
 * Checked exception with only the default constructor, so no message or cause.
 */
package oracle.iam.platform.entitymgr;

public class UnsearchableAttributeException extends Exception {

    private static final long serialVersionUID = 1L;
}
