/*
 * Creates an unattached text or CDATA node in the model document's DOM document and wraps it in a
 * DOMModelNode that has no XML key.
 */
package oracle.mds.internal.model;

import oracle.mds.internal.model.dom.DOMModelNode;

/**
 * Makes the nodes of a model document.
 */
public class ModelFactory
{
  public ModelNode createTextNode(ModelDocument doc, String text, boolean isCData)
  {
    return new DOMModelNode(isCData ? doc.getDocument().createCDATASection(text)
                                    : doc.getDocument().createTextNode(text), null);
  }
}
