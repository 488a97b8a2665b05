package oracle.mds.internal.model.parse;

import java.util.Set;

import javax.xml.namespace.QName;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.DomNodeXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.validator.prospective.ProspectiveValidationContext;
import oracle.bali.xml.validator.prospective.ProspectiveValidator;
import oracle.bali.xml.validator.prospective.SimpleProspectiveValidationContext;
import oracle.mds.exception.DuplicateRefException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.MDSConstants;
import oracle.mds.internal.core.MDSContext;
import oracle.mds.internal.melement.MDocument;
import oracle.mds.internal.model.DuplicateRefInfoException;
import oracle.mds.internal.model.ImmutableModelNode;
import oracle.mds.internal.model.Location;
import oracle.mds.internal.model.ModelDocument;
import oracle.mds.internal.model.ModelFactory;
import oracle.mds.internal.model.ModelNode;
import oracle.mds.internal.model.Traversal;
import oracle.mds.internal.model.TraversalType;
import oracle.mds.internal.model.dom.DOMModelNode;
import oracle.mds.internal.model.event.EventType;
import oracle.mds.internal.model.event.MakePreviousInsertEventSemiOpaque;
import oracle.mds.internal.parsefwk.NodeParser;
import oracle.mds.internal.parsefwk.ParseContext;
import oracle.mds.internal.util.MDSLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.mopart.CustomizationLayer;
import oracle.mds.naming.LocalReference;
import oracle.mds.naming.ReferenceException;
import oracle.mds.type.TypeManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

/**
 * Parses an insert customization instruction and adds its children next to, or inside, a node it
 * finds by reference. The node is chosen from the "after", "before" or "parent" attributes. There
 * are three outcomes: the reference resolves and children are inserted normally; nothing resolves
 * and the instruction is opaque, so children are dropped or collected into an opaque element; or
 * the sibling is missing but the parent resolves, which makes it semi-opaque and inserts children
 * into the parent.
 */
class InsertCustNodeParser extends MDSCustNodeParser {


 /** 
  * This method is called when a child node has been completely parsed. The parse factory
  * passes the return object from <tt>'endElement'</tt>, and the parse controller passes
  * in that object with a call to this method.
  *
  * @param  parseCtx An object containing the context of the parsing
  *                  operation.
  * @param  namespaceURI the namespace of this node
  * @param  name the local name of this node
  * @param  qName the tag name for this node
  * @param  child An object as specified by this method
  *
  * @throws SAXParseException 
  *
  */
  @Override
  public void addCompletedChild(ParseContext   parseCtx,
                                String         namespaceURI,
                                String         name,
                                String         qName,
                                Object         child)
                         throws SAXParseException
  {
    if (mRelativeNode == null)
    {
      // If this customized document is handled for opaque event 
      // generation, put the child node into the opaque element.
      if (isProcessedByTipCustDocBuilder(parseCtx) && 
          (mOpaqueElement != null) && 
          child != null &&
          child instanceof Node) {
        mOpaqueElement.appendChild((Node)child);
      }
      return;
    }

    // Once a relative node exists, every completed child must be a ModelNode.
    ModelNode childNode = (ModelNode) child;
    
    if (mIsSemiOpaqueEvent) {
      // Holds the most recently completed child. endElement reports the semi-opaque event against
      // it.
      mChildObjectForSemiOpaque = childNode;
    }
    
    // For semi-opaque events, let the prospective validator choose a valid
    // insertion position among the children of the parent node, and insert
    // before or after the chosen sibling instead of as the last child.
    if (mIsSemiOpaqueEvent) {    
     // For semi-opaque events the prospective validator looks for a grammar-valid spot inside the
     // parent. Only a before/after position on an Element target replaces the parent as relative
     // node. Any other result, or a missing type manager or grammar resolver, leaves the child
     // appended as the last child.
     if (mRelativeNode instanceof DOMModelNode) {
      TypeManager typeManager = getTypeManager(parseCtx);
      if (typeManager != null && typeManager.getGrammarResolver() != null) {
        ProspectiveValidationContext prospectiveValidationContext = new SimpleProspectiveValidationContext(typeManager.getGrammarResolver()); 
        Set<DomPosition> validPositions = ProspectiveValidator.findValidInsertionPositions(prospectiveValidationContext, 
                                                                                           childNode.getXmlKey(), 
                                                                                           (Node)childNode.getContent(), 
                                                                                           DomPositionFactory.inside((Node)mRelativeNode.getContent()), 
                                                                                           mRelativeNode.getXmlKey());
        DomPosition bestPosition = ProspectiveValidator.chooseBestPosition(prospectiveValidationContext, 
                                                                           childNode.getXmlKey(), 
                                                                           (Node)childNode.getContent(), 
                                                                           DomPositionFactory.inside((Node)mRelativeNode.getContent()), 
                                                                           mRelativeNode.getXmlKey(),
                                                                           validPositions);
        Element relativeNode = null;
        if (bestPosition != null) {
          if (bestPosition.getTargetNode() instanceof Element && 
              (bestPosition.isAfter() || bestPosition.isBefore()))
          {
            relativeNode = (Element)bestPosition.getTargetNode();
            XmlKey xmlKey = DomNodeXmlKey.createImmutableXmlKey(typeManager.getGrammarResolver(), relativeNode);
            mRelativeNode = new DOMModelNode(relativeNode, xmlKey);
            // mRelativeNode now points to a sibling rather than the parent.
            mIsParentNode = false; 
            if (bestPosition.isAfter()) {
              mLocation = Location.AFTER_LOCATION;
            } else {
              mLocation = Location.BEFORE_LOCATION;
            }
          }
        }
      } // if (typeManager != null && typeManager.getGrammarResolver() != null) {
     } // if (mRelativeNode instanceof DOMModelNode) {
    } // if (mIsSemiOpaqueEvent) {

    MDSContext ctx = getMDSContext(parseCtx);
    CustomizationLayer cl = null;
    if (includeCustomizationLayerInfo(parseCtx))
    {
      childNode.setCustomizationLayerInfo(ctx, isProcessedByTipCustDocBuilder(parseCtx));
      cl = getCustomizationLayer(parseCtx);
    }

    ModelDocument doc = getModelDocument(parseCtx);
    // The sub-tree marker moves from STARTED (set in startElement) to COMPLETED while the child is
    // added. The finally block sets it back to STARTED for the next child whatever the outcome;
    // endElement clears it.
    ctx.setProperty(MDocument.INSERTED_SUB_TREE, MDocument.SUB_TREE_STATE.COMPLETED);
    try
    {
      // Append the child as the last child of the parent node.
      if (mIsParentNode && (mLocation == Location.LAST_CHILD))
      {
        try
        {
          // The document is exposed through the context only for the duration of the add.
          ctx.setProperty(MDocument.DOCUMENT_PROP, doc);
          mRelativeNode.addNode(ctx, childNode, cl);
          ctx.setProperty(MDocument.DOCUMENT_PROP, null);
        }
        catch (MDSRuntimeException exception)
        {
          // If this exception is a DuplicateRefInfoException, get the
          // wrapped exception and throw that instead.
          Throwable cause = exception.getCause();
          // Only a DuplicateRefInfoException cause gets special handling. Every other failure is
          // rethrown unchanged.
          if ((cause == null) || !(cause instanceof DuplicateRefInfoException))
          {
            throw exception;
          }

          DuplicateRefInfoException dupRefInfoExcep = (DuplicateRefInfoException) cause;
          // A duplicate QName/LUID or unique ID is resolved by replacing the existing node with
          // the new child. Any other duplicate type is reported through its wrapped exception.
          if (dupRefInfoExcep.getDuplicateIDType() == DuplicateRefInfoException.DuplicateIDType.QNAME_LUID ||
              dupRefInfoExcep.getDuplicateIDType() == DuplicateRefInfoException.DuplicateIDType.UNIQUE_ID)
          {
            try
            {
              ctx.setProperty(MDocument.DOCUMENT_PROP, doc);

              // Only remove the child node from the dom tree when the
              // relative node is DOM based.
              if (mRelativeNode instanceof DOMModelNode)
              {
                try
                {
                  // The order matters. The partly added child is first taken out of the DOM with
                  // change listening stopped, so that removal raises no event. Then the existing
                  // duplicate is removed, and only then is the child added again.
                  doc.getChangeEventDispatcher().stopListening();
                  try
                  {
                    mRelativeNode.removeChildNode(ctx, childNode, doc, cl);
                  }
                  finally
                  {
                    doc.getChangeEventDispatcher().startListening();
                  }
                }
                catch (MDSException ex)
                {
                  // Report the original duplicate reference failure.
                  throw new MDSRuntimeException(dupRefInfoExcep.getException());
                }
              }

              // Remove the existing node
              ctx.setProperty(MDSConstants.REMOVE_REFERENCEABLE_NODE_FLG,
                              Boolean.TRUE);
              mRelativeNode.removeChildNode(ctx,
                                            (ModelNode) dupRefInfoExcep.getExistingModelNode(),
                                            doc,
                                            cl);
              ctx.setProperty(MDSConstants.REMOVE_REFERENCEABLE_NODE_FLG, null);

              // Add the child node to the new spot
              mRelativeNode.addNode(ctx, childNode, cl);
              ctx.setProperty(MDocument.DOCUMENT_PROP, null);
              
              // Log that we had a duplicate ref
              if (dupRefInfoExcep.getDuplicateIDType() == DuplicateRefInfoException.DuplicateIDType.QNAME_LUID)
              {
                logDupQNameLUIDElementCustInsertion(parseCtx,
                                                    new QName(childNode.getNamespace(),
                                                              childNode.getName()).toString(),
                                                    new QName(mRelativeNode.getNamespace(),
                                                              mRelativeNode.getName()).toString());
              }
              else
              {
                logDupUniqueIDElementCustInsertion(parseCtx,
                                                   new QName(childNode.getNamespace(),
                                                             childNode.getName()).toString(),
                                                   new QName(mRelativeNode.getNamespace(),
                                                             mRelativeNode.getName()).toString(),
                                                   dupRefInfoExcep.getDuplicateID());
              }
            }
            catch (MDSRuntimeException excep)
            {
              // A duplicate found while re-adding replaces the original one in the error that is
              // reported.
              Throwable newCause = excep.getCause();
              if ((newCause != null) && (newCause instanceof DuplicateRefInfoException))
              {
                // New source of duplicate ref info failure, deal with that
                // exception instead.
                dupRefInfoExcep = (DuplicateRefInfoException) newCause;
                throw new MDSRuntimeException(dupRefInfoExcep.getException());
              }
              else if (excep.getErrorMsgKey() == MDSExceptionKey.ERROR_GENERIC_NOT_FOUND)
              {
                // The existing node could not be found; report the
                // duplicate reference instead.
                throw new MDSRuntimeException(new DuplicateRefException(dupRefInfoExcep.getDuplicateID(),
                                                                        doc.getMDSReference().getAbsoluteReference()));
              }
              else
              {
                throw excep;
              }
            }
          }
          else
          {
            throw new MDSRuntimeException(dupRefInfoExcep.getException());
          }
        }
      }
      else
      {
        try
        {
          doc.addNode(ctx, childNode, mLocation, mRelativeNode, cl);
        }
        catch (MDSRuntimeException exception)
        {
          // If this exception is a DuplicateRefInfoException, get the
          // wrapped exception and throw that instead.
          Throwable cause = exception.getCause();
          if ((cause == null) || !(cause instanceof DuplicateRefInfoException))
          {
            throw exception;
          }

          DuplicateRefInfoException dupRefInfoExcep = (DuplicateRefInfoException) cause;
          if (dupRefInfoExcep.getDuplicateIDType() == DuplicateRefInfoException.DuplicateIDType.QNAME_LUID ||
              dupRefInfoExcep.getDuplicateIDType() == DuplicateRefInfoException.DuplicateIDType.UNIQUE_ID)
          {
            // Extract the two relevant nodes, and the location for the
            // insertion based on the duplicate ref info
            ModelNode existingModelNode = (ModelNode)dupRefInfoExcep.getExistingModelNode();
            ModelNode parentOfExistingModelNode =
              (ModelNode)dupRefInfoExcep.getParentOfExistingModelNode();
            ModelNode relativeNode = mRelativeNode;
            Location location = mLocation;

            // If the relative node is the existing model node, the location
            // needs to be adjusted to match up with the new child node's position
            if (relativeNode.equals(existingModelNode))
            {
              ImmutableModelNode prevNode = null;
              ImmutableModelNode nextNode = null;

              // Loop through the children of the parent node to find the
              // target node and the nodes that surround it.
              Traversal traversal = doc.getTraversal(null, parentOfExistingModelNode, TraversalType.CHILD_TRAVERSAL);
              // After the loop, prevNode is the sibling directly before the relative node and
              // nextNode the one directly after; either may be null.
              while (traversal.hasNext())
              {
                ImmutableModelNode sibling = traversal.getNextNode();

                if (sibling.equals(relativeNode))
                {
                  if (traversal.hasNext())
                  {
                    nextNode = traversal.getNextNode();
                  }
                  break;
                }
                else
                {
                  prevNode = sibling;
                }
              }

              // Now select either the prev or the next node, depending on the
              // location.
              relativeNode = (ModelNode) prevNode;
              if (location == Location.BEFORE_LOCATION)
              {
                relativeNode = (ModelNode) nextNode;
              }

              // If the relative node doesn't exist, then more fixing up needs
              // to happen, so the node doesn't get swapped with itself
              if (relativeNode == null)
              {
                if (nextNode == null)
                {
                  // No next node, stick the child onto the back of the parent.
                  location = Location.LAST_CHILD;
                }
                else
                {
                  // No previous node, use the next node instead.
                  location = Location.BEFORE_LOCATION;
                  relativeNode = (ModelNode) nextNode;
                }
              }
            }

            // Replace the existing node with the child node.
            try
            {
              ctx.setProperty(MDocument.DOCUMENT_PROP, doc);

              // Only remove the child node from the dom tree when the
              // parent node is DOM based.
              if (parentOfExistingModelNode instanceof DOMModelNode)
              {
                try
                {
                  doc.getChangeEventDispatcher().stopListening();
                  // Same reasoning as the parent-node case: remove the partly added child silently
                  // before replacing the existing node.
                  try
                  {
                    parentOfExistingModelNode.removeChildNode(ctx, childNode, doc, cl);
                  }
                  finally
                  {
                    doc.getChangeEventDispatcher().startListening();
                  }
                }
                catch (MDSException ex)
                {
                  // Report the original duplicate reference failure.
                  throw new MDSRuntimeException(dupRefInfoExcep.getException());
                }
              }

              // Remove the existing node
              ctx.setProperty(MDSConstants.REMOVE_REFERENCEABLE_NODE_FLG,
                              Boolean.TRUE);
              parentOfExistingModelNode.removeChildNode(ctx, existingModelNode, doc, cl);
              ctx.setProperty(MDSConstants.REMOVE_REFERENCEABLE_NODE_FLG, null);

              // Add the child node to the new spot
              if(location == Location.LAST_CHILD)
              {
                parentOfExistingModelNode.addNode(ctx, childNode, cl);
              }
              else
              {
                doc.addNode(ctx, childNode, location, relativeNode, cl);
              }

              ctx.setProperty(MDocument.DOCUMENT_PROP, null);
              
              // Log that we had a duplicate ref
              if (dupRefInfoExcep.getDuplicateIDType() == DuplicateRefInfoException.DuplicateIDType.QNAME_LUID)
              {
                logDupQNameLUIDElementCustInsertion(parseCtx,
                                                    new QName(childNode.getNamespace(),
                                                              childNode.getName()).toString(),
                                                    new QName(parentOfExistingModelNode.getNamespace(),
                                                              parentOfExistingModelNode.getName()).toString());
              }
              else
              {
                logDupUniqueIDElementCustInsertion(parseCtx,
                                                   new QName(childNode.getNamespace(),
                                                             childNode.getName()).toString(),
                                                   new QName(parentOfExistingModelNode.getNamespace(),
                                                             parentOfExistingModelNode.getName()).toString(),
                                                   dupRefInfoExcep.getDuplicateID());
              }
            }
            catch (MDSRuntimeException excep)
            {
              // If the new cause is a dup ref info exception, handle that
              // instead, otherwise pass through.
              cause = excep.getCause();
              if ((cause == null) || !(cause instanceof DuplicateRefInfoException))
              {
                throw excep;
              }

              dupRefInfoExcep = (DuplicateRefInfoException) cause;
              throw new MDSRuntimeException(dupRefInfoExcep.getException());
            }
          }
          else
          {
            throw new MDSRuntimeException(dupRefInfoExcep.getException());
          }
        }

        // The next child of a position="first" insert goes after this one, so that the
        // children keep their order.
        if (mLocation == Location.FIRST_CHILD)
        {
          mLocation = Location.AFTER_LOCATION;
          mIsParentNode = false;
        }
        // If the final location is AFTER_LOCATION, reset the relative node here.
        // Otherwise, leave it as is.
        if (mLocation == Location.AFTER_LOCATION)
        {
          mRelativeNode = childNode;
        }
      }
      if (willTrace())
      {
        // For trace purposes, extract the reference of the child node
        // that was added.
        Object[] childNodeReferenceDetails = doc.getReferenceAndBrittleness(childNode);
        mTraceMsg.append("P:    Child Reference = ").append(childNodeReferenceDetails[0]).append("\n");
      }
    }
    finally
    {
      ctx.setProperty(MDocument.INSERTED_SUB_TREE, MDocument.SUB_TREE_STATE.STARTED);
    }
  }


 /** 
  * This method is called when parsing characters within an element.
  *
  * @param  parseCtx An object containing the context of the parsing
  *                  operation.
  * @param  content The actual content of the character content.
  * @param  isCData <tt>'true'</tt> if the text was handled as CDATA,
  *                 <tt>'false'</tt> otherwise.
  *
  * @throws SAXParseException 
  *
  */
  @Override
  public void addText(ParseContext parseCtx,
                      CharSequence content,
                      boolean      isCData)
       throws SAXParseException
  {
    CustomizationLayer cl = getCustomizationLayer(parseCtx);

    String chars = content.toString();
    // Without a relative node, text is kept only in the opaque element, as a CDATA section or a
    // text node matching the source. Otherwise it is dropped.
    if (mRelativeNode == null)
    {
      // If this customized document is handled for opaque event 
      // generation, put the text node into the opaque element.
      if (isProcessedByTipCustDocBuilder(parseCtx) && mOpaqueElement != null) {
        Node newNode = null;
        if (isCData) {
          newNode = getDocumentForOpaqueEventGen(parseCtx).createCDATASection(chars);
        } else {
          newNode = getDocumentForOpaqueEventGen(parseCtx).createTextNode(chars);
        }
        mOpaqueElement.appendChild(newNode);
      }
      return;
    }

    MDSContext ctx = getMDSContext(parseCtx);

    // Append the text as the last child of the parent node.
    if (mIsParentNode && (mLocation == Location.LAST_CHILD))
    {
      mRelativeNode.addText(chars, isCData, cl);
      
      if (includeCustomizationLayerInfo(parseCtx))
      {
        // Update the customization layer info of the last child node.
        ModelDocument doc = getModelDocument(parseCtx);
        // All children are walked so that the last one, the text just appended, receives the
        // customization layer info.
        Traversal nodeTraversal = doc.getTraversal(ctx, mRelativeNode, TraversalType.CHILD_TRAVERSAL);
        ImmutableModelNode lastNode = null;
        while (nodeTraversal.hasNext())
        {
          lastNode = nodeTraversal.getNextNode();
        }
        if (lastNode instanceof ModelNode)
        {
          ((ModelNode)lastNode).setCustomizationLayerInfo(ctx, isProcessedByTipCustDocBuilder(parseCtx));
        }
      }
    }
    else
    {
      ModelDocument doc = getModelDocument(parseCtx);
      ModelFactory factory = getModelFactory(parseCtx);
      // For sibling and FIRST_CHILD locations the text becomes a separate node inserted through
      // the document.
      ModelNode childNode = factory.createTextNode(doc, chars, isCData);

      if (includeCustomizationLayerInfo(parseCtx))
      {
        childNode.setCustomizationLayerInfo(ctx, isProcessedByTipCustDocBuilder(parseCtx));
      }
  
      doc.addNode(ctx, childNode, mLocation, mRelativeNode, cl);

      if (mLocation == Location.FIRST_CHILD)
      {
        mLocation = Location.AFTER_LOCATION;
        mIsParentNode = false;
      }
      // If the final location is AFTER_LOCATION, reset the relative node here.
      // Otherwise, leave it as is.
      if (mLocation == Location.AFTER_LOCATION)
      {
        // Same ordering rule as for elements: following content goes after this text node.
        mRelativeNode = childNode;
      }
    }
    if (willTrace())
    {
      mTraceMsg.append("P:    CharacterData content = ").append(content).append("\n").append("P:    Is CDATA = ").append(isCData).append("\n");
    }
  }


 /** 
  * This method is called when parsing begins on a node with the node's
  * tag and attributes passed in.
  *
  * <p>The insert parser stores the relevant information from when the insert 
  * event starts and sets up the state information that is needed for later
  * in the parsing pass.</p>
  *
  * @param  parseCtx An object containing the context of the parsing
  *                  operation.
  * @param  namespaceURI the namespace of this node
  * @param  name the local name of this node
  * @param  qName the tag name for this node
  * @param  attrs An object containing the list of XML attributes that are
  *               currently being processed.
  *
  * @throws SAXParseException 
  *
  */
  @Override
  public void startElement(ParseContext parseCtx,
                           String       namespaceURI,
                           String       name,
                           String       qName,
                           Attributes   attrs)
       throws SAXParseException
  {
    super.startElement(parseCtx,
                       namespaceURI,
                       name,
                       qName,
                       attrs);

    // Marks the start of an inserted sub-tree. addCompletedChild advances it for each child and
    // endElement clears it.
    getMDSContext(parseCtx).setProperty(MDocument.INSERTED_SUB_TREE, MDocument.SUB_TREE_STATE.STARTED);
    if (willTrace())
    {
      mTraceMsg.append("\n").append("P: Parsing InsertEvent instruction.").append("\n");
    }

    // Find out what the relative node ref and relationship are (after or before)
    // Persist away that info so that the later events can work.
    Location loc = null;
    // "after" takes precedence over "before". "parent" is used as the relative reference only when
    // neither sibling attribute is present, but it is still kept below as the semi-opaque
    // fallback.
    mRelativeNodeLocalRef = attrs.getValue("after");
    if (mRelativeNodeLocalRef != null)
    {
      loc = Location.AFTER_LOCATION;
    }
    else
    {
      mRelativeNodeLocalRef = attrs.getValue("before");
      if (mRelativeNodeLocalRef != null)
      {
        loc = Location.BEFORE_LOCATION;
      }
    }
    
    // Check for a potential parent node- note the default case here is
    // for the last element.
    String parentRef = attrs.getValue("parent");
    // With no sibling attribute the default is LAST_CHILD, and position="first" switches it to
    // FIRST_CHILD. mIsParentNode stays true for FIRST_CHILD, but addCompletedChild appends
    // directly only for LAST_CHILD, so FIRST_CHILD goes through doc.addNode.
    if (loc == null)
    {
      mIsParentNode = true;
      mRelativeNodeLocalRef = parentRef;
      loc = Location.LAST_CHILD;
      
      // check for first
      String position = attrs.getValue("position");
      if((position != null) && position.equals("first")) {
        loc = Location.FIRST_CHILD;
      }
    }

    // With no usable reference, mRelativeNode and mLocation stay null and no opaque element is
    // created. Children then get the ignore parser, and endElement logs the instruction as
    // invalid.
    if (mRelativeNodeLocalRef == null)
    {
      // No relative node reference was given for the insert event.
      if (willTrace())
      {
        mTraceMsg.append("P:    Encountered invalid relative node reference.").append("\n");
      }
      
      return;
    }

    // Now get the relative model node and store that away as well
    try
    {
      ModelDocument doc = getModelDocument(parseCtx);
      Traversal nodeTraversal = doc.findNodes(LocalReference.createLocalReference(mRelativeNodeLocalRef));
      // With "after", the last match of the reference is used; otherwise the first match is used.
      if (loc == Location.AFTER_LOCATION)
      {
        Object node = null;
        while (nodeTraversal.hasNext())
        {
          node = nodeTraversal.getNextNode();
        }
        mRelativeNode = (ModelNode) node;
      }
      else if (nodeTraversal.hasNext())
      {
        mRelativeNode = (ModelNode) nodeTraversal.getNextNode();
      }
      // A parent reference that resolves to a non-element is discarded. The event then behaves as
      // if the parent were not found.
      if ((mIsParentNode) && 
          (mRelativeNode != null) &&
          (mRelativeNode.getNodeType() != Node.ELEMENT_NODE))
      {
        // A parent reference that does not resolve to an element is
        // treated as not found.
        mRelativeNode = null;
      }
      
      // When the sibling node is not found, fall back to the parent node;
      // this insertion then becomes a semi-opaque event.
      if (!mIsParentNode && mRelativeNode == null && parentRef != null) {
        nodeTraversal = doc.findNodes(LocalReference.createLocalReference(parentRef));
        if (nodeTraversal.hasNext())
        {
          mRelativeNode = (ModelNode) nodeTraversal.getNextNode();
          if (mRelativeNode != null) {
            mReferencedOpaqueRelation = loc;
            mReferencedOpaqueNodeLocalReference = mRelativeNodeLocalRef;
            mIsParentNode = true;
            mIsSemiOpaqueEvent = true;
            mRelativeNodeLocalRef = parentRef;
            loc = Location.LAST_CHILD;
          }
        }
      }
      
      // This is reached only if no ReferenceException occurred. Otherwise mLocation stays null,
      // and mRelativeNode is still null too.
      mLocation = loc;
    }
    catch (ReferenceException ex)
    {
      // The relative node reference could not be resolved.
      if (MDSLogger.willLog(MDSLogLevel.WARNING))
      {
        MDSLogger.log(MDSLogLevel.WARNING, ex.getErrorMsgKey());
      }
    }

    // Create a DOM element to make an opaque event later, when needed.
    if (mRelativeNode == null && isProcessedByTipCustDocBuilder(parseCtx)) {
      mOpaqueElement = createElementForOpaqueEvent(
        parseCtx, namespaceURI, name, qName, attrs);
    }

    if (mRelativeNode == null)
    {
      if (willTrace())
      {
        mTraceMsg.append("P:    Encountered opaque relative node = ").append(mRelativeNodeLocalRef).append("\n");
      }
    }
    else
    {
      if (mIsSemiOpaqueEvent) {
        if (willTrace()) {
          String referencedOpaqueRelation = "after";
          if (mReferencedOpaqueRelation == Location.BEFORE_LOCATION) { 
            referencedOpaqueRelation = "before";
          }
          mTraceMsg.append("P:    Semi-opaque InsertEvent").append("\n");
          mTraceMsg.append("P:    Opaque relative node reference = ").append(mReferencedOpaqueNodeLocalReference).append("\n");
          mTraceMsg.append("P:    Chosen opaque relationship = ").append(referencedOpaqueRelation).append("\n");
        }
      } else {
        if (willTrace())
        {
          String referencedNodeRelation = "after";
          if (mLocation == Location.BEFORE_LOCATION)
          {
            referencedNodeRelation = "before";
          }
          if (mIsParentNode)
          {
            referencedNodeRelation = "parent";
          }
          mTraceMsg.append("P:    Relative node reference = ").append(mRelativeNodeLocalRef).append("\n");
          mTraceMsg.append("P:    Chosen relationship = ").append(referencedNodeRelation).append("\n");
        }
      }
    }
  }



  /**
   * The trace buffer exists only if tracing was on at construction. Every use is guarded by
   * willTrace(), so tracing must not turn on while this parser is in use.
   */
  InsertCustNodeParser()
  {
    if (willTrace())
    {
      mTraceMsg = new StringBuffer(300);
    }
  }


  @Override
  NodeParser getChildParser(String namespace, String localName)
  {
    // Unresolved events take opaque children under the tip customization builder and are otherwise
    // ignored.
    if (mRelativeNode == null)
    {
      // Opaque event handling when tip-aware loading. 
      if (mOpaqueElement != null) {
        return new OpaqueChildCustNodeParser();
      }

      // Nothing valid should be done for a child of these particular
      // opaque insert custnodes.
      return getIgnoreParser();
    }

    // Each child parser gets the relative node as it stands when that child starts. After an
    // "after" insertion this is the previously inserted child.
    return new InsertOrReplaceParser(mRelativeNode, mIsParentNode);
  }


 /** 
  * This method is called when the parsing on a node has been completed,
  * and the parsing operation needs an object for this node.
  *
  * @param  parseCtx An object containing the context of the parsing
  *                  operation.
  * @param  namespaceURI the namespace of this node
  * @param  name the local name of this node
  * @param  qName the tag name for this node
  *
  * @return an object, or <tt>'null'</tt>
  *
  * @throws SAXParseException 
  *
  */
  @Override
  public Object endElement(ParseContext parseCtx,
                           String       namespaceURI,
                           String       name,
                           String       qName)
         throws SAXParseException
  {
    Object obj = super.endElement(parseCtx,
                                  namespaceURI,
                                  name,
                                  qName);
    getMDSContext(parseCtx).setProperty(MDocument.INSERTED_SUB_TREE, null);
    // An unresolved instruction dispatches its collected opaque element, if any, and is always
    // logged as invalid.
    if (mRelativeNode == null)
    {
      // Dispatch the opaque event generated when tip-aware loading. 
      if (isProcessedByTipCustDocBuilder(parseCtx) && 
          mOpaqueElement != null) {
        dispatchOpaqueEvent(parseCtx, mOpaqueElement);
      }
  
      logInvalidCustInstructionInfo(parseCtx, mRelativeNodeLocalRef, EventType.INSERT_EVENT);
    }

    // Semi-opaque event handling when the sibling node reference was not
    // found: mark the previous insert event as semi-opaque.
    if (mIsSemiOpaqueEvent && mChildObjectForSemiOpaque != null) {
      if (isProcessedByTipCustDocBuilder(parseCtx)) {
        String referencedOpaqueRelation = "after";
        if (mReferencedOpaqueRelation == Location.BEFORE_LOCATION) { 
          referencedOpaqueRelation = "before";
        }
        MakePreviousInsertEventSemiOpaque event = 
          new MakePreviousInsertEventSemiOpaque((ImmutableModelNode)mChildObjectForSemiOpaque,
                                                referencedOpaqueRelation, 
                                                mReferencedOpaqueNodeLocalReference);
        makePreviousInsertEventSemiOpaque(parseCtx, event);
      }
    
      logInvalidCustInstructionInfoOfSemiOpaqueEvent(parseCtx, mReferencedOpaqueNodeLocalReference, EventType.INSERT_EVENT);
    }
    
    if (willTrace())
    {
      logTraceInfo(mTraceMsg.toString());
    }

    return obj;
  }


 /** The relative node referred to in the relationship */
  private ModelNode     mRelativeNode;

 /** The relative node reference as found in the manifest */
  private String        mRelativeNodeLocalRef;

 /** The location of the insertion relative to the relative node */
  private Location mLocation;

 /** Opaque DOM element representing this event */
  private Element mOpaqueElement;

 /** This flag indicates whether we should create a parent insert
     event with the relationship location set to last child */
  private boolean mIsParentNode;

 /** Location of opaque relation (before or after) */
  private Location mReferencedOpaqueRelation;

 /** The opaque relative node reference as found in the manifest */
  private String mReferencedOpaqueNodeLocalReference;
  
 /** The child object stored meaningfully for use by semi-opaque events */
  private Object mChildObjectForSemiOpaque;
    
 /** This flag indicates whether the sibling reference was not found and
     the insertion falls back to the parent node */
  private boolean mIsSemiOpaqueEvent;

 /** String buffer for collecting trace information */
  private StringBuffer mTraceMsg;
}
