package oracle.mds.internal.query;

/**
 * How a complex condition combines its subconditions.
 */
public enum Logical
{
  AND, OR
}
