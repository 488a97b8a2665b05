package oracle.iam.connectormgmt.jaxb;

import javax.xml.bind.annotation.XmlType;

/** A copy of files from a source to a destination. */
@XmlType(name = "tFilecopy", propOrder = {"source", "destination"})
public class TFilecopy {

    protected TSource source;
    protected TDestination destination;
}
