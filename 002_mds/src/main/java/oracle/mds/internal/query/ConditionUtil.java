package oracle.mds.internal.query;

import java.util.regex.Pattern;

/**
 * Helpers for matching names against conditions.
 */
public final class ConditionUtil
{
  private ConditionUtil()
  {
  }

  /**
   * Makes a regular expression of a SQL LIKE pattern: "%" matches any characters, "_" any one
   * character, and "\" makes the next character literal.
   *
   * @param likePattern the LIKE pattern
   * @param ignoreCase whether to match without regard to case
   * @return the compiled pattern
   */
  public static Pattern createPattern(String likePattern, boolean ignoreCase)
  {
    StringBuilder regex = new StringBuilder(likePattern.length() + 16);
    for (int i = 0; i < likePattern.length(); i++)
    {
      char c = likePattern.charAt(i);
      if (c == '\\' && i + 1 < likePattern.length())
        regex.append(Pattern.quote(String.valueOf(likePattern.charAt(++i))));
      else if (c == '%')
        regex.append(".*");
      else if (c == '_')
        regex.append('.');
      else
        regex.append(Pattern.quote(String.valueOf(c)));
    }
    return Pattern.compile(regex.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0);
  }

  /**
   * Whether a document's package matches the package of a condition: the same path or, when
   * recursive, one of its sub-packages (whole parts only: "/a" covers "/a/b", not "/ab").
   *
   * @param condPackage package of the condition, "" for the root
   * @param recursive whether sub-packages match
   * @param docPackage package of the document, "" for the root
   */
  public static boolean comparePackagePath(String condPackage, boolean recursive, String docPackage)
  {
    if (docPackage.equals(condPackage))
      return true;
    return recursive && docPackage.startsWith(condPackage + "/");
  }
}
