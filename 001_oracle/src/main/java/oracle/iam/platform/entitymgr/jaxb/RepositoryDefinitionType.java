package oracle.iam.platform.entitymgr.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A kind of repository and the parameters it takes. */
public class RepositoryDefinitionType {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlElement(name = "parameters")
    protected Parameters parameters;

    /** The parameters the repository takes. */
    @XmlType(name = "")
    public static class Parameters {

        @XmlElement(name = "parameter")
        protected List<ParameterDefinitionType> parameter = new ArrayList<ParameterDefinitionType>();
    }
}
