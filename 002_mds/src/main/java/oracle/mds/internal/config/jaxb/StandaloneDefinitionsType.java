/*
 * Holds an ordered mix of url, mds, file and classpath entries; each entry is a JAXBElement whose
 * name gives its kind and whose String value is the element's text, bound through the
 * StandaloneDefinitionsType-scoped declarations in ObjectFactory.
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
@XmlType(name = "standalone-definitions-type", propOrder = {"urlOrMdsOrFile"})
public class StandaloneDefinitionsType {
    // The element references let one list keep all four kinds in document order; for example, a
    // url a followed by a file b reads as two entries, named url and then file.
    @XmlElementRefs({@XmlElementRef(name = "mds", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class), @XmlElementRef(name = "classpath", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class), @XmlElementRef(name = "url", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class), @XmlElementRef(name = "file", namespace = "http://xmlns.oracle.com/mds/config", type = JAXBElement.class)})
    protected List<JAXBElement<String>> urlOrMdsOrFile;

    public List<JAXBElement<String>> getUrlOrMdsOrFile() {
        // The list is created lazily, so this getter never returns null; there is no setter, so
        // callers add or remove entries through the returned live list.
        if (this.urlOrMdsOrFile == null) {
            this.urlOrMdsOrFile = new ArrayList();
        }
        return this.urlOrMdsOrFile;
    }
}
