package oracle.iam.kernel.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}preview-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}postprocess-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}compensate-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}failed-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}preprocess-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}validation-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}change-failed"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}start-compensation"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}action-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}finalization-handler"/>
 *         &lt;element ref="{http://www.oracle.com/schema/oim/platform/kernel}out-of-band-handler"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "previewHandlerOrValidationHandlerOrCompensateHandler")
@XmlRootElement(name = "eventhandlers")
public class Eventhandlers {

    @XmlElementRefs({ @XmlElementRef(name = "preview-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "postprocess-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "compensate-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "failed-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "preprocess-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "validation-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "change-failed", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "start-compensation", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "action-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "finalization-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class),
                      @XmlElementRef(name = "out-of-band-handler", namespace = "http://www.oracle.com/schema/oim/platform/kernel", type = JAXBElement.class) })
    protected List<JAXBElement<? extends EventHandlerType>> previewHandlerOrValidationHandlerOrCompensateHandler;


    /**
     * Gets the value of the previewHandlerOrValidationHandlerOrCompensateHandler property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore
     * any modification you make to the returned list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method for the previewHandlerOrValidationHandlerOrCompensateHandler property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPreviewHandlerOrValidationHandlerOrCompensateHandler().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link EventHandlerTypeWithSyncTrue }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerWithSyncTxStageType }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerWithTxType }{@code >}
     * {@link JAXBElement }{@code <}{@link FailedEventHandlerType }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerTypeWithSyncTrue }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerTypeWithSync }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerWithTxType }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerWithSyncTxStageType }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerWithSyncTxStageType }{@code >}
     * {@link JAXBElement }{@code <}{@link EventHandlerWithTxStageType }{@code >}
     *
     *
     */
    public List<JAXBElement<? extends EventHandlerType>> getPreviewHandlerOrValidationHandlerOrCompensateHandler() {
        // With field access, JAXB writes this field directly and never goes through this getter.
        // The field therefore stays null for an instance built with new, or for an eventhandlers
        // element with no children. Creating the list here means callers always get a list, which
        // is empty in those cases.
        if (previewHandlerOrValidationHandlerOrCompensateHandler == null) {
            previewHandlerOrValidationHandlerOrCompensateHandler = new ArrayList<JAXBElement<? extends EventHandlerType>>();
        }
        // The live list is returned, not a copy. Since there is no setter, changing the returned
        // list is the only way to alter the handlers, and those changes appear when the object is
        // marshalled.
        return this.previewHandlerOrValidationHandlerOrCompensateHandler;
    }


}
