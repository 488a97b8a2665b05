/*
 * Carries a batch of document changes that a store reports through notifyChange; getChangeType
 * always returns DOCUMENTS.
 */
package oracle.mds.persistence;

import java.util.List;

import oracle.mds.change.DocumentChange;

/**
 * @product MDS
 *
 * Changes to documents of a store.
 */
public class DocumentsPChange implements PChange
{
  public DocumentsPChange(List<DocumentChange> changes)
  {
    // The list is stored, not copied, so later edits to it show through getDocumentChanges.
    mChanges = changes;
  }

  public PChangeType getChangeType()
  {
    return PChangeType.DOCUMENTS;
  }

  public List<DocumentChange> getDocumentChanges()
  {
    return mChanges;
  }

  private final List<DocumentChange> mChanges;
}
