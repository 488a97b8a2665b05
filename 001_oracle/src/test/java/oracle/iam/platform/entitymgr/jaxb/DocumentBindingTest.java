/*
 * Checks that each XML document survives a round trip: it is unmarshalled with a JAXBContext built
 * from an ObjectFactory, marshalled back, and compared as text with the input. Entity definitions
 * and repository instances use the entity namespace, while the connector document has none.
 * Because the comparison is textual, element order, attribute quoting and spacing in the inputs
 * must match the marshaller's output exactly.
 */
package oracle.iam.platform.entitymgr.jaxb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.jupiter.api.Test;

/** Entity and connector documents unmarshal through their factories' contexts and marshal back unchanged. */
class DocumentBindingTest {

    @Test
    void entityDocumentsRoundTrip() throws Exception {
        // Only the root element gets the declaration; child elements pick it up as the default
        // namespace.
        String ns = " xmlns=\"http://www.oracle.com/schema/oim/entity\"";
        assertRoundTrip(ObjectFactory.class, "<entity-definition name=\"User\"" + ns + ">"
                + "<entity-type>User</entity-type>"
                + "<entity-attributes><attribute name=\"usr_login\"><type>string</type>"
                + "<metadata-attachment><metadata name=\"searchable\">true</metadata></metadata-attachment>"
                + "</attribute></entity-attributes>"
                + "<child-entities><child-entity name=\"accounts\" entity=\"Account\"/></child-entities>"
                + "<control-attributes><attribute name=\"audit\">on</attribute></control-attributes>"
                + "<target-fields><field name=\"USR_LOGIN\"><type>varchar</type></field></target-fields>"
                + "<attribute-maps><attribute-map><entity-attribute>usr_login</entity-attribute>"
                + "<target-field>USR_LOGIN</target-field></attribute-map></attribute-maps>"
                + "</entity-definition>");
        assertRoundTrip(ObjectFactory.class, "<repository-instance name=\"oim\" repository=\"db\"" + ns + ">"
                + "<parameters><parameter name=\"datasource\">jdbc/operationsDB</parameter></parameters>"
                + "<provider-instance name=\"usr\" provider=\"db-provider\"><parameters>"
                + "<parameter name=\"table\">USR</parameter></parameters></provider-instance>"
                + "</repository-instance>");
    }

    @Test
    void connectorDocumentRoundTrips() throws Exception {
        // The name is fully qualified because the plain ObjectFactory in this test already refers
        // to the entitymgr.jaxb factory in the same package.
        assertRoundTrip(oracle.iam.connectormgmt.jaxb.ObjectFactory.class, "<connector>"
                + "<connector-name>AD User</connector-name><connector-version>11.1.1.5</connector-version>"
                + "<dependency-connector><dependency-connector-name>Base</dependency-connector-name>"
                + "<dependency-connector-version>1.0</dependency-connector-version></dependency-connector>"
                + "<pre-Install><title>Before</title><step>Stop the server</step><filecopy>"
                + "<source><file>lib/ad.jar</file></source><destination><file>ConnectorDefaultDirectory</file></destination>"
                + "</filecopy></pre-Install>"
                + "<configuration><title>After</title><step>Create the IT resource</step></configuration>"
                + "</connector>");
    }

    private static void assertRoundTrip(Class<?> factory, String document) throws Exception {
        // newInstance(Class...) builds the context from the factory class and the classes it
        // references.
        JAXBContext context = JAXBContext.newInstance(factory);
        Object read = context.createUnmarshaller().unmarshal(new StringReader(document));
        Marshaller marshaller = context.createMarshaller();
        // JAXB_FRAGMENT leaves out the XML declaration, so the output starts at the root element
        // just as the input does.
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        StringWriter written = new StringWriter();
        marshaller.marshal(read, written);
        // Removing empty default-namespace declarations covers no-namespace elements that the
        // marshaller may annotate. Any other difference fails the test.
        assertEquals(document, written.toString().replace(" xmlns=\"\"", ""));
    }
}
