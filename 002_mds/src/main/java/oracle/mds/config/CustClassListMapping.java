package oracle.mds.config;

import oracle.mds.cust.CustClassList;

/**
 * @product MDS
 *
 * Maps a document or package name, optionally narrowed to a type (namespace and local name of its
 * root element), to a customization class list, which may be null.
 */
public class CustClassListMapping
{
  public CustClassListMapping(String namePattern, String namespace, String localName,
                              CustClassList custClassList)
  {
    mNamePattern = namePattern;
    mNamespace = namespace;
    mLocalName = localName;
    mCustClassList = custClassList;
  }

  public String getNamePattern()
  {
    return mNamePattern;
  }

  public String getNamespace()
  {
    return mNamespace;
  }

  public String getLocalName()
  {
    return mLocalName;
  }

  public CustClassList getCustClassList()
  {
    return mCustClassList;
  }

  private final String mNamePattern;
  private final String mNamespace;
  private final String mLocalName;
  private final CustClassList mCustClassList;
}
