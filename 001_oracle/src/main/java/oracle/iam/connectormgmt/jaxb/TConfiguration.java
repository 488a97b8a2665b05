package oracle.iam.connectormgmt.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/** The configuration after the install: a title and the steps to follow. */
@XmlType(name = "tConfiguration", propOrder = {"title", "step"})
public class TConfiguration {

    protected TTitle title;
    protected List<String> step = new ArrayList<String>();
}
