package oracle.mds.internal.notifications;

import java.util.Collections;
import java.util.Iterator;

import oracle.mds.change.ChangeType;
import oracle.mds.change.MOChange;
import oracle.mds.change.MOPartChange;
import oracle.mds.core.MOReference;
import oracle.mds.mopart.MOPart;
import oracle.mds.mopart.MOPartContent;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;

/**
 * A change of a metadata object that its store notified: one document, the base document or one
 * of its customizations, was created, updated, deleted or renamed.
 */
class StoreMOChange implements MOChange, MOPartChange, MOPart
{
  StoreMOChange(ChangeType changeType, MOReference reference, DocumentName document,
                MOPartType partType, TenantId tenantId)
  {
    mChangeType = changeType;
    mReference = reference;
    mDocument = document;
    mPartType = partType;
    mTenantId = tenantId;
  }

  public ChangeType getChangeType()
  {
    return mChangeType;
  }

  public Iterator<MOPartChange> getAffectedParts()
  {
    return Collections.<MOPartChange>singletonList(this).iterator();
  }

  public MOReference getMOReference()
  {
    return mReference;
  }

  public MOPart getMOPart()
  {
    return this;
  }

  /** The content is read from the store, not kept with the change. */
  public MOPartContent getContent()
  {
    return null;
  }

  public DocumentName getDocumentName()
  {
    return mDocument;
  }

  public MOPartType getPartType()
  {
    return mPartType;
  }

  public TenantId getTenantId()
  {
    return mTenantId;
  }

  private final ChangeType mChangeType;
  private final MOReference mReference;
  private final DocumentName mDocument;
  private final MOPartType mPartType;
  private final TenantId mTenantId;
}
