/*
 * Supplies Arabic-locale message texts, keyed by merge-conflict names, through the standard
 * ListResourceBundle lookup. getContents hands the static key/value table to the ResourceBundle
 * machinery, which answers getString(key) from it. The public String constants repeat the table's
 * keys so callers can name a message without typing the literal. The first table row is a flag
 * whose value is the string "true" rather than a message text.
 */
package oracle.mds.internal.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _ar suffix when an Arabic locale is requested,
 * and keys absent here fall back to the parent bundle.
 */
public class ContentAutoMergeResources_ar
    extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array directly; ListResourceBundle reads it on first lookup
        // and builds its own key map from it.
        return sContents;
    }


    /**
     * Each row is {key, value}; a null key or value makes ListResourceBundle throw
     * NullPointerException, and the + joins of string constants are folded into one string at
     * compile time.
     */
    static final Object[][] sContents = 
    {
        {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
      
        {"GENERIC_CAT", "\u062D\u062F\u062B \u0627\u0633\u062A\u062B\u0646\u0627\u0621 \u063A\u064A\u0631 \u0645\u062A\u0648\u0642\u0639 \u0641\u064A \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A "  +
            "\u0644\u0645\u062D\u062A\u0648\u0649 \u0645\u064A\u062A\u0627\u062F\u064A\u062A\u0627 " }, 
        {"ATTR_UPDATE_CONFLICT", 
        "\u0638\u0647\u0631 \u062A\u0639\u0627\u0631\u0636 \u0641\u064A \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A \u0644\u062A\u062D\u062F\u064A\u062B \u0627\u0644\u0633\u0645\u0629/\u0627\u0644\u0633\u0645\u0627\u062A "},
        {"STE_UPDATE_CONFLICT", 
        "\u0638\u0647\u0631 \u062A\u0639\u0627\u0631\u0636 \u0641\u064A \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A " + 
        "\u0644\u062A\u062D\u062F\u064A\u062B \u0627\u0644\u0639\u0646\u0635\u0631 (\u0627\u0644\u0639\u0646\u0627\u0635\u0631) \u0628\u0633\u064A\u0637 \u0627\u0644\u0646\u0648\u0639/\u0627\u0644\u0639\u0646\u0635\u0631 (\u0627\u0644\u0639\u0646\u0627\u0635\u0631) \u0645\u0631\u0643\u0628 \u0627\u0644\u0646\u0648\u0639 \u0628\u0633\u064A\u0637 \u0627\u0644\u0623\u0633\u0627\u0633 "},
        {"ELEMENT_INSERTION_CONFLICT", 
        "\u0638\u0647\u0631 \u062A\u0639\u0627\u0631\u0636 \u0641\u064A \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A " + 
        "\u0644\u0625\u062F\u0631\u0627\u062C \u0639\u0646\u0635\u0631 "},
        {"ELEMENT_DELETION_CONFLICT", 
        "\u0638\u0647\u0631 \u062A\u0639\u0627\u0631\u0636 \u0641\u064A \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A " + 
        "\u0644\u062D\u0630\u0641 \u0639\u0646\u0635\u0631 "},
        {"ELEMENT_MOVE_CONFLICT", 
        "\u0638\u0647\u0631 \u062A\u0639\u0627\u0631\u0636 \u0641\u064A \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A " + 
        "\u0644\u0646\u0642\u0644 \u0639\u0646\u0635\u0631 "},
        {"ELEMENT_MOVE_NO_SUPPORT", 
        "\u0639\u0645\u0644\u064A\u0629 \u0646\u0642\u0644 \u0639\u0646\u0635\u0631 \u0627\u0644\u062F\u0645\u062C \u0627\u0644\u062A\u0644\u0642\u0627\u0626\u064A \u063A\u064A\u0631 \u0645\u062F\u0639\u0648\u0645\u0629 "},
        {"CHILDLISTORDERNOTIMP_ANNO_MISSING", 
        "\u0646\u0648\u0639 \u0627\u0644\u062A\u0639\u0644\u064A\u0642 \u0627\u0644\u062A\u0648\u0636\u064A\u062D\u064A childListOrderNotImportant \u063A\u064A\u0631 \u0645\u062A\u0627\u062D "},
    };
    
    /**
     * Key of the flag row whose value is "true".
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    
    public static final String GENERIC_CAT = "GENERIC_CAT";
  
  // Content Auto-merge
    public static final String ATTR_UPDATE_CONFLICT = "ATTR_UPDATE_CONFLICT";
    /**
     * Each constant's value equals its own name and must match a key in sContents exactly,
     * otherwise getString finds nothing here and falls back or throws MissingResourceException.
     */
    public static final String STE_UPDATE_CONFLICT = "STE_UPDATE_CONFLICT";
    public static final String ELEMENT_INSERTION_CONFLICT = "ELEMENT_INSERTION_CONFLICT";
    public static final String ELEMENT_DELETION_CONFLICT = "ELEMENT_DELETION_CONFLICT";
    public static final String ELEMENT_MOVE_CONFLICT = "ELEMENT_MOVE_CONFLICT";
    public static final String ELEMENT_MOVE_NO_SUPPORT = "ELEMENT_MOVE_NO_SUPPORT";
    public static final String CHILDLISTORDERNOTIMP_ANNO_MISSING = "CHILDLISTORDERNOTIMP_ANNO_MISSING";
    
}
