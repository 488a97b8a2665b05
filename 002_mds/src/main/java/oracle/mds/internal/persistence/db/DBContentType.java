package oracle.mds.internal.persistence.db;

/**
 * How a document's content is kept in a database store.
 */
public enum DBContentType
{
  /** XML shredded into element, attribute and text rows. */
  XML_STRUCTURED
}
