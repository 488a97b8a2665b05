package oracle.iam.oimupgrade.onehop.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML diff of the configuration comparator: elements, attributes and text of two documents, child
 * elements paired by tag name and position. Tags of the tag white list, attributes of the attribute
 * white list and nodes whose absolute XPath is excluded are skipped. An absolute XPath is written
 * /root[1]/child[2] (or without positions, /root/child, for every position), /@name for an attribute.
 */
public class XMLUtils {

	private List<String> attWhiteList = new ArrayList<String>();
	private List<String> tagWhiteList = new ArrayList<String>();
	private List<String> excludeAbsoluteXPATHList = new ArrayList<String>();

	public List<String> getAttWhiteList() {
		return attWhiteList;
	}

	public void setAttWhiteList(List<String> attWhiteList) {
		this.attWhiteList = attWhiteList;
	}

	public List<String> getTagWhiteList() {
		return tagWhiteList;
	}

	public void setTagWhiteList(List<String> tagWhiteList) {
		this.tagWhiteList = tagWhiteList;
	}

	public void setExcludeAbsoluteXPATHList(List<String> excludeAbsoluteXPATHList) {
		this.excludeAbsoluteXPATHList = excludeAbsoluteXPATHList;
	}

	/**
	 * Compares two XML files and writes one line per difference to &lt;folder of src&gt;/&lt;src
	 * name&gt;_&lt;target name&gt;.diff (empty when there is none).
	 * @return the number of differences, or -1 when a file cannot be read or parsed
	 */
	public int compareXMLFiles(String srcPath, String trgtPath) {
		File src = new File(srcPath);
		File diff = new File(src.getParentFile(), src.getName() + "_" + new File(trgtPath).getName() + ".diff");
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			Element source = factory.newDocumentBuilder().parse(src).getDocumentElement();
			Element target = factory.newDocumentBuilder().parse(new File(trgtPath)).getDocumentElement();
			List<String> differences = new ArrayList<String>();
			if (!source.getTagName().equals(target.getTagName())) {
				differences.add("/: root " + source.getTagName() + " | " + target.getTagName());
			} else if (!tagWhiteList.contains(source.getTagName())) {
				compare(source, target, "/" + source.getTagName() + "[1]", differences);
			}
			Files.write(diff.toPath(), differences, StandardCharsets.UTF_8);
			return differences.size();
		} catch (Exception e) {
			return -1;
		}
	}

	private void compare(Element source, Element target, String path, List<String> differences) {
		if (excluded(path)) {
			return;
		}
		TreeSet<String> attributes = new TreeSet<String>();
		attributes.addAll(attributeNames(source));
		attributes.addAll(attributeNames(target));
		for (String name : attributes) {
			String sourceValue = source.hasAttribute(name) ? source.getAttribute(name) : null;
			String targetValue = target.hasAttribute(name) ? target.getAttribute(name) : null;
			if (!attWhiteList.contains(name) && !excluded(path + "/@" + name)
					&& !Objects.equals(sourceValue, targetValue)) {
				differences.add(path + "/@" + name + ": " + sourceValue + " | " + targetValue);
			}
		}
		String sourceText = text(source);
		String targetText = text(target);
		if (!sourceText.equals(targetText)) {
			differences.add(path + "/text(): " + sourceText + " | " + targetText);
		}
		Map<String, List<Element>> sourceChildren = children(source);
		Map<String, List<Element>> targetChildren = children(target);
		for (String tag : targetChildren.keySet()) {
			sourceChildren.putIfAbsent(tag, new ArrayList<Element>());
		}
		for (Map.Entry<String, List<Element>> entry : sourceChildren.entrySet()) {
			String tag = entry.getKey();
			List<Element> sourceList = entry.getValue();
			List<Element> targetList = targetChildren.getOrDefault(tag, new ArrayList<Element>());
			for (int i = 0; !tagWhiteList.contains(tag) && i < Math.max(sourceList.size(), targetList.size()); i++) {
				String childPath = path + "/" + tag + "[" + (i + 1) + "]";
				if (i >= targetList.size()) {
					if (!excluded(childPath)) {
						differences.add(childPath + ": only in source");
					}
				} else if (i >= sourceList.size()) {
					if (!excluded(childPath)) {
						differences.add(childPath + ": only in target");
					}
				} else {
					compare(sourceList.get(i), targetList.get(i), childPath, differences);
				}
			}
		}
	}

	private boolean excluded(String path) {
		return excludeAbsoluteXPATHList.contains(path)
				|| excludeAbsoluteXPATHList.contains(path.replaceAll("\\[\\d+\\]", ""));
	}

	private static List<String> attributeNames(Element element) {
		List<String> names = new ArrayList<String>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			names.add(attributes.item(i).getNodeName());
		}
		return names;
	}

	/** The element's own text (its text and CDATA children), trimmed. */
	private static String text(Element element) {
		StringBuilder text = new StringBuilder();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		return text.toString().trim();
	}

	/** The child elements by tag name, in document order. */
	private static Map<String, List<Element>> children(Element element) {
		Map<String, List<Element>> children = new LinkedHashMap<String, List<Element>>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				Element child = (Element) nodes.item(i);
				children.computeIfAbsent(child.getTagName(), k -> new ArrayList<Element>()).add(child);
			}
		}
		return children;
	}
}
