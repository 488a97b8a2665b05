/*
 * JAXB binding read by field access; the name and base type come from attributes, and the
 * parameters come from a nested element with one child per value.
 */
package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** A data type derived from a base type by parameters. */
public class DerivedDatatypeDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    /**
     * Holds the base type's name as text; nothing here looks it up or checks it.
     */
    @XmlAttribute(name = "base-type")
    protected String baseType;
    @XmlElement(name = "parameters")
    protected Parameters parameters;

    /** The parameter values. */
    @XmlType(name = "")
    public static class Parameters {

        /**
         * Starts empty and fills in document order, one entry per parameter element.
         */
        @XmlElement(name = "parameter")
        protected List<Parameter> parameter = new ArrayList<Parameter>();

        /** A named parameter value. */
        @XmlType(name = "")
        public static class Parameter {

            @XmlAttribute(name = "name")
            protected String name;
            /**
             * The element's text stays an unparsed string; any conversion is up to the code that
             * reads it.
             */
            @XmlValue
            protected String value;
        }
    }
}
