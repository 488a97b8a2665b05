/*
 * The only root element in this package, so a JAXBContext can unmarshal a standalone
 * repository-instance document straight into it. Attributes give its name and repository
 * reference, while nested elements give parameter values and provider instances, all kept as
 * strings.
 */
package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** A configured repository: its definition, parameter values and providers (root element repository-instance). */
@XmlRootElement(name = "repository-instance")
public class RepositoryInstance {

    @XmlAttribute(name = "name")
    protected String name;
    /**
     * A name given as text; nothing here resolves it to a repository definition.
     */
    @XmlAttribute(name = "repository")
    protected String repository;
    @XmlElement(name = "parameters")
    protected Parameters parameters;
    /**
     * One entry per provider-instance element, in document order, and empty when there are none.
     */
    @XmlElement(name = "provider-instance")
    protected List<ProviderInstanceType> providerInstance = new ArrayList<ProviderInstanceType>();

    /** The parameter values. */
    @XmlType(name = "")
    public static class Parameters {

        /**
         * Starts empty, one entry per parameter element.
         */
        @XmlElement(name = "parameter")
        protected List<Parameter> parameter = new ArrayList<Parameter>();

        /** A named parameter value. */
        @XmlType(name = "")
        public static class Parameter {

            @XmlAttribute(name = "name")
            protected String name;
            /**
             * The element's text content, unparsed.
             */
            @XmlValue
            protected String value;
        }
    }
}
