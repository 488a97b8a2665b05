package oracle.mds.internal.model;

import oracle.mds.internal.core.MDSContext;
import oracle.mds.mopart.CustomizationLayer;

/**
 * A node of a metadata object's document that can be changed. Nodes added or removed through it
 * belong to the ModelDocument that the context's MDocument.DOCUMENT_PROP names.
 */
public interface ModelNode extends ImmutableModelNode
{
  /** Marks the node as coming from the customization layer being applied. */
  void setCustomizationLayerInfo(MDSContext ctx, boolean tipAware);

  /**
   * Adds a node as the last child.
   * @throws oracle.mds.exception.MDSRuntimeException caused by a DuplicateRefInfoException if
   *         the node holds an id that the document already holds; the node stays added
   */
  void addNode(MDSContext ctx, ModelNode child, CustomizationLayer layer);

  /**
   * Removes a child.
   * @throws oracle.mds.exception.MDSRuntimeException with the key ERROR_GENERIC_NOT_FOUND if the
   *         node is not a child of this node
   */
  void removeChildNode(MDSContext ctx, ModelNode child, ModelDocument doc, CustomizationLayer layer);

  /** Adds text (or a CDATA section) as the last child. */
  void addText(String text, boolean isCData, CustomizationLayer layer);
}
