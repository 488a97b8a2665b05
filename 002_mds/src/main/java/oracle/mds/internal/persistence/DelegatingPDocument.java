package oracle.mds.internal.persistence;

import oracle.mds.persistence.PDocument;

/**
 * A store document that carries the options of the connection that found it; the document
 * cache clears them before caching it. No store here makes such documents.
 */
public abstract class DelegatingPDocument implements PDocument
{
  public abstract void setConnectionOptions(Object connectionOptions);
}
