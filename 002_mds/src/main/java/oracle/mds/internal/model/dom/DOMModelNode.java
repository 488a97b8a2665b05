/*
 * Wraps one DOM node as a ModelNode, reading its names and type from it and changing it by
 * appending or removing children. Ids of added and removed children are also registered in, or
 * unregistered from, a ModelDocument. Equality and hashing go by the identity of the wrapped DOM
 * node, so two wrappers of one node are equal and hash alike.
 */
package oracle.mds.internal.model.dom;

import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.MDSConstants;
import oracle.mds.internal.core.MDSContext;
import oracle.mds.internal.melement.MDocument;
import oracle.mds.internal.model.ModelDocument;
import oracle.mds.internal.model.ModelNode;
import oracle.mds.mopart.CustomizationLayer;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * A model node over a DOM node; two are equal when they stand for the same DOM node.
 */
public class DOMModelNode implements ModelNode
{
  /** DOM user data key of a node added by a customization: true when loaded tip aware. */
  public static final String CUST_LAYER_INFO = "oracle.mds.custLayerInfo";

  public DOMModelNode(Node node, XmlKey xmlKey)
  {
    mNode = node;
    mXmlKey = xmlKey;
  }

  public XmlKey getXmlKey()
  {
    return mXmlKey;
  }

  public Object getContent()
  {
    return mNode;
  }

  public String getNamespace()
  {
    return mNode.getNamespaceURI();
  }

  public String getName()
  {
    // getLocalName is null for nodes made without namespaces and for non-element, non-attribute
    // nodes such as text, so the node name (for example "#text") is used then.
    return mNode.getLocalName() != null ? mNode.getLocalName() : mNode.getNodeName();
  }

  public short getNodeType()
  {
    return mNode.getNodeType();
  }

  public void setCustomizationLayerInfo(MDSContext ctx, boolean tipAware)
  {
    // This is stored as DOM user data with no data handler, so nothing runs when the node is
    // cloned, imported or renamed.
    mNode.setUserData(CUST_LAYER_INFO, Boolean.valueOf(tipAware), null);
  }

  public void addNode(MDSContext ctx, ModelNode child, CustomizationLayer layer)
  {
    // The document comes from the context and may be absent; the child is appended before its ids
    // are registered, so on a duplicate id it stays added.
    ModelDocument doc = (ModelDocument)ctx.getProperty(MDocument.DOCUMENT_PROP);
    mNode.appendChild((Node)child.getContent());
    if (doc != null)
      doc.registerIds(child);
  }

  public void removeChildNode(MDSContext ctx, ModelNode child, ModelDocument doc,
                              CustomizationLayer layer)
  {
    try
    {
      mNode.removeChild((Node)child.getContent());
    }
    catch (DOMException e)
    {
      throw new MDSRuntimeException(e, MDSExceptionKey.ERROR_GENERIC_NOT_FOUND,
                                    new Object[] { child.getName() });
    }
    // Ids are unregistered only when the context holds this flag; doc is then dereferenced, so it
    // must not be null in that case.
    if (ctx.getProperty(MDSConstants.REMOVE_REFERENCEABLE_NODE_FLG) != null)
      doc.unregisterIds(child);
  }

  public void addText(String text, boolean isCData, CustomizationLayer layer)
  {
    mNode.appendChild(isCData ? mNode.getOwnerDocument().createCDATASection(text)
                              : mNode.getOwnerDocument().createTextNode(text));
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof DOMModelNode && ((DOMModelNode)obj).mNode == mNode;
  }

  @Override
  public int hashCode()
  {
    // This agrees with equals: it is the identity hash of the wrapped node, not a hash of its
    // content.
    return System.identityHashCode(mNode);
  }

  @Override
  public String toString()
  {
    return getName();
  }

  private final Node mNode;
  private final XmlKey mXmlKey;
}
