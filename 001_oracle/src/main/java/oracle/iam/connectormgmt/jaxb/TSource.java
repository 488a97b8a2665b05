/*
 * JAXB binding of a source element: its repeated file children, in document order.
 */
package oracle.iam.connectormgmt.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/** The files to copy. */
@XmlType(name = "tSource")
public class TSource {

    protected List<String> file = new ArrayList<String>();
}
