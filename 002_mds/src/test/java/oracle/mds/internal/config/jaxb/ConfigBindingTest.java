/*
 * Checks that the JAXB bindings built from the object factory read a type-definitions element into
 * one mixed list that keeps the document order of its children, and write that list back as the
 * same text. The same marshaller, in fragment mode, then writes an empty configuration root built
 * from factory objects.
 */
package oracle.mds.internal.config.jaxb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

public class ConfigBindingTest
{
  /**
   * Namespace of every element in the test text; the marshalled output repeats it as the default
   * namespace.
   */
  private static final String NS = "http://xmlns.oracle.com/mds/config";

  @Test
  public void typeDefinitionsKeepDocumentOrderAndMarshalBack() throws Exception
  {
    JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
    // The url element appears first and last, so reading the children into per-name lists would
    // change the order checked below.
    String xml = "<type-definitions xmlns='" + NS + "'><url>u</url><mds>m</mds><file>f</file>"
                 + "<classpath>c</classpath><url>u2</url></type-definitions>";
    TypeDefinitionsType defs = context.createUnmarshaller()
      .unmarshal(new StreamSource(new StringReader(xml)), TypeDefinitionsType.class).getValue();

    // All five children carry a string, so each entry is a JAXBElement whose QName local part
    // tells which child it came from.
    List<JAXBElement<String>> entries = defs.getUrlOrMdsOrFile();
    StringBuilder read = new StringBuilder();
    for (JAXBElement<String> entry : entries)
      read.append(entry.getName().getLocalPart()).append('=').append(entry.getValue()).append(' ');
    assertEquals("url=u mds=m file=f classpath=c url=u2 ", read.toString());

    Marshaller marshaller = context.createMarshaller();
    // Fragment mode leaves out the XML declaration, so the output can be compared with the input
    // text directly.
    marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
    StringWriter out = new StringWriter();
    marshaller.marshal(new JAXBElement<>(new QName(NS, "type-definitions"), TypeDefinitionsType.class, defs), out);
    // The marshaller writes attributes in double quotes, so the input's single quotes are swapped
    // before comparing.
    assertEquals(xml.replace('\'', '"'), out.toString());

    ObjectFactory factory = new ObjectFactory();
    out = new StringWriter();
    // An empty config object marshals to a self-closing root element.
    marshaller.marshal(factory.createMdsConfig(factory.createMdsConfigType()), out);
    assertEquals("<mds-config xmlns=\"" + NS + "\"/>", out.toString());
  }
}
