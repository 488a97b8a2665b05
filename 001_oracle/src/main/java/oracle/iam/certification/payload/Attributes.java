/*
 * JAXB bean of the certification payload's attributes element. Field access marshals the private
 * fields, not the setters, under their field names and in the propOrder given. The package's
 * XmlSchema puts every element in the flexible certification namespace, qualified. The only
 * accessors are the setters and the attr getter.
 */
package oracle.iam.certification.payload;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The certification's phase, reviewer type, dates and state, and its custom attributes (attr).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "currentPhase", "totalPhases", "incremental", "reviewerType", "startDate", "endDate",
        "state", "attr" })
public class Attributes {

    // Phase counts and the incremental flag are plain text; any field left null is omitted from
    // the marshalled XML.
    private String currentPhase;
    private String totalPhases;
    private String incremental;
    private String reviewerType;
    // Both calendars are declared as xs:dateTime and written in the calendar's lexical form.
    @XmlSchemaType(name = "dateTime")
    private XMLGregorianCalendar startDate;
    @XmlSchemaType(name = "dateTime")
    private XMLGregorianCalendar endDate;
    private String state;
    private List<DetailType> attr;

    public void setCurrentPhase(String currentPhase) {
        this.currentPhase = currentPhase;
    }

    public void setTotalPhases(String totalPhases) {
        this.totalPhases = totalPhases;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public void setReviewerType(String reviewerType) {
        this.reviewerType = reviewerType;
    }

    public void setStartDate(XMLGregorianCalendar startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(XMLGregorianCalendar endDate) {
        this.endDate = endDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** The custom attributes; the list itself, not a copy. */
    public List<DetailType> getAttr() {
        // Created lazily so that callers add entries through the returned list. With no entries
        // added, the empty list writes no attr element.
        if (attr == null) {
            attr = new ArrayList<DetailType>();
        }
        return attr;
    }
}
