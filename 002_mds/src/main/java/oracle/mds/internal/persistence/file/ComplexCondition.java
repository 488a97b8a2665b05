package oracle.mds.internal.persistence.file;

/**
 * The conditions of a query beyond names (references, attributes, content) that parsing a file
 * evaluates. The name queries run on the file-based stores have none, so none is made here.
 */
interface ComplexCondition
{
  /** Flags of the conditions present; 0x100 for reference conditions. */
  int getConditionFlags();
}
