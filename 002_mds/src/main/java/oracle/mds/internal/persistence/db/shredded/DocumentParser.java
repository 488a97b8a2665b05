package oracle.mds.internal.persistence.db.shredded;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.mds.config.FileTypeManager;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.dependency.DependencyParser;
import oracle.mds.internal.persistence.db.DBContentType;
import oracle.mds.internal.util.I18NUtil;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.type.TypeManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.ext.Locator2;

/**
 * Xml document parser for DOM parser or SAX parser.
 * 
 */
class DocumentParser extends DependencyParser implements 
  LexicalHandler
{
  DocumentParser(
    DocumentName docName,
    int partitionID,
    ShreddedReposAccess access,
    TypeManager typeManager,
    FileTypeManager fileTypeManager,
    TenantId tenantId, 
    boolean isSax)
  {
    super(docName, typeManager, fileTypeManager, isSax);

    mAccess = access;
    mPartitionId = partitionID;
    mIsSax = isSax;      
    // The stacks exist only in DOM mode; endElement pops them only then. Each is seeded with "" so
    // the root element sees an empty default namespace and reading the top never fails.
    if (!mIsSax)
    {
      mStackAttrs = new ArrayList<NamedNodeMap>(30);
      mStackInDefaultNS = new ArrayList<String>(30);
      mStackInDefaultNS.add("");
      mStackOutDefaultNS = new ArrayList<String>(30);
      mStackOutDefaultNS.add("");
    }
    mTenantId = tenantId;
  }

  /**
   * Returns the document.
   * @return document.
   */
  NewPath getDocument()
  {
    return mDocument;
  }

  /**
   * Sets the document properties.
   * @param encoding encoding.
   * @param version version.
   */
  void setDocumentProperties(String encoding, String version)
  {
    mEncoding = encoding;
    mVersion = version;
  }

  @Override
  public void setDocumentLocator(Locator locator)
  {
    // Version and encoding come only from a Locator2. They must arrive before the first element,
    // because they are passed to NewPath when it is created.
    if (locator instanceof Locator2)
    {
      Locator2 locator2 = (Locator2)locator;
      mVersion = locator2.getXMLVersion();
      mEncoding = locator2.getEncoding();
    }
  }

  @Override
  public void startElement(
    String nsUri,
    String localName,
    String qName,
    Attributes attrs)
  {
    // startElement must come first: it creates mDocument, which addAttribute writes to.
    super.startElement(nsUri, localName, qName, attrs);
    int length = 0;
    int attrSequence = 0;
    // Only the root of a customization document takes its MO type from motype_local_name and
    // motype_nsuri. Without a local name, no MO type is set.
    if (mDocument == null && getDocumentName().isCustomizationName())
    {
      String attrLocalName =
        attrs.getValue("", "motype_local_name");
      String attrNSUri = 
        attrs.getValue("", "motype_nsuri");
      if (attrLocalName != null)
        startElement(nsUri, localName,
          new QName(attrNSUri, attrLocalName));
      else
        startElement(nsUri, localName);
    }
    else
        startElement(nsUri, localName);
    
    if (attrs != null)
      length = attrs.getLength();
    for (int i = 0; i < length; i++)
    {
      String escapedValue =
        ShreddedReposAccess.addEscapeSequences(attrs.getValue(i), true);
      // Attributes take mComponentSequence before addComponent uses and advances it, so they
      // belong to this element's component. Calling addComponent first would attach them to the
      // next component.
      addAttribute(
        mComponentSequence,
        attrSequence,
        attrs.getURI(i),
        getNamespacePrefix(attrs.getQName(i)),
        attrs.getLocalName(i), 
        escapedValue);
      attrSequence++;
    }
    addComponent(nsUri, localName, qName);
    // The level is raised after the component is added, so the root is at level 0; endElement
    // lowers it.
    mComponentLevel++;
    mCurrentWhiteSpace.delete(0, mCurrentWhiteSpace.length());
  }

  /**
   * Starts the element.
   * @param elem element node.
   */
  @Override
  public void startElement(
    Element elem)
  {
    super.startElement(elem);
    String elemURI = elem.getNamespaceURI();
    String elemPrefix = elem.getPrefix();
    String elemLocalName = elem.getLocalName();
    
    Map<String, String> attrNSMap = null;
    if (elemLocalName == null)
      elemLocalName = elem.getTagName();
    NamedNodeMap attrs = elem.getAttributes();
    // The push happens before searchForPrefix, so the element's own declarations count as in
    // scope.
    mStackAttrs.add(attrs);
    String defaultNS = null;
    // Both forms of the default declaration are tried: with no namespace and in the xmlns
    // namespace.
    Node defaultNSNode = attrs.getNamedItemNS(null, "xmlns");
    if (defaultNSNode == null)
      defaultNSNode = 
        attrs.getNamedItemNS("http://www.w3.org/2000/xmlns/", "xmlns");
    if (defaultNSNode != null)
      defaultNS = defaultNSNode.getNodeValue();

    // "In" is the default namespace in scope in the source; "out" is the default namespace in
    // effect in the stored output.
    String inDefaultNS = mStackInDefaultNS.get(mStackInDefaultNS.size() - 1);
    String outDefaultNS = mStackOutDefaultNS.get(mStackOutDefaultNS.size() - 1);

    if (defaultNS != null)
    {
      inDefaultNS = defaultNS;
      outDefaultNS = defaultNS;
    }
    // An unprefixed element with no URI takes the inherited default namespace.
    if (elemURI == null && 
      inDefaultNS.length() > 0 &&
      elemPrefix == null)
    {
      elemURI = inDefaultNS;
    }

    // Start the element with the motype parameter values.      
    if (mDocument == null && getDocumentName().isCustomizationName())
    {
      Node attrLocalName = 
        attrs.getNamedItem("motype_local_name");
      Node attrNSUri = 
        attrs.getNamedItem("motype_nsuri");
      if (attrLocalName != null)
      {
        String attrNSUriValue = null;
        if (attrNSUri != null)
          attrNSUriValue = attrNSUri.getNodeValue();
        startElement(
          elemURI,
          elemLocalName,
          new QName(attrNSUriValue, attrLocalName.getNodeValue()));
      }
      else
        startElement(elemURI, elemLocalName);      
    }
    else
      startElement(elemURI, elemLocalName);
    
    boolean changeDefaultNS = false;
    String desiredDefaultNS;
    // An unprefixed element needs the output default namespace to equal its URI, or "" when it has
    // none. When they differ, a new xmlns declaration is written.
    if ((elemPrefix == null || (elemPrefix.length() == 0)))
    {
      desiredDefaultNS = (elemURI == null) ? "" : elemURI;
      changeDefaultNS = !(desiredDefaultNS.equals(outDefaultNS));
      outDefaultNS = desiredDefaultNS;
    }
    // These are pushed before startElementAttrs, which reads the new top of the out stack.
    mStackInDefaultNS.add(inDefaultNS);
    mStackOutDefaultNS.add(outDefaultNS);

    // Check elem URI and prefix.
    if (elemPrefix != null &&
      elemPrefix.length() > 0 &&
      elemURI != null &&
      elemURI.length() > 0 &&
      (elemPrefix.length() < 3 ||
       !elemPrefix.substring(0, 3).equalsIgnoreCase("xml")))
    {
      if (searchForPrefix(elemPrefix, 0) == null)
      {
        attrNSMap = new HashMap<String, String>(ATTR_MAP_SIZE);
        attrNSMap.put(elemURI, elemPrefix);
      }
    }
    
    startElementAttrs(
      elemLocalName, attrs, attrNSMap, changeDefaultNS, defaultNSNode);
    addComponent(elemURI, elemLocalName, elem.getTagName());
    mComponentLevel++;
    mCurrentWhiteSpace.delete(0, mCurrentWhiteSpace.length());
  }
  
  /**
   * End the element.
   * @param uri URI.
   * @param localName local name.
   * @param qname qualified name.
   */
  @Override
  public void endElement(String uri, String localName, String qname)
  {
    super.endElement(uri, localName, qname);
    if (!mIsSax)
    {
      mStackAttrs.remove(mStackAttrs.size() - 1);
      mStackInDefaultNS.remove(mStackInDefaultNS.size() - 1);
      mStackOutDefaultNS.remove(mStackOutDefaultNS.size() - 1);
    }
    // Pending text goes to this element's component. Clearing mActiveComponent makes any later
    // parent text its own component.
    if (mCurrentValue != null)
    {
      addComponentValue(mActiveComponent, mCurrentValue);
      mCurrentValue = null;
    }
    mActiveComponent = null;
    mComponentLevel--;
    mCurrentWhiteSpace.delete(0, mCurrentWhiteSpace.length());
  }
  
  /**
   * Adds characters to the node value.
   * @param ch array of characters.
   * @param start start offset.
   * @param length length of characters.
   */
  @Override
  public void characters(char[] ch, int start, int length)
  {
    String value = new String(ch, start, length);
    characters(value);
  }
  
  /**
   * Appends string to the node value.
   * @param value char value.
   */
  public void characters(String value)
  {
    if (value == null)
    {
      value = "";
    }
    boolean isAllWhite = StringUtil.isAllWhite(value);
    // Whitespace-only text outside CDATA is held back. It is kept only when non-white text follows
    // before the next element start or end, and both of those clear it, so indentation between
    // tags is never stored. Inside CDATA it is part of the section.
    if (isAllWhite && !mIsWithinCDATASection)
    {
      mCurrentWhiteSpace = mCurrentWhiteSpace.append(value);
      return;
    }
    if (mCurrentWhiteSpace.length() > 0)
    {
      value = mCurrentWhiteSpace + value;
      mCurrentWhiteSpace.delete(0, mCurrentWhiteSpace.length());
    }
    // Text after a child element has ended is stored at once as its own value component. Text
    // right after a start tag accumulates until endElement or the next start element.
    if (mActiveComponent == null)
    {
      if (mIsWithinCDATASection)
        mCurrentValue += value;
      else
        addComponentValue(null, value);
    }
    else
    {
      if (mCurrentValue != null)
        mCurrentValue += value;
      else
        mCurrentValue = value;
    }
  }
  
  // LexicalHandler callbacks

  @Override
  public void comment(char ch[], int start, int length)
  {
  }
  
  @Override
  public void startCDATA()
  {
    // Flushing pending text and clearing the active component makes the CDATA section its own
    // value component. With no pending text, the section becomes the element's value, and
    // endCDATA clears the active component so that text after the section is its own component.
    if (mCurrentValue != null)
    {
      addComponentValue(null, mCurrentValue);
      mActiveComponent = null;
    }
    mCurrentWhiteSpace.delete(0, mCurrentWhiteSpace.length());
    mCurrentValue = CDATA_START;
    mIsWithinCDATASection = true;
   }
  
  @Override
  public void endCDATA()
  {
    if (mCurrentValue != null)
    {
      // The stored section is the raw text wrapped in both markers.
      mCurrentValue += CDATA_END;
      addComponentValue(mActiveComponent, mCurrentValue);
      mCurrentValue = null;
      mActiveComponent = null;
    }
    // The flag is cleared only after the store, so addComponentValue skipped escaping for this
    // value.
    mIsWithinCDATASection = false;
  }
  
  @Override
  public void endDTD()
  {
  }
  
  @Override
  public void endEntity(String name)
  {
  }
  
  @Override
  public void startDTD(String name, String publicId, String systemId)
  {
  }
  
  @Override
  public void startEntity(String name)
  {
  }
  
  /**
   * Adds an attribute record.
   * @param componentSequence component sequence.
   * @param attributeSequence attribute sequence.
   * @param uri URI.
   * @param prefix prefix.
   * @param localName local name.
   * @param value value.
   */
  private void addAttribute(
    int componentSequence, 
    int attributeSequence,
    String uri,
    String prefix,
    String localName,
    String value)
  {
    DBAttribute attr =
      new DBAttribute(
        componentSequence,
        attributeSequence,
        getOrCreateNamespaceID(uri),
        prefix,
        localName,
        value);
    mDocument.addAttribute(attr);
    return;
  }
  
  /**
   * Starts the element.
   * @param nsUri namespace URI.
   * @param localName local name.
   */  
  private void startElement(String nsUri, String localName)
  {
    startElement(nsUri, localName, null);
  }
  
  /**
   * Starts the element.
   * @param nsUri namespace URI.
   * @param localName local name.
   * @param mdServiceMOType moType QName.
   */  
  private void startElement(
    String nsUri, 
    String localName,
    QName mdServiceMOType)
  {
    // The first element creates the document and resets all counters; docElemQName stays null when
    // localName is null.
    if (mDocument == null)
    {
      QName docElemQName = null;
      if (localName != null)
          docElemQName = new QName(nsUri, localName);
      
      mComponentSequence = 0;
      mComponentLevel = 0;
      mCurrentValue = null;
      mActiveComponent = null;
      mDocument =
        new NewPath(
          getDocumentName().getAbsoluteName(),
          "DOCUMENT",
          docElemQName,
          mdServiceMOType,
          DBContentType.XML_STRUCTURED,
          mVersion,
          mEncoding,
          mTenantId);
    }
    // The parent's pending text is flushed as a standalone value component before the child
    // starts, which keeps the order of mixed content.
    if (mCurrentValue != null)
    {
      addComponentValue(null, mCurrentValue);
      mCurrentValue = null;
    }
  }
  
  /**
   * Adds a new component.
   * @param nsUri namespace URI.
   * @param localName local name.
   * @param qName qualified name.
   */
  private void addComponent(
    String nsUri, 
    String localName, 
    String qName)
  {
    // The ID comes from the current component ID tracked by DependencyParser.
    String idValue = 
      (getCurrentComponentId() == null) ? null : getCurrentComponentId().getId();
    DBComponent comp =
      new DBComponent(
        mComponentSequence,
        mComponentLevel,
        getOrCreateNamespaceID(nsUri),
        getNamespacePrefix(qName),
        localName,
        null, 
        idValue);
    mActiveComponent = comp;
    
    mDocument.addComponent(comp);
    mComponentSequence++;
  }
  
  /**
   * Set the node value.
   * @param component component.
   * @param componentValue value.
   */
  private void addComponentValue(
    DBComponent component, 
    String componentValue)
  {
    boolean moreElementValue = false;
    String escapedValue = componentValue;
    // CDATA content, markers included, is stored as it is: it is neither escaped nor trimmed.
    if (!mIsWithinCDATASection)    
      escapedValue = 
        ShreddedReposAccess.addEscapeSequences(componentValue, false);    
    if (!mIsWithinCDATASection)
    {
      // A standalone value is trimmed at both ends. A component's own value is right-trimmed only
      // when it is longer than CHUNK_SIZE characters.
      if (component == null)
      {
        escapedValue = trimSpaces(escapedValue, TRIM_LR).toString();
      }
      else if (escapedValue.length() > CHUNK_SIZE)
      {
        escapedValue = trimSpaces(escapedValue, TRIM_R).toString();
      }
    }
    
    String encoding = "UTF-8";
    byte[] bytes = null;

    int currentPos = 0;
    int breakIndex = 0;
    int level = mComponentLevel;
    try
    {
      bytes = escapedValue.getBytes(encoding);
    }
    catch (UnsupportedEncodingException ex)
    {
      throw new MDSRuntimeException(ex);
    }

    // Values over CHUNK_SIZE UTF-8 bytes are stored in pieces. Each piece ends at the split
    // position that I18NUtil.getSplitPosition finds within the next CHUNK_SIZE bytes, and
    // breakIndex is the last byte kept. If every split lands at the limit, a 9000-byte value
    // becomes pieces of 4000, 4000 and 1000 bytes. A value of at most CHUNK_SIZE bytes is left as
    // it is, and the loop runs once.
    do
    {
      if (bytes.length > CHUNK_SIZE)
      {
        if (bytes.length - currentPos > CHUNK_SIZE)
        {
          ByteBuffer buffer = ByteBuffer.allocate(CHUNK_SIZE);
          buffer.put(bytes, currentPos, CHUNK_SIZE);
          breakIndex = I18NUtil.getSplitPosition( buffer, encoding, CHUNK_SIZE );
          int length = breakIndex + 1;
          
          try
          {
            escapedValue = new String(bytes, currentPos, length, encoding);
            currentPos += length;
            moreElementValue = true;
          }
          catch (UnsupportedEncodingException ex)
          {
            throw new MDSRuntimeException(ex);
          }
        }
        else
        {
          int lengthLeft = (bytes.length - currentPos);

          try
          {
            escapedValue = new String(bytes, currentPos, lengthLeft, encoding);
            moreElementValue = false;
          }
          catch (UnsupportedEncodingException ex)
          {
            throw new MDSRuntimeException(ex);
          }
        }
      }

      // The first piece goes into the existing component. Clearing component makes each later
      // piece a new value-only component.
      if (component != null)
      {
        // If component is not null is because component was created before.
        // Just set the value to same component
        component.setValue(escapedValue);
        component = null;
      }
      else
      {
        // Store the value, or each further chunk of a value bigger than
        // the chunk size, in a new value-only component
        DBComponent newComponent =
            new DBComponent(
                mComponentSequence,
                level,
                0,
                null,
                null,
                escapedValue, null);
        mDocument.addComponent(newComponent);
        mComponentSequence++;
      }
      // Only the first piece carries the element level; every later piece is written with level
      // -1.
      level = -1;
    }
    while (moreElementValue);
  }
  
  /**
   * Returns the namespace ID.
   * @param uri namespace URI.
   * @return namespace ID.
   */
  private int getOrCreateNamespaceID(String uri)
  {
    int nsID = -1;
    
    try
    {
      nsID = mAccess.getNamespaceID(uri);
      // A result of -1 means the URI is unknown, and only then is an ID created. MDSIOException is
      // wrapped unchecked because this runs inside parse callbacks.
      if (nsID == -1)
        nsID = mAccess.getOrCreateNamespaceID(uri);
      return nsID;
    }
    catch (MDSIOException ioEx)
    {
      throw new MDSRuntimeException(ioEx);
    }
  }
  
  /**
   * Returns the prefix from the qualified name.
   * @param qName qualified name.
   * @return prefix in qName.
   */
  private String getNamespacePrefix(String qName)
  {
    String nsPrefix = null;

    // The prefix is the text before the first colon, or null when there is no colon; qName must
    // not be null.
    int prefixIndex = qName.indexOf(':');
    if (prefixIndex != -1)
      nsPrefix = qName.substring(0, prefixIndex);

    return nsPrefix;
  }

  // This function looks for the URI associated with the given prefix
  // in the attribute lists we are keeping.  It uses the prefix to search
  // for the prefix/uri attribute, and returns the value of that value.
  // We can call this from the context of the counterpart function for
  // searching for prefixes if we need to create a new prefix, since we
  // will need to check whether a given prefix is in use or not.
  private String searchForPrefix(String prefix, int inside)
  {
    // Searches from the innermost element down to index inside and returns the URI bound to
    // prefix, or null.
    for (int i = mStackAttrs.size() - 1; i >= inside; i--)
    {
      NamedNodeMap attrs = mStackAttrs.get(i);
      Attr decl = 
        (Attr) attrs.getNamedItemNS(
          "http://www.w3.org/2000/xmlns/",
          prefix);
      if (decl != null)
      {
        return decl.getValue();
      }
    }
    return null;
  }

  private String searchForURI(String nsURI)
  {
    for (int i = mStackAttrs.size() - 1; i >= 0; i--)
    {
      NamedNodeMap attrs = mStackAttrs.get(i);
      if (attrs == null) continue;
      int alen = attrs.getLength();
      for (int j = 0; j < alen; j++)
      {
        Node item = attrs.item(j);
        // This attribute's value matches the URI we are searching for.
        if (item.getNodeValue().equals(nsURI))
        {
          // We can only return this if the enclosing prefix is not in
          // conflict or there's not one set. We can check this with
          // searchForPrefix with an inside of i + 1 here since an inside
          // tells us to skip the levels below it
          String namespaceURI = item.getNamespaceURI();
          if (namespaceURI == null ||
            (item.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/")))
          {
            // The namespace is good now
            String xmlns = item.getPrefix();
            if (xmlns != null && xmlns.equals("xmlns"))
            {
              String prefix = item.getLocalName();
              if (prefix != null &&
                searchForPrefix(prefix, i+1) == null)
              {
                return prefix;
              }
            }
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Add attributes to the current component.
   * @param elemLocalName element local name.
   * @param attrs attributes.
   * @param attrNSMap attribute map.
   * @param changeDefaultNS whether the default namespace changes at this element.
   * @param defaultNSNode default namespace declaration of the element, or null.
   */
  private void startElementAttrs(
    String elemLocalName,
    NamedNodeMap attrs,
    Map<String, String> attrNSMap,
    boolean changeDefaultNS,
    Node defaultNSNode)
  {
    int attrSequence = 0;
    int length = 0;
    int addedNSNum = 0;
    
    if (attrs != null)
      length = attrs.getLength();
    
    for (int i=0; i<length; i++)
    {
      Node itemNode = attrs.item(i);
      String nsURI = itemNode.getNamespaceURI();
      String prefix = itemNode.getPrefix();
      String localName = itemNode.getLocalName();
      if (localName == null)
      {
          localName = itemNode.getNodeName();
      }

      // A changed default namespace is emitted after the loop instead
      if (changeDefaultNS && (itemNode == defaultNSNode))
      {
        continue;
      }
      
      if (nsURI != null && nsURI.length() > 0)
      {
        // Checks xmlns elements and xmlns: attributes.
        if (((prefix == null) || (prefix.length() == 0)) && 
            !(localName.equals("xmlns")))
        {
          // need to do something here if we can.
          if (nsURI.equals("http://www.w3.org/2000/xmlns/"))
          {
            prefix = "xmlns";
          }
          else if (nsURI.equals("http://www.w3.org/XML/1998/namespace"))
          {
            prefix = "xml";
          }
          else
          {
            // We've got a null prefix for a URI.
            /* First we call searchForURI to see if we
             * have an active prefix for that URI that is available to be
             * used. If we don't find one, check to see if we're going to
             * need to add one since we will then need to check for prefix
             * usage before finding one. We have only done this at the
             * top level, so we aren't nested, so search from level 0.
             * If we find one check to see if it is in our attribute map
             * already. */
            prefix = searchForURI(nsURI);
            // Prefixes are tried in this order: an in-scope prefix, then one already chosen for
            // this element, then a generated ns0, ns1 and so on, taking the first that no open
            // element declares and this element has not chosen for another URI.
            if ((prefix == null) &&
                ((attrNSMap == null) ||
                ((prefix = attrNSMap.get(nsURI)) == null)))
            {
              /* If attrNSMap is still null we need to create it.
               * Once we have it, we add a namespace offset until
               * we've found one that isn't being used. Then we
               * make that the prefix for our URI until we emit
               * the attribute declarations.
               */
              if (attrNSMap == null)
              {
                attrNSMap = new HashMap<String, String>(ATTR_MAP_SIZE);
              }
              for (;;)
              {
                prefix = "ns" + (addedNSNum);
                if (searchForPrefix(prefix, 0) != null || attrNSMap.containsValue(prefix))
                  addedNSNum++;
                else
                {
                  attrNSMap.put(nsURI, prefix);
                  break;
                }
              }
            }
          }
        }
        else if (prefix != null &&
          prefix.length() > 0 &&
          (prefix.length() < 3 ||
           !prefix.substring(0, 3).equalsIgnoreCase("xml")))
        {
          // The prefix is undeclared here. If this element already mapped the URI, that prefix is
          // reused; otherwise this prefix is declared.
          if (searchForPrefix(prefix, 0) == null)
          {
            // There's no active prefix, consume it.
            if (attrNSMap == null)
            {
              attrNSMap = new HashMap<String, String>(ATTR_MAP_SIZE);
            }
            if (attrNSMap.containsKey(nsURI))
            {
              prefix = attrNSMap.get(nsURI);
            }
            else
            {
              attrNSMap.put(nsURI, prefix);
            }
          }
        }
      }
      // A null attribute value is rejected with NULL_ATTRIBUTE_VALUE, naming the attribute, the
      // element and the document.
      if (itemNode.getNodeValue() == null)
      {
        // throw excecption since this is not supported    
        throw new MDSRuntimeException(
          MDSExceptionKey.NULL_ATTRIBUTE_VALUE,
          new Object[]
          {
            localName,
            elemLocalName,
            getDocumentName().getAbsoluteName() 
          });
      }  
      String escapedValue = 
        ShreddedReposAccess.addEscapeSequences(
          itemNode.getNodeValue(), true);

      addAttribute(
        mComponentSequence,
        attrSequence,
        nsURI,
        prefix,
        localName,
        escapedValue);
      attrSequence++;
    }
    
    /*
     * When changeDefaultNS == true, output out the new default NS 
     * as an attribute so that any descendants who need it will have 
     * it.
     */
    if (changeDefaultNS)
    {
      String outDefaultNS = mStackOutDefaultNS.get(mStackOutDefaultNS.size() - 1);
      // The default namespace declaration has no prefix and the
      // name xmlns.
      addAttribute(
        mComponentSequence,
        attrSequence,
        null, 
        null,
        "xmlns",
        ShreddedReposAccess.addEscapeSequences(outDefaultNS, true));
      attrSequence++;
    }
   
    if (attrNSMap != null)
    {
      for (Map.Entry<String, String> entry : attrNSMap.entrySet()) 
      {
        // Each map entry becomes xmlns:prefix="uri".
        addAttribute(
          mComponentSequence,
          attrSequence,
          "http://www.w3.org/2000/xmlns/",  // uri
          "xmlns", // prefix
          entry.getValue(), // localName
          ShreddedReposAccess.addEscapeSequences(entry.getKey(),true));
        attrSequence++;
      }
    }
  }

  private static CharSequence trimSpaces(CharSequence value, int trimDir)
  {
    int charsToSkipFwd  = 0;
    int charsToSkipBkwd = 0;
    
    if ((trimDir & TRIM_L) == TRIM_L)
      // Left trim
      charsToSkipFwd  = computeCharsToTrim(value, true);
    if ((trimDir & TRIM_R) == TRIM_R)
      // Right trim
      charsToSkipBkwd = computeCharsToTrim(value, false);
    
    int endIndex = value.length() - charsToSkipBkwd;
    // Overlapping scans give an empty result. For " \n " forward and backward both give 2, so
    // endIndex 1 is less than 2 and "" is returned; "\n" gives endIndex 0.
    if ((endIndex == 0) || (endIndex < charsToSkipFwd))
      return "";
    else
      return value.subSequence(charsToSkipFwd, endIndex);
  }
     
  /**
   * Counts leading (or trailing) whitespace only up to and including the first newline; a run
   * without a newline counts as 0. Forward over "  \n  x" gives 3, leaving "  x"; backward over "x
   * \t" gives 0.
   */
  private static int computeCharsToTrim(CharSequence value, boolean fwdScan)
  {
    int charsToSkip = 0;
    int len = value.length();
    boolean foundNewLine = false;
    for (int index = (fwdScan ? 0 : len-1);
         !foundNewLine && (index >= 0) && (index < len);
         index = (fwdScan ? index+1 : index-1))
    {
      char ch = value.charAt(index);
      if (!Character.isWhitespace(ch))
        break;
      charsToSkip++;
      if (ch == LINE_SEP)
        foundNewLine = true;
    }
    return foundNewLine ? charsToSkip : 0;
  }

  private ShreddedReposAccess mAccess;
  private boolean mIsSax;
  private DBComponent mActiveComponent;
  private int mComponentSequence;
  private int mComponentLevel;
  private int mPartitionId;
  private NewPath mDocument;
  private String mVersion;
  private String mEncoding;
  private String mCurrentValue;
  private StringBuffer mCurrentWhiteSpace = new StringBuffer();
  private TenantId mTenantId;
  private ArrayList<NamedNodeMap> mStackAttrs;
  private ArrayList<String> mStackInDefaultNS;
  private ArrayList<String> mStackOutDefaultNS;
  private boolean mIsWithinCDATASection;
  
  private static final int ATTR_MAP_SIZE = 10;
  private static final int TRIM_L = 1;
  private static final int TRIM_R = 2;
  private static final int TRIM_LR = (TRIM_L | TRIM_R);
  private static final int LINE_SEP = 10;
  
  private static final String CDATA_START = "<![CDATA[";
  private static final String CDATA_END   = "]]>";
  private static final int CHUNK_SIZE   = 4000;
}
