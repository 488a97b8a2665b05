/*
 * Gets the base document from the session, parses it into a namespace-aware DOM and wraps that DOM
 * in a MetadataObject typed by its root element. When the session has customization config and
 * layers, it wraps the same DOM in a ModelDocument so each customization document can change it in
 * place. Store read failures and parse failures are rethrown as MDSRuntimeException; toBytes turns
 * a DOM back into bytes.
 */
package oracle.mds.internal.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.cust.CustomizationUtils;
import oracle.mds.internal.cust.InternalCustLayer;
import oracle.mds.internal.model.ModelDocument;
import oracle.mds.internal.model.parse.CustDocNodeParser;
import oracle.mds.naming.MOName;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.PDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads a metadata object through a session: its base document, then the customization
 * documents of the layers in force, in order, applied to it.
 */
public final class MOLoader
{
  private MOLoader()
  {
  }

  public static MetadataObject load(MDSSession session, MOReference reference)
    throws MetadataNotFoundException
  {
    MDSInstance instance = session.getMDSInstance();
    MOName name = reference.getMOName();
    PDocument pDoc = session.getDocument(name);
    // The check runs before any read or parse, so a missing base document is reported as not
    // found, naming its absolute name.
    if (pDoc == null)
      throw new MetadataNotFoundException(MDSExceptionKey.ERROR_GENERIC_NOT_FOUND,
                                          new Object[] { name.getAbsoluteName() });
    try
    {
      Document dom = parse(session.readDocument(pDoc));
      Element root = dom.getDocumentElement();
      // The object's type is the root element's namespace and local name; the local name is filled
      // only because parse makes the parser namespace aware.
      MetadataObject mo = new MetadataObject(instance, reference,
        new QName(root.getNamespaceURI() == null ? "" : root.getNamespaceURI(), root.getLocalName()), dom);
      // With no customization config, the base document is returned as parsed.
      if (!CustomizationUtils.hasCustConfig(session))
        return mo;
      CustClassList classes = instance.getCustomizationManager()
        .getCustClassList(session.getSessionOptions().getCustConfig(), mo);
      List<InternalCustLayer> layers = CustomizationUtils.getCLList(session, mo, classes, pDoc);
      // A null layer list means there is nothing to apply.
      if (layers == null)
        return mo;
      // The model shares the DOM that mo holds, so the changes applied below show up in the
      // returned object; its constructor indexes the ids of the base document.
      ModelDocument model = new ModelDocument(dom, reference);
      for (InternalCustLayer layer : layers)
      {
        // Layers are applied in list order, and a layer with no stored customization document is
        // skipped.
        PDocument custDoc = session.getDocument(layer.getCustDocName());
        if (custDoc != null)
          CustDocNodeParser.apply(model, session.readDocument(custDoc), layer, instance.getTypeManager());
      }
      return mo;
    }
    catch (MDSIOException e)
    {
      throw new MDSRuntimeException(e);
    }
    catch (SAXException | IOException | ParserConfigurationException e)
    {
      // Parse and stream failures carry SO_READ_ERROR and the document's name, while store
      // failures are wrapped as they are.
      throw new MDSRuntimeException(e, MDSExceptionKey.SO_READ_ERROR,
                                    new Object[] { name.getAbsoluteName() });
    }
  }

  /** A document as XML text in UTF-8. */
  public static byte[] toBytes(Document document)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      TransformerFactory.newInstance().newTransformer()
        .transform(new DOMSource(document), new StreamResult(out));
    }
    catch (TransformerException e)
    {
      throw new MDSRuntimeException(e, MDSExceptionKey.DEFAULT, null);
    }
    return out.toByteArray();
  }

  private static Document parse(InputSource source)
    throws SAXException, IOException, ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, getLocalName and getNamespaceURI would return null for the root
    // element in load.
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(source);
  }
}
