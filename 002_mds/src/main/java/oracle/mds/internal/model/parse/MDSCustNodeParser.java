package oracle.mds.internal.model.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.mds.internal.core.MDSContext;
import oracle.mds.internal.model.ModelDocument;
import oracle.mds.internal.model.ModelFactory;
import oracle.mds.internal.model.event.EventType;
import oracle.mds.internal.model.event.MakePreviousInsertEventSemiOpaque;
import oracle.mds.internal.parsefwk.NodeParser;
import oracle.mds.internal.parsefwk.ParseContext;
import oracle.mds.internal.util.MDSLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.type.TypeManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * Base of the parsers of a customization document. They change the ModelDocument that the parse
 * context holds, for the customization layer it names.
 */
abstract class MDSCustNodeParser extends NodeParser
{
  /** The ModelDocument being customized. */
  static final String MODEL_DOCUMENT = "modelDocument";
  /** The MDSContext of the changes. */
  static final String MDS_CONTEXT = "mdsContext";
  /** The CustomizationLayer being applied. */
  static final String CUST_LAYER = "custLayer";
  static final String TYPE_MANAGER = "typeManager";
  static final String MODEL_FACTORY = "modelFactory";
  /** Boolean: whether added nodes are marked with the customization layer. */
  static final String INCLUDE_CUST_LAYER_INFO = "includeCustLayerInfo";
  /**
   * The DOM Document of the opaque events, set when a tip customization document is built; the
   * events then collect in the List under OPAQUE_EVENTS.
   */
  static final String OPAQUE_EVENT_DOCUMENT = "opaqueEventDocument";
  static final String OPAQUE_EVENTS = "opaqueEvents";

  /** The parser of a child element. */
  abstract NodeParser getChildParser(String namespace, String localName);

  @Override
  public NodeParser getChildParser(ParseContext parseCtx, String namespace, String localName)
  {
    return getChildParser(namespace, localName);
  }

  boolean isProcessedByTipCustDocBuilder(ParseContext c)
  {
    return c.getProperty(OPAQUE_EVENT_DOCUMENT) != null;
  }

  Document getDocumentForOpaqueEventGen(ParseContext c)
  {
    return (Document)c.getProperty(OPAQUE_EVENT_DOCUMENT);
  }

  TypeManager getTypeManager(ParseContext c)
  {
    return (TypeManager)c.getProperty(TYPE_MANAGER);
  }

  MDSContext getMDSContext(ParseContext c)
  {
    return (MDSContext)c.getProperty(MDS_CONTEXT);
  }

  boolean includeCustomizationLayerInfo(ParseContext c)
  {
    return Boolean.TRUE.equals(c.getProperty(INCLUDE_CUST_LAYER_INFO));
  }

  CustomizationLayer getCustomizationLayer(ParseContext c)
  {
    return (CustomizationLayer)c.getProperty(CUST_LAYER);
  }

  ModelDocument getModelDocument(ParseContext c)
  {
    return (ModelDocument)c.getProperty(MODEL_DOCUMENT);
  }

  ModelFactory getModelFactory(ParseContext c)
  {
    return (ModelFactory)c.getProperty(MODEL_FACTORY);
  }

  /** Whether this parser traces; fixed when it is made. */
  boolean willTrace()
  {
    return mWillTrace;
  }

  void logTraceInfo(String message)
  {
    MDSTracer.CUST_PARSE.trace(message);
  }

  void logDupQNameLUIDElementCustInsertion(ParseContext c, String child, String parent)
  {
    log(c, Level.INFO, "DUPLICATE_QNAME_LUID_CUST_INSERTION", child, parent);
  }

  void logDupUniqueIDElementCustInsertion(ParseContext c, String child, String parent, String id)
  {
    log(c, Level.INFO, "DUPLICATE_UNIQUE_ID_CUST_INSERTION", child, parent, id);
  }

  void logInvalidCustInstructionInfo(ParseContext c, String ref, EventType type)
  {
    log(c, MDSLogLevel.WARNING, "INVALID_CUST_INSTRUCTION", type, ref);
  }

  void logInvalidCustInstructionInfoOfSemiOpaqueEvent(ParseContext c, String ref, EventType type)
  {
    log(c, MDSLogLevel.WARNING, "SEMI_OPAQUE_CUST_INSTRUCTION", type, ref);
  }

  /** The parser of an element whose content is dropped. */
  NodeParser getIgnoreParser()
  {
    return IGNORE_PARSER;
  }

  /** An element in the opaque event document with the element's name and attributes. */
  Element createElementForOpaqueEvent(ParseContext c, String namespace, String localName,
                                      String qName, Attributes attrs)
  {
    return OpaqueChildCustNodeParser.createElement(getDocumentForOpaqueEventGen(c), namespace,
                                                   qName, attrs);
  }

  void dispatchOpaqueEvent(ParseContext c, Element opaqueElement)
  {
    opaqueEvents(c).add(opaqueElement);
  }

  void makePreviousInsertEventSemiOpaque(ParseContext c, MakePreviousInsertEventSemiOpaque event)
  {
    opaqueEvents(c).add(event);
  }

  @SuppressWarnings("unchecked")
  private static List<Object> opaqueEvents(ParseContext c)
  {
    List<Object> events = (List<Object>)c.getProperty(OPAQUE_EVENTS);
    if (events == null)
    {
      events = new ArrayList<Object>();
      c.setProperty(OPAQUE_EVENTS, events);
    }
    return events;
  }

  private void log(ParseContext c, Level level, String key, Object... args)
  {
    if (!MDSLogger.willLog(level))
      return;
    StringBuilder message = new StringBuilder(key);
    for (Object arg : args)
      message.append(' ').append(arg);
    CustomizationLayer layer = getCustomizationLayer(c);
    if (layer != null)
      message.append(" (").append(layer.getLayerName()).append('=').append(layer.getLayerValue()).append(')');
    MDSLogger.log(level, message.toString());
  }

  private static final NodeParser IGNORE_PARSER = new NodeParser()
  {
    @Override
    public NodeParser getChildParser(ParseContext parseCtx, String namespace, String localName)
    {
      return this;
    }
  };

  private final boolean mWillTrace = MDSTracer.CUST_PARSE.willTrace();
}
