/*
 * Binds a list of Property entries by field access; the getter creates the list on first use.
 */
package oracle.iam.platform.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Properties {

    protected List<Property> property;

    public List<Property> getProperty() {
        // The field starts null, so without this a document with no property elements would hand
        // callers null.
        if (property == null) {
            property = new ArrayList<Property>();
        }
        return property;
    }
}
