/**
 * Puts this package's JAXB types in the kernel namespace, with elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.oracle.com/schema/oim/platform/kernel", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.iam.kernel.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
