package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** A data provider: its type and the parameters it takes. */
public class ProviderDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlElement(name = "type")
    protected Type type;
    @XmlElement(name = "parameters")
    protected Parameters parameters;

    /** The provider class. */
    @XmlType(name = "")
    public static class Type {

        @XmlValue
        protected String value;
    }

    /** The parameters the provider takes. */
    @XmlType(name = "")
    public static class Parameters {

        @XmlElement(name = "parameter")
        protected List<ParameterDefinitionType> parameter = new ArrayList<ParameterDefinitionType>();
    }
}
