package oracle.mds.internal.persistence.db.shredded;

/**
 * One stored element, or one run (piece) of text, of a shredded document.
 */
class DBComponent
{
  DBComponent(int seq, int level, int nsId, String prefix, String localName, String value,
              String componentId)
  {
    mSeq = seq;
    mLevel = level;
    mNsId = nsId;
    mPrefix = prefix;
    mLocalName = localName;
    mValue = value;
    mComponentId = componentId;
  }

  void setValue(String value)
  {
    mValue = value;
  }

  final int mSeq;
  final int mLevel;
  final int mNsId;
  final String mPrefix;
  final String mLocalName;
  String mValue;
  final String mComponentId;
}
