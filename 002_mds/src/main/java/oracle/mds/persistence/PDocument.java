package oracle.mds.persistence;

import oracle.mds.naming.DocumentName;

/**
 * @product MDS
 *
 * A document as a store found it; its content is read through the store's connection.
 */
public interface PDocument
{
  DocumentName getDocumentName();

  /** The document's GUID, or null where the store has none. */
  MDSGUID getGUID();
}
