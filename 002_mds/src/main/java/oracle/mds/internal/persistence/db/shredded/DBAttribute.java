/*
 * Holds one row that ShreddedReposAccess writes to MDS_ATTRIBUTES. The row places the attribute by
 * its owning component's sequence and its own sequence, and stores its namespace id, prefix, name
 * and value.
 */
package oracle.mds.internal.persistence.db.shredded;

/**
 * One stored attribute of an element of a shredded document.
 */
class DBAttribute
{
  DBAttribute(int componentSeq, int attrSeq, int nsId, String prefix, String localName,
              String value)
  {
    mComponentSeq = componentSeq;
    mAttrSeq = attrSeq;
    mNsId = nsId;
    mPrefix = prefix;
    mLocalName = localName;
    mValue = value;
  }

  final int mComponentSeq;
  final int mAttrSeq;
  final int mNsId;
  final String mPrefix;
  final String mLocalName;
  final String mValue;
}
