package oracle.mds.internal.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.mds.core.MDSReference;
import oracle.mds.exception.DuplicateRefException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.core.MDSContext;
import oracle.mds.internal.model.dom.DOMModelNode;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.naming.LocalReference;
import oracle.mds.naming.ReferenceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The document of a metadata object, as a DOM document that customizations change. Its elements
 * are found by their "id" attribute, which is unique in the document.
 */
public class ModelDocument
{
  public ModelDocument(Document document, MDSReference reference)
  {
    mDocument = document;
    mReference = reference;
    NodeList all = document.getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++)
    {
      Element e = (Element)all.item(i);
      if (e.hasAttribute(ID))
        mIds.put(e.getAttribute(ID), e);
    }
  }

  /** The model node of a DOM node of this document. */
  public static ModelNode createModelNode(Node node)
  {
    return new DOMModelNode(node, node instanceof Element ?
      ImmutableXmlKey.createElementKey(node.getNamespaceURI(), node.getLocalName()) : null);
  }

  public Document getDocument()
  {
    return mDocument;
  }

  public MDSReference getMDSReference()
  {
    return mReference;
  }

  public ChangeEventDispatcher getChangeEventDispatcher()
  {
    return mDispatcher;
  }

  /**
   * Adds a node at a location relative to another.
   * @throws MDSRuntimeException caused by a DuplicateRefInfoException if the node holds an id
   *         that the document already holds; the node stays added
   */
  public void addNode(MDSContext ctx, ModelNode node, Location location, ModelNode relative,
                      CustomizationLayer layer)
  {
    Node child = (Node)node.getContent();
    Node target = (Node)relative.getContent();
    if (location == Location.AFTER_LOCATION)
      target.getParentNode().insertBefore(child, target.getNextSibling());
    else if (location == Location.BEFORE_LOCATION)
      target.getParentNode().insertBefore(child, target);
    else if (location == Location.FIRST_CHILD)
      target.insertBefore(child, target.getFirstChild());
    else
      target.appendChild(child);
    registerIds(node);
  }

  public Traversal getTraversal(MDSContext ctx, ImmutableModelNode node, TraversalType type)
  {
    List<ModelNode> children = new ArrayList<ModelNode>();
    for (Node n = ((Node)node.getContent()).getFirstChild(); n != null; n = n.getNextSibling())
      children.add(createModelNode(n));
    return new Traversal(children);
  }

  /** The node's reference (its id, else its path) and whether that reference is brittle. */
  public Object[] getReferenceAndBrittleness(ModelNode node)
  {
    Node n = (Node)node.getContent();
    if (n instanceof Element && ((Element)n).hasAttribute(ID))
      return new Object[] { ((Element)n).getAttribute(ID), Boolean.FALSE };
    StringBuilder path = new StringBuilder();
    for (; n != null && n != mDocument; n = n.getParentNode())
      path.insert(0, "/" + n.getNodeName());
    return new Object[] { path.toString(), Boolean.TRUE };
  }

  /** The element whose id is the reference, if there is one. */
  public Traversal findNodes(LocalReference reference)
    throws ReferenceException
  {
    Element e = mIds.get(reference.toString());
    List<ModelNode> found = new ArrayList<ModelNode>();
    if (e != null)
      found.add(createModelNode(e));
    return new Traversal(found);
  }

  /**
   * Records the ids of an added node and its descendants.
   * @throws MDSRuntimeException caused by a DuplicateRefInfoException if one is held by another
   *         element; then none is recorded
   */
  public void registerIds(ModelNode node)
  {
    List<Element> added = new ArrayList<Element>();
    Node n = (Node)node.getContent();
    if (n instanceof Element)
    {
      added.add((Element)n);
      NodeList below = ((Element)n).getElementsByTagName("*");
      for (int i = 0; i < below.getLength(); i++)
        added.add((Element)below.item(i));
    }
    for (Element e : added)
    {
      Element existing = e.hasAttribute(ID) ? mIds.get(e.getAttribute(ID)) : null;
      if (existing != null && existing != e)
      {
        String id = e.getAttribute(ID);
        throw new MDSRuntimeException(new DuplicateRefInfoException(
          DuplicateRefInfoException.DuplicateIDType.UNIQUE_ID,
          new DuplicateRefException(id, mReference.getAbsoluteReference()),
          createModelNode(existing), createModelNode(existing.getParentNode()), id));
      }
    }
    for (Element e : added)
    {
      if (e.hasAttribute(ID))
        mIds.put(e.getAttribute(ID), e);
    }
  }

  /** Frees the ids of a removed node and its descendants. */
  public void unregisterIds(ModelNode node)
  {
    Node n = (Node)node.getContent();
    if (!(n instanceof Element))
      return;
    mIds.values().remove(n);
    NodeList below = ((Element)n).getElementsByTagName("*");
    for (int i = 0; i < below.getLength(); i++)
      mIds.values().remove(below.item(i));
  }

  /**
   * Whether the changes of the document are listened to; an addition or removal that is only a
   * step of another change is made with listening stopped.
   */
  public static class ChangeEventDispatcher
  {
    public void stopListening()
      throws MDSException
    {
      mListening = false;
    }

    public void startListening()
      throws MDSException
    {
      mListening = true;
    }

    public boolean isListening()
    {
      return mListening;
    }

    private boolean mListening = true;
  }

  private static final String ID = "id";

  private final Document mDocument;
  private final MDSReference mReference;
  private final Map<String, Element> mIds = new HashMap<String, Element>();
  private final ChangeEventDispatcher mDispatcher = new ChangeEventDispatcher();
}
