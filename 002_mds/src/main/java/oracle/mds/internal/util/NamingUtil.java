package oracle.mds.internal.util;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.sandbox.SandboxUtils;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.MOName;
import oracle.mds.naming.ReferenceException;

/**
 * Helpers for resource names: joining, relative paths and the characters of a name part.
 */
public final class NamingUtil
{
  /** Characters that may not occur in a part of a name. */
  private static final String INVALID_CHARACTERS = "\\/:*?\"<>|";

  private NamingUtil()
  {
  }

  /**
   * Joins a package and a name with one "/" and resolves "." and ".." parts, e.g.
   * ("/a/b/../c", "x.xml") gives "/a/c/x.xml". A ".." that cannot go further up stays.
   */
  public static String getAbsoluteName(String packageName, String name)
  {
    if (StringUtil.isEmptyOrNull(name))
      return packageName;
    if (StringUtil.isEmptyOrNull(packageName))
      return name;
    String joined = packageName.endsWith("/") || name.startsWith("/") ?
      packageName + name : packageName + "/" + name;

    List<String> parts = new ArrayList<String>();
    for (String part : joined.split("/", -1))
    {
      int last = parts.size() - 1;
      if (part.equals(".") && last >= 0)
        continue;
      if (part.equals("..") && last >= 0 && !parts.get(last).equals("..") &&
          !(last == 0 && parts.get(0).length() == 0))
        parts.remove(last);
      else
        parts.add(part);
    }
    return String.join("/", parts);
  }

  /**
   * The local name of the customization document of a metadata object: its local name followed
   * by ".xml", e.g. "page.jsff.xml" for "/a/page.jsff".
   */
  public static String generateCustDocLocalName(MOName moName)
  {
    return moName.getLocalName() + ".xml";
  }

  /**
   * The number of leading "../" steps of a relative path.
   */
  public static int getGoBackSteps(String path)
  {
    int steps = 0;
    for (int i = 0; path.startsWith("../", i); i += 3)
      steps++;
    return steps;
  }

  /**
   * A relative path without its leading "../" and "./" steps.
   */
  public static String getPathPortionFromRelativePath(String path)
  {
    while (path.startsWith("../") || path.startsWith("./"))
      path = path.substring(path.indexOf('/') + 1);
    return path;
  }

  /**
   * Checks one part of a name (between separators), after its leading relative steps: no
   * control character and none of
   * <code>\ / : * ? " &lt; &gt; |</code>; when strict, it must also begin with a Java identifier start.
   *
   * @param part the part
   * @param packageName package of the name, for the message
   * @param name local name, for the message
   * @param strict whether the part must begin with a Java identifier start
   * @param encode whether to encode an invalid character as "%" and its hexadecimal code
   *        instead of failing
   * @return the part, encoded if asked
   * @throws InvalidReferenceException for an empty part, or an invalid character when not
   *         encoding
   */
  public static String validateOrEncode(String part, String packageName, String name,
                                        boolean strict, boolean encode)
    throws InvalidReferenceException
  {
    if (part.length() == 0)
      throw new InvalidReferenceException(part, MDSExceptionKey.EMPTY_REFERENCE);
    // relative steps such as "..", "./" or "../x" are no characters of a name
    if (part.equals(".") || part.equals(".."))
      return part;
    String steps = part.substring(0, part.length() - getPathPortionFromRelativePath(part).length());
    if (steps.length() > 0)
      return steps + validateOrEncode(part.substring(steps.length()), packageName, name, strict, encode);
    StringBuilder encoded = null;
    for (int i = 0; i < part.length(); i++)
    {
      char c = part.charAt(i);
      boolean valid = !Character.isISOControl(c) && INVALID_CHARACTERS.indexOf(c) < 0 &&
        (i > 0 || !strict || Character.isJavaIdentifierStart(c));
      if (!valid && !encode)
        throw new InvalidReferenceException(part, MDSExceptionKey.SPECIFIC_INVALID_CHARACTER,
                                            getAbsoluteName(packageName, name), String.valueOf(c), null);
      if (encode && encoded == null)
        encoded = new StringBuilder(part.length() + 8);
      if (encode)
        encoded.append(valid ? String.valueOf(c) : String.format("%%%02X", (int)c));
    }
    return encoded == null ? part : encoded.toString();
  }

  /**
   * The layer of a customization document "PKG/mdssys/cust/LAYER/VALUE/LOCAL", or null.
   */
  public static String getLayerName(DocumentName name)
  {
    String[] parts = splitCustName(name);
    return parts == null ? null : parts[1];
  }

  /**
   * The layer value of a customization document "PKG/mdssys/cust/LAYER/VALUE/LOCAL", or null.
   */
  public static String getLayerValue(DocumentName name)
  {
    String[] parts = splitCustName(name);
    return parts == null ? null : parts[2];
  }

  /**
   * The base document of a customization document: "/a/mdssys/cust/site/s1/x.xml.xml" gives
   * "/a/x.xml". A web application root ("/mdssys/webapproot/ROOT") before the customization
   * part and a sandbox ("/mdssys/sandbox/NAME") in front are left out.
   *
   * @throws ReferenceException if the name has no base document
   */
  public static MOName getBaseMONameFromDocumentName(DocumentName name)
    throws ReferenceException
  {
    String[] parts = splitCustName(name);
    if (parts == null)
      throw new InvalidReferenceException(name.getAbsoluteName(), MDSExceptionKey.LOCAL_NAME_MISSING,
                                          name.getAbsoluteName(), null, null);
    String pkg = parts[0];
    int webAppRoot = pkg.lastIndexOf("/mdssys/webapproot/");
    if (webAppRoot >= 0 && pkg.indexOf('/', webAppRoot + "/mdssys/webapproot/".length()) < 0)
      pkg = pkg.substring(0, webAppRoot);
    String sandbox = SandboxUtils.getSandboxName(pkg + "/");
    if (sandbox != null)
      pkg = pkg.substring("/mdssys/sandbox/".length() + sandbox.length());
    String local = parts[3].endsWith(".xml") ? parts[3].substring(0, parts[3].length() - 4) : "";
    return MOName.create(getAbsoluteName(pkg.length() == 0 ? "/" : pkg, local));
  }

  /** { package, layer, value, local name } of a customization document, or null. */
  private static String[] splitCustName(DocumentName name)
  {
    String absName = name.getAbsoluteName();
    int cust = absName.lastIndexOf("/mdssys/cust/");
    if (cust < 0)
      return null;
    String[] rest = absName.substring(cust + "/mdssys/cust/".length()).split("/", -1);
    if (rest.length != 3 || rest[0].length() == 0 || rest[1].length() == 0)
      return null;
    return new String[] { absName.substring(0, cust), rest[0], rest[1], rest[2] };
  }
}
