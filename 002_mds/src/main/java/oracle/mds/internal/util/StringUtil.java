package oracle.mds.internal.util;

/**
 * String helpers of the metadata library.
 */
public final class StringUtil
{
  private StringUtil()
  {
  }

  public static boolean isEmptyOrNull(String s)
  {
    return s == null || s.length() == 0;
  }

  /** Whether the string holds only whitespace (or nothing). */
  public static boolean isAllWhite(String s)
  {
    for (int i = 0; i < s.length(); i++)
    {
      if (!Character.isWhitespace(s.charAt(i)))
        return false;
    }
    return true;
  }

  /** The strings one after the other; a null one adds nothing. */
  public static String concatenate(String... strings)
  {
    StringBuilder buf = new StringBuilder();
    for (String s : strings)
    {
      if (s != null)
        buf.append(s);
    }
    return buf.toString();
  }

  /**
   * Drops one trailing "/" from a package name; the root "/" and null stay as they are.
   */
  public static String stripTrailingPackageSeparator(String packageName)
  {
    if (packageName != null && packageName.length() > 1 && packageName.endsWith("/"))
      return packageName.substring(0, packageName.length() - 1);
    return packageName;
  }

  /**
   * Makes a SQL LIKE pattern of a string.
   *
   * @param s the string
   * @param literal <code>true</code> if s is to be matched as it is: "\", "%" and "_" are
   *        escaped with "\"; <code>false</code> if s is already a pattern, which is kept
   * @return the pattern
   */
  public static String escapeLike(String s, boolean literal)
  {
    if (!literal || s == null)
      return s;
    StringBuilder buf = new StringBuilder(s.length() + 8);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\' || c == '%' || c == '_')
        buf.append('\\');
      buf.append(c);
    }
    return buf.toString();
  }
}
