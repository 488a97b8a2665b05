package oracle.iam.connectormgmt.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/** What to do before the install: a title, the steps to follow and the files to copy. */
@XmlType(name = "tPreInstall", propOrder = {"title", "step", "filecopy"})
public class TPreInstall {

    protected TTitle title;
    protected List<String> step = new ArrayList<String>();
    protected List<TFilecopy> filecopy = new ArrayList<TFilecopy>();
}
