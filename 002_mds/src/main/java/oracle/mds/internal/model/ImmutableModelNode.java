package oracle.mds.internal.model;

import oracle.bali.xml.metadata.XmlKey;

/**
 * A node of a metadata object's document, read only.
 */
public interface ImmutableModelNode
{
  /** The key of an element's type, or null. */
  XmlKey getXmlKey();

  /** The node's content; a DOM Node for a DOM based node. */
  Object getContent();

  String getNamespace();

  String getName();

  /** One of the DOM node types, e.g. Node.ELEMENT_NODE. */
  short getNodeType();
}
