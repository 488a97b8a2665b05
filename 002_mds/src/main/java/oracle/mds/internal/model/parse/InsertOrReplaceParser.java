package oracle.mds.internal.model.parse;

import oracle.mds.internal.model.ModelDocument;
import oracle.mds.internal.model.ModelNode;
import oracle.mds.internal.parsefwk.NodeParser;
import oracle.mds.internal.parsefwk.ParseContext;

import org.w3c.dom.Document;

/**
 * Builds a node that a customization instruction puts next to, or into, its relative node: an
 * element of the customized document with its content. Its end gives the ModelNode.
 */
class InsertOrReplaceParser extends OpaqueChildCustNodeParser
{
  /**
   * @param relative the node the built node goes next to, or into if isParent
   */
  InsertOrReplaceParser(ModelNode relative, boolean isParent)
  {
    mRelative = relative;
    mIsParent = isParent;
  }

  @Override
  Document getTargetDocument(ParseContext parseCtx)
  {
    return getModelDocument(parseCtx).getDocument();
  }

  @Override
  NodeParser getChildParser(String namespace, String localName)
  {
    return new InsertOrReplaceParser(null, true);
  }

  @Override
  public Object endElement(ParseContext parseCtx, String namespaceURI, String name, String qName)
  {
    return ModelDocument.createModelNode(mElement);
  }

  @Override
  public String toString()
  {
    return "InsertOrReplaceParser[" + (mIsParent ? "parent " : "sibling ") + mRelative + "]";
  }

  private final ModelNode mRelative;
  private final boolean mIsParent;
}
