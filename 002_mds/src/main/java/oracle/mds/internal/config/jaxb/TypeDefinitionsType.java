/*
 * Same shape as StandaloneDefinitionsType but bound to type-definitions-type; its entries come
 * from the TypeDefinitionsType-scoped url, mds, file and classpath creators in ObjectFactory.
 */
package oracle.mds.internal.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "type-definitions-type", propOrder = {"urlOrMdsOrFile"})
public class TypeDefinitionsType {
    // The references are listed in a different order than in the standalone type, but list order
    // follows the XML document and not the order of this annotation.
    @XmlElementRefs({@XmlElementRef(name = "mds", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class), @XmlElementRef(name = "file", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class), @XmlElementRef(name = "classpath", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class), @XmlElementRef(name = "url", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class)})
    protected List<JAXBElement<String>> urlOrMdsOrFile;

    public List<JAXBElement<String>> getUrlOrMdsOrFile() {
        // When the definitions element has no children the field stays null until this first call,
        // which then returns an empty list that later additions go into.
        if (this.urlOrMdsOrFile == null) {
            this.urlOrMdsOrFile = new ArrayList();
        }
        return this.urlOrMdsOrFile;
    }
}
