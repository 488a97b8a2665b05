/*
 * Checks XMLUtils.compareXMLFiles on two small files: which parts its tag, attribute and XPath
 * lists hide, how many differences it counts, the diff file it writes beside the source file, and
 * -1 for input that does not parse.
 */
package oracle.iam.oimupgrade.onehop.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLUtilsTest {

	@TempDir
	Path work;

	@Test
	void skipsWhiteListedTagsAndAttributesAndExcludedXPaths() throws Exception {
		Path src = write("src", "<c v=\"1\"><skip>1</skip><p when=\"1\" n=\"1\"/><p n=\"1\"/><q>x</q></c>");
		Path trgt = write("trgt", "<c v=\"1\"><skip>2</skip><p when=\"2\" n=\"2\"/><p n=\"2\"/></c>");
		XMLUtils utils = new XMLUtils();
		utils.setTagWhiteList(Arrays.asList("skip"));
		utils.setAttWhiteList(Arrays.asList("when"));
		utils.setExcludeAbsoluteXPATHList(Arrays.asList("/c/p/@n", "/c[1]/q[1]"));
		// With skip, when, every n of p and the first q excluded, nothing left differs.
		assertEquals(0, utils.compareXMLFiles(src.toString(), trgt.toString()));

		utils.setExcludeAbsoluteXPATHList(Arrays.asList("/c[1]/p[1]"));
		// Excluding only the first p brings back the second p's n and the q that the target lacks:
		// two differences, written as path: source | target.
		assertEquals(2, utils.compareXMLFiles(src.toString(), trgt.toString()));
		assertEquals("/c[1]/p[2]/@n: 1 | 2\n/c[1]/q[1]: only in source\n",
				new String(Files.readAllBytes(work.resolve("src/c.xml_c.xml.diff")), StandardCharsets.UTF_8));
	}

	@Test
	void countsMinusOneForAFileThatDoesNotParse() throws Exception {
		// The unclosed <c> fails to parse and gives -1 rather than an exception.
		assertEquals(-1, new XMLUtils().compareXMLFiles(write("src", "<c>").toString(), write("trgt", "<c/>").toString()));
	}

	private Path write(String dir, String xml) throws Exception {
		Path p = Files.createDirectories(work.resolve(dir)).resolve("c.xml");
		Files.write(p, xml.getBytes(StandardCharsets.UTF_8));
		return p;
	}
}
