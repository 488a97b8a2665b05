/*
 * Builds the JAXB objects for the kernel event-handler schema. It has two kinds of factory method.
 * Plain create methods return empty handler beans. Wrapper methods put a bean inside a JAXBElement
 * that carries one of eleven element names, scoped to Eventhandlers. Several element names share
 * one bean type, so code that reads the Eventhandlers list must check each element's QName, not
 * its value class, to tell a handler's role.
 */
package oracle.iam.kernel.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The XmlRegistry annotation makes JAXB read this class's XmlElementDecl methods when it builds a
 * context for the package, so the element references in Eventhandlers can be resolved.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the shared kernel namespace with one element name from the XmlElementRefs
     * on Eventhandlers, and the wrapper methods below reuse them. A name here has to match that
     * annotation exactly, or the element will not map when unmarshalled or marshalled.
     */
    private final static QName _EventhandlersPreviewHandler_QNAME            = new QName("http://www.oracle.com/schema/oim/platform/kernel", "preview-handler");
    private final static QName _EventhandlersChangeFailed_QNAME              = new QName("http://www.oracle.com/schema/oim/platform/kernel", "change-failed");
    private final static QName _EventhandlersPostprocessHandler_QNAME        = new QName("http://www.oracle.com/schema/oim/platform/kernel", "postprocess-handler");
    private final static QName _EventhandlersValidationHandler_QNAME         = new QName("http://www.oracle.com/schema/oim/platform/kernel", "validation-handler");
    private final static QName _EventhandlersPreprocessHandler_QNAME         = new QName("http://www.oracle.com/schema/oim/platform/kernel", "preprocess-handler");
    private final static QName _EventhandlersCompensateHandler_QNAME         = new QName("http://www.oracle.com/schema/oim/platform/kernel", "compensate-handler");
    private final static QName _EventhandlersOutOfBandHandler_QNAME          = new QName("http://www.oracle.com/schema/oim/platform/kernel", "out-of-band-handler");
    private final static QName _EventhandlersFailedHandler_QNAME             = new QName("http://www.oracle.com/schema/oim/platform/kernel", "failed-handler");
    private final static QName _EventhandlersStartCompensation_QNAME         = new QName("http://www.oracle.com/schema/oim/platform/kernel", "start-compensation");
    private final static QName _EventhandlersActionHandler_QNAME             = new QName("http://www.oracle.com/schema/oim/platform/kernel", "action-handler");
    private final static QName _EventhandlersFinalizationHandler_QNAME       = new QName("http://www.oracle.com/schema/oim/platform/kernel", "finalization-handler");


    /**
     * JAXB needs a public no-argument constructor to create the registry reflectively.
     */
    public ObjectFactory() {
    }


    /**
     * The plain create methods give a new empty bean with no element name. To add one to the
     * Eventhandlers list, the caller must pass it through the matching wrapper method below.
     */
    public EventHandlerTypeWithSyncTrue createEventHandlerTypeWithSyncTrue() {
        return new EventHandlerTypeWithSyncTrue();
    }

    public FailedEventHandlerType createFailedEventHandlerType() {
        return new FailedEventHandlerType();
    }

    public EventHandlerType createEventHandlerType() {
        return new EventHandlerType();
    }

    public Eventhandlers createEventhandlers() {
        return new Eventhandlers();
    }

    public EventHandlerTypeWithSync createEventHandlerTypeWithSync() {
        return new EventHandlerTypeWithSync();
    }

    public EventHandlerWithSyncTxStageType createEventHandlerWithSyncTxStageType() {
        return new EventHandlerWithSyncTxStageType();
    }

    public EventHandlerWithTxStageType createEventHandlerWithTxStageType() {
        return new EventHandlerWithTxStageType();
    }

    public EventHandlerWithTxType createEventHandlerWithTxType() {
        return new EventHandlerWithTxType();
    }


    /**
     * The scope on Eventhandlers limits this declaration to children of the eventhandlers element.
     * Only the element name tells preview-handler apart from validation-handler, because both wrap
     * EventHandlerTypeWithSyncTrue.
     */
    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "preview-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerTypeWithSyncTrue> createEventhandlersPreviewHandler(EventHandlerTypeWithSyncTrue value) {
        // The arguments are element name, declared type, scope and value. An unmarshalled
        // preview-handler comes back with getName() equal to this QName.
        return new JAXBElement<EventHandlerTypeWithSyncTrue>(_EventhandlersPreviewHandler_QNAME, EventHandlerTypeWithSyncTrue.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "change-failed", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerTypeWithSync> createEventhandlersChangeFailed(EventHandlerTypeWithSync value) {
        // change-failed is the only element here that takes EventHandlerTypeWithSync rather than
        // the SyncTrue variant.
        return new JAXBElement<EventHandlerTypeWithSync>(_EventhandlersChangeFailed_QNAME, EventHandlerTypeWithSync.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "postprocess-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithSyncTxStageType> createEventhandlersPostprocessHandler(EventHandlerWithSyncTxStageType value) {
        // postprocess-handler, preprocess-handler and action-handler all wrap
        // EventHandlerWithSyncTxStageType, so the QName alone tells these three stages apart.
        return new JAXBElement<EventHandlerWithSyncTxStageType>(_EventhandlersPostprocessHandler_QNAME, EventHandlerWithSyncTxStageType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "validation-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerTypeWithSyncTrue> createEventhandlersValidationHandler(EventHandlerTypeWithSyncTrue value) {
        // This uses the same value type as preview-handler but a different QName, so both marshal
        // to different tags.
        return new JAXBElement<EventHandlerTypeWithSyncTrue>(_EventhandlersValidationHandler_QNAME, EventHandlerTypeWithSyncTrue.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "preprocess-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithSyncTxStageType> createEventhandlersPreprocessHandler(EventHandlerWithSyncTxStageType value) {
        return new JAXBElement<EventHandlerWithSyncTxStageType>(_EventhandlersPreprocessHandler_QNAME, EventHandlerWithSyncTxStageType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "compensate-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithTxType> createEventhandlersCompensateHandler(EventHandlerWithTxType value) {
        // compensate-handler, start-compensation and finalization-handler all share
        // EventHandlerWithTxType.
        return new JAXBElement<EventHandlerWithTxType>(_EventhandlersCompensateHandler_QNAME, EventHandlerWithTxType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "out-of-band-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithTxStageType> createEventhandlersOutOfBandHandler(EventHandlerWithTxStageType value) {
        // out-of-band-handler is the only element declared with EventHandlerWithTxStageType.
        return new JAXBElement<EventHandlerWithTxStageType>(_EventhandlersOutOfBandHandler_QNAME, EventHandlerWithTxStageType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "failed-handler", scope = Eventhandlers.class)
    public JAXBElement<FailedEventHandlerType> createEventhandlersFailedHandler(FailedEventHandlerType value) {
        // failed-handler is the only element that carries FailedEventHandlerType.
        return new JAXBElement<FailedEventHandlerType>(_EventhandlersFailedHandler_QNAME, FailedEventHandlerType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "start-compensation", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithTxType> createEventhandlersStartCompensation(EventHandlerWithTxType value) {
        // The declared type matches compensate-handler's, so this element keeps its role only
        // through its QName.
        return new JAXBElement<EventHandlerWithTxType>(_EventhandlersStartCompensation_QNAME, EventHandlerWithTxType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "action-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithSyncTxStageType> createEventhandlersActionHandler(EventHandlerWithSyncTxStageType value) {
        return new JAXBElement<EventHandlerWithSyncTxStageType>(_EventhandlersActionHandler_QNAME, EventHandlerWithSyncTxStageType.class, Eventhandlers.class, value);
    }

    @XmlElementDecl(namespace = "http://www.oracle.com/schema/oim/platform/kernel", name = "finalization-handler", scope = Eventhandlers.class)
    public JAXBElement<EventHandlerWithTxType> createEventhandlersFinalizationHandler(EventHandlerWithTxType value) {
        // This is the last of the eleven wrappers, one for each QName constant above, and it
        // matches the eleventh reference on Eventhandlers.
        return new JAXBElement<EventHandlerWithTxType>(_EventhandlersFinalizationHandler_QNAME, EventHandlerWithTxType.class, Eventhandlers.class, value);
    }

}
