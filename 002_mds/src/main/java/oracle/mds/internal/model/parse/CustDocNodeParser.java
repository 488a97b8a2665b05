package oracle.mds.internal.model.parse;

import java.io.IOException;

import oracle.mds.internal.core.MDSContext;
import oracle.mds.internal.model.ModelDocument;
import oracle.mds.internal.model.ModelFactory;
import oracle.mds.internal.parsefwk.NodeParser;
import oracle.mds.internal.parsefwk.ParseContext;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.type.TypeManager;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses a customization document, &lt;customization xmlns="http://xmlns.oracle.com/mds"&gt;,
 * and applies its instructions to a model document: &lt;insert after|before|parent="id"
 * [position="first"]&gt; puts its content next to, or into, the element of that id. Other
 * instructions are not applied.
 */
public final class CustDocNodeParser extends MDSCustNodeParser
{
  public static final String MDS_NAMESPACE = "http://xmlns.oracle.com/mds";

  private CustDocNodeParser()
  {
  }

  /** Applies the customization document of a layer to a model document. */
  public static void apply(ModelDocument doc, InputSource custDoc, CustomizationLayer layer,
                           TypeManager typeManager)
    throws SAXException, IOException
  {
    ParseContext parseCtx = new ParseContext(new CustDocNodeParser());
    parseCtx.setProperty(MODEL_DOCUMENT, doc);
    parseCtx.setProperty(MDS_CONTEXT, new MDSContext());
    parseCtx.setProperty(CUST_LAYER, layer);
    parseCtx.setProperty(TYPE_MANAGER, typeManager);
    parseCtx.setProperty(MODEL_FACTORY, new ModelFactory());
    parseCtx.parse(custDoc);
  }

  @Override
  NodeParser getChildParser(String namespace, String localName)
  {
    if (MDS_NAMESPACE.equals(namespace) && "insert".equals(localName))
      return new InsertCustNodeParser();
    return getIgnoreParser();
  }
}
