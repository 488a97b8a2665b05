/*
 * Collects one document in memory before it is written. The path row's fields are fixed when the
 * object is built, and component and attribute rows are appended as they are added.
 * ShreddedReposAccess.insert then writes the path row, reads back its generated document id, and
 * batches both lists under that id.
 */
package oracle.mds.internal.persistence.db.shredded;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.mds.internal.persistence.db.DBContentType;
import oracle.mds.multitenancy.TenantId;

/**
 * A document to be stored: its path row, with its component and attribute rows.
 */
class NewPath
{
  NewPath(String absName, String pathType, QName rootElement, QName moType,
          DBContentType contentType, String xmlVersion, String encoding, TenantId tenantId)
  {
    mAbsName = absName;
    mPathType = pathType;
    mRootElement = rootElement;
    mMOType = moType;
    mContentType = contentType;
    mXmlVersion = xmlVersion;
    mEncoding = encoding;
    // insert stores a null tenant as tenant id 0.
    mTenantId = tenantId;
  }

  void addAttribute(DBAttribute attribute)
  {
    mAttributes.add(attribute);
  }

  void addComponent(DBComponent component)
  {
    mComponents.add(component);
  }

  /**
   * insert also stores the part after the last "/" as the path name: "/a/x.xml" gives "x.xml".
   */
  final String mAbsName;
  final String mPathType;
  final QName mRootElement;
  final QName mMOType;
  final DBContentType mContentType;
  final String mXmlVersion;
  final String mEncoding;
  final TenantId mTenantId;
  final List<DBComponent> mComponents = new ArrayList<DBComponent>();
  final List<DBAttribute> mAttributes = new ArrayList<DBAttribute>();
}
