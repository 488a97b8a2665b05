package oracle.iam.connectormgmt.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/** Where the files are copied to. */
@XmlType(name = "tDestination")
public class TDestination {

    protected List<String> file = new ArrayList<String>();
}
