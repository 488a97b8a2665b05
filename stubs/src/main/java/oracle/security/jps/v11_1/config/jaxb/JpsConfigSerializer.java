/*
 * Stand-in for the security platform's jps-config.xml reader and writer. The file's namespace is
 * dropped while reading and put back on every element when writing, so files with or without it
 * round-trip; unmodelled content is kept by the model classes.
 */
package oracle.security.jps.v11_1.config.jaxb;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JpsConfigSerializer {

	private static JAXBContext context() throws JAXBException {
		return JAXBContext.newInstance(JpsConfig.class);
	}

	public JpsConfig unmarshall(String file) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new File(file));
		Element root = doc.getDocumentElement();
		String namespace = root.getNamespaceURI();
		root.removeAttribute("xmlns");
		rename(doc, root, namespace, null);
		JpsConfig config = (JpsConfig) context().createUnmarshaller().unmarshal(doc);
		config.namespace = namespace;
		return config;
	}

	public void marshall(JpsConfig config, String file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		context().createMarshaller().marshal(config, doc);
		if (config.namespace != null) {
			rename(doc, doc.getDocumentElement(), null, config.namespace);
			doc.getDocumentElement().setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", config.namespace);
		}
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
		t.transform(new DOMSource(doc), new StreamResult(new File(file)));
	}

	/** Moves the elements in namespace {@code from} to {@code to}; drops whitespace-only text. */
	private static void rename(Document doc, Node node, String from, String to) {
		for (Node child = node.getFirstChild(); child != null;) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
				node.removeChild(child);
			} else if (child.getNodeType() == Node.ELEMENT_NODE) {
				rename(doc, child, from, to);
			}
			child = next;
		}
		if (node.getNodeType() == Node.ELEMENT_NODE && java.util.Objects.equals(node.getNamespaceURI(), from)) {
			doc.renameNode(node, to, node.getLocalName() == null ? node.getNodeName() : node.getLocalName());
		}
	}
}
