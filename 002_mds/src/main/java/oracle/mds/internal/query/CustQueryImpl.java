package oracle.mds.internal.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.query.Condition;
import oracle.mds.query.CustLayerFilter;
import oracle.mds.query.CustQuery;
import oracle.mds.query.CustResult;
import oracle.mds.query.NameCondition;
import oracle.mds.query.QueryResult;

/**
 * Implementation of the {@link oracle.mds.query.CustQuery} interface.
 *
 * <p>An object of this class can be used to execute a customization query, which
 * retrieves customization documents of metadata objects.</p>
 */
public class CustQueryImpl extends QueryImpl implements CustQuery
{
  /** The layer name constraint. May be a pattern. */
  private String mLayerName;
  /** The layer value constraint. May be a pattern. */
  private String mLayerValue;
  /**
   * The customization layers constraint. This constraint takes precedence
   * over the name/value constraint pair. [modifiable]
  */
  private CustLayerFilter[] mLayers;
  /** An internal query object to execute the query. */
  private NameQueryImpl mNameQuery;
  /** Indicates that this is a session based cust query "(VirtualDocumentSearch)" */
  private boolean mSessionBased;

  /**
   * Create a query object for retrieving customizations from the given MDS instance,
   * using the given name constraints.
   * @param mdsInstance the MDS instance from which to retrieve customizations
   * @param cond the name constraints of the query
  */
  public CustQueryImpl(MDSInstance mdsInstance,
                       NameCondition cond)
  {
    super(mdsInstance, cond);
    // The internal query starts without a condition. execute() builds the customization-document
    // patterns and sets them on it on every run, so the condition given here is never passed to it
    // directly.
    mNameQuery = new NameQueryImpl(mdsInstance, null);
  }
  
  /**
   * Create a query object for retrieving customizations from the given MDS session,
   * using the given name constraints.
   * @param mdsSession the MDS session from which to retrieve customizations
   * @param cond the name constraints of the query
  */
  public CustQueryImpl(MDSSession mdsSession,
                       NameCondition cond)
  {
    super(mdsSession, cond);
    // Marks the query as session based, so execute() keeps the internal query in sandbox mode.
    mSessionBased = true;
    mNameQuery = new NameQueryImpl(mdsSession, null);
    // Set VirtualDocumentSearch "obey sandbox" mode
    mNameQuery.setObeySandbox(true);
  }

  /**
   * Release all the resources held by this object.
   */
  public void close()
  {
    mNameQuery.close();    
  }

  /**
   * Execute this query and retrieve all matching results. The result set is an unordered sequence
   * with one {@link CustResult} object per selected customization document.
   * @return an object implementing the {@link Iterator} interface used to iterate over the result set
   */
  public Iterator<CustResult> execute()
  {

    // A size of 0 is replaced by 50 before it is handed to the internal query.
    int arraySize = getArraySize();
    if (arraySize == 0)
    {
      arraySize = 50;
    } //if
    mNameQuery.setArraySize(arraySize);
    // The internal NameQuery must list all the document types
    mNameQuery.queryAllDocumentTypes(true);
    // For virtual document search, we need to obey sandboxes
    if (mSessionBased)
    {
      mNameQuery.setObeySandbox(true);
    }

    // Get the name condition and obtain the name patterns it matches
    NameConditionImpl givenCond = (NameConditionImpl)getCondition();
    // The original names or patterns
    Iterator<String> givenNames = givenCond.getNames();
    // If the given names held no wildcard or backslash, each one is escaped below so that "%" and
    // "_" in it match literally. Names that already contain patterns are used as given.
    boolean hasPatterns = givenCond.hasPatterns();
    ArrayList<String> patterns = new ArrayList<String>();
    if (givenNames != null)
    {
      while (givenNames.hasNext())
      {
        String name = givenNames.next();
        // If the name is specific to a particular metadata object, "%" or "_"
        // are allowed only as part of the file name
        if (!hasPatterns)
        {
          name = StringUtil.escapeLike(name, true);
        } //if
        // Adds the direct pattern. For each unescaped "%" in the document part, it also adds a
        // pattern that lets that wildcard span package levels.
        addPatterns(name, patterns);
      } //while
    }
    else
    {
      // Convert the package path and name pattern
      String pack = givenCond.getPackagePath();
      // The document name is not escaped, so its "%" and "_" stay wildcards. Only the package path
      // is escaped.
      String shortName = givenCond.getDocumentName();
      // Example with pack "/a", document "x%" and recursion: the patterns are
      // "/a/mdssys/cust/{name}/{value}/x%.xml" and "/a/%/mdssys/cust/{name}/{value}/x%.xml". The
      // second one reaches sub-packages.
      boolean recursive = givenCond.getRecursive();
      // Escape "%" and "_" which may occur within the package name
      pack = StringUtil.escapeLike(pack, true);

      // The root "/" becomes "" here, so its pattern starts directly with "/mdssys/cust/".
      if (pack.endsWith("/"))
      {
        // Strip the separator
        pack = pack.substring(0, pack.length() - 1);
      } //if

      // Create the name pattern(s) for the non-recursive case
      addPatterns(pack, shortName, patterns);
      // Under recursion, allow additional package components in place of %
      if (recursive)
      {
        // Expand the package prefix to look like a document name
        addPatterns(pack + "/" + "%", shortName, patterns);
      } //if
    } //if
    String[] pats = patterns.toArray(new String[patterns.size()]);
    // Create a NameCondition using the patterns
    NameConditionImpl custCond = new NameConditionImpl(pats);
    // Use the new condition in the internal query
    mNameQuery.setCondition(custCond);
    // Copy the indicator controlling the tenancy aspects of the query
    mNameQuery.setTenancyControl(getTenancyControl());
    // Execute the query and retrieve all results
    Iterator<QueryResult> nameResIt = mNameQuery.execute();
    // Wrap each result into a CustResult object.
    return new CustResultSet(nameResIt);
  }

  /** Returns the customization layer's name constraint, which may be {@code null}. */
  public String getLayerName()
  {
    return mLayerName;
  }

  /** Returns the customization layer's value constraint, which may be {@code null}. */
  public String getLayerValue()
  {
    return mLayerValue;
  }

  /** Returns the customization layer filters. */
  public CustLayerFilter[] getCustLayerFilters()
  {
    // The clone stops callers from replacing entries in the stored array. The filter objects
    // themselves are shared.
    return mLayers == null ? null : mLayers.clone();
  }

  /**
   * Sets the condition for this query.  The condition should be only the name condition
   * e.g. package and name patterns.
   * @param cond the name constraint
   * @throws MDSRuntimeException if the condition isn't a name condition
   */
  @Override
  public void setCondition(Condition cond)
  {
    Condition.ConditionType type = cond.getConditionType();
    // execute() casts the condition to NameConditionImpl and reads its names or package path, so
    // any other condition type is rejected. A null condition fails here with NullPointerException.
    if (type != Condition.ConditionType.NAME_CONDITION)
    {
      throw new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
    } //if
    super.setCondition(cond);
  }

  /**
   * Sets the name of the customization layer.
   * @param layerName the layer name (may be a pattern); may be {@code null}
   */
  public void setLayerName(String layerName)
  {
    // Name/value constraints and layer filters exclude each other. Setting either side clears the
    // other, so the last call wins.
    mLayerName = layerName;
    mLayers = null;
  }

  /**
   * Sets the value of the customization layer.
   * @param layerValue the layer value (may be a pattern); may be {@code null}
   */
  public void setLayerValue(String layerValue)
  {
    mLayerValue = layerValue;
    mLayers = null;
  }

  /**
   * Sets the customization layer specification. Any previously specified
   * name or value constraint is removed. Calling the method without
   * arguments or with an empty array removes all such layers previously
   * specified.
   * <p></p>
   * If a customization layer value specification in an {@link CustLayerFilter} object
   * is <i>null</i>, all values of the associated layer will be selected.
   * <p></p>
   * Multiple filter objects are allowed to specify the same layer name.
   * @param layers the customization layer(s)
   * @throws MDSRuntimeException if any of the layers is <i>null</i>
   */
  public void setCustLayerFilters(CustLayerFilter... layers)
  {
    // With no filters, and the name/value pair cleared below, the patterns match every layer name
    // and value.
    if ((layers == null) || (layers.length == 0))
    {
      mLayers = null;
    }
    else
    {
      // Check validity of the argument
      for (CustLayerFilter layer : layers)
      {
        // The argument is rejected before anything is stored, so a bad argument leaves the earlier
        // settings untouched.
        if (layer == null)
        {
          throw new MDSRuntimeException(MDSExceptionKey.QAPI_INVALID_PARAMETER, null);
        } //if
      } //for
      // Store a copy of the argument
      mLayers = layers.clone();
    } //if
    // Clear out the name and value constraints
    mLayerName = null;
    mLayerValue = null;
  }

  /**
   * Add name patterns for a specific package and document name.
   * @param prefix the package prefix
   * @param shortName the document name
   * @param patterns a list of patterns - will be modified by the method
   */
  private void addPatterns(String prefix,
                           String shortName,
                           List<String> patterns)
  {
    int prefixLen = prefix.length();
    // 50 characters should be plenty for the "/mdssys/cust//" part plus length
    // fields and separators
    // (Note: the length is off by 1 because of the leading "/" of the file name
    // but again, this should not matter.)
    StringBuilder pat = new StringBuilder(prefixLen + shortName.length() + 50);
    if (mLayers == null)
    {
      // Append the "/mdssys/cust/.../" and file name parts
      pat.append(prefix)
         .append(custDocPat())
         .append(shortName)
         .append(".xml");
      patterns.add(pat.toString());
    }
    else
    {
      pat.append(prefix);
      // Create a name pattern for each pair of name and value constraint
      for (CustLayerFilter clf : mLayers)
      {
        String namePat = clf.getLayerName();
        // If the name didn't contain a pattern, escape any special characters
        if (!clf.hasPatterns())
        {
          namePat = StringUtil.escapeLike(namePat, true);
        } //if
        // A null value list yields one pattern matching all values of the layer. An empty list
        // yields no pattern for this filter.
        List<String> values = clf.getLayerValues();
        // If no value constraints were given, use a %
        if (values == null)
        {
          // Resets the buffer to the prefix, so each filter or value builds its own pattern in the
          // same buffer.
          pat.setLength(prefixLen);
          pat.append(custDocPat(namePat, null))
             .append(shortName)
             .append(".xml");
          patterns.add(pat.toString());
        }
        else
        {
          for (String valuePat : values)
          {
            pat.setLength(prefixLen);
            // If the value didn't contain a pattern, escape any special characters
            if (!clf.hasPatterns())
            {
              valuePat = StringUtil.escapeLike(valuePat, true);
            } //if
            pat.append(custDocPat(namePat, valuePat))
               .append(shortName)
               .append(".xml");
            patterns.add(pat.toString());
          } //for
        } //if
      } //for
    } //if
  }

  /** Generate a set of patterns from an original pattern */
  private void addPatterns(String name,
                           ArrayList<String> patterns)
  {
    // Separate the package prefix and document name. The name
    // may still have "%" or "_"
    int lastSlash = name.lastIndexOf("/");
    // The name must contain a "/"; otherwise substring throws. Names from
    // NameConditionImpl(String...) always start with one.
    String prefix = name.substring(0, lastSlash);
    String suffix = name.substring(lastSlash + 1);
    // Add a set of possible names to the array
    addPatterns(prefix, suffix, patterns);
    // If the suffix contains any "%" (possibly preceded by an
    // escape character)
    for (int i = lastSlash + 1; i < name.length(); i++)
    {
      char c = name.charAt(i);
      // Don't process the character after an escape character
      if (c == '\\')
      {
        // An escaped "\%" is a literal percent sign and adds no extra pattern. "_" never adds one
        // either.
        i++;
      }
      else if (c == '%')
      {
        // Add words including only part of this pattern
        prefix = name.substring(0, i + 1);
        // Example: "/a/b%c" gives "/a" with "b%c" above, and here "/a/b%" with "%c", i.e.
        // ".../a/b%/mdssys/cust/.../%c.xml". The suffix keeps the "%" so the file part can still
        // absorb the remaining characters.
        suffix = name.substring(i);
        // Add a set of possible names to the array
        addPatterns(prefix, suffix, patterns);
      } //if
    } //for
  }

  /** Create the leading part of the document name, excluding the file name. */
  private String custDocPat()
  {
    // The document name looks like "/mdssys/cust/{layer_name}/{layer_value}/pkgpath/filename.xml"
    // Use % for undefined name and value fields
    String namePat = (mLayerName == null) ? "%" : mLayerName;
    namePat = StringUtil.escapeLike(namePat, false);
    String valuePat = (mLayerValue == null) ? "%" : mLayerValue;
    valuePat = StringUtil.escapeLike(valuePat, false);
    // Example: layer name "site" with value "x" gives "/mdssys/cust/site/x/".
    return "/mdssys/cust/" + namePat + "/" + valuePat + "/";
  }

  /** Create the leading part of the document name, excluding the file name. */
  private String custDocPat(String namePat,
                            String valuePat)
  {
    // The document name looks like "/mdssys/cust/{layer_name}/{layer_value}/pkgpath/filename.xml"
    // Use % for undefined name and value fields
    namePat = (namePat == null) ? "%" : namePat;
    namePat = StringUtil.escapeLike(namePat, false);
    valuePat = (valuePat == null) ? "%" : valuePat;
    valuePat = StringUtil.escapeLike(valuePat, false);
    // Same shape as custDocPat(); a null argument stands for any name or value.
    return "/mdssys/cust/" + namePat + "/" + valuePat + "/";
  }

  /**
   * Class representing the result set of an executed customization query.
   */
  private class CustResultSet implements Iterator<CustResult>
  {
    /** The result set of the underlying name query */
    private Iterator<QueryResult> mDocResIt;
    
    /**
     * Create a result for iterating over documents retrieved by a name query.
     * @param docResIt an iterator yielding the retrieved documents
     */
    public CustResultSet(Iterator<QueryResult> docResIt)
    {
      mDocResIt =docResIt;
    }
    
    /**
     * Check if there is some more information not yet retrieved.
     * @return <code>true</code> if so, otherwise <code>false</code>
     */
    public boolean hasNext()
    {
      return mDocResIt.hasNext();
    }
    
    /**
     * Returns the next customization in the result set.
     * @return a CustResult object containing information about the next customization document
     */
    public CustResult next()
    {
      // Wrap the next result of the name query into a CustResultImpl object
      return new CustResultImpl(mDocResIt.next());
    }
    
    /** Not a supported operation, so an exception is thrown. */
    public void remove()
    {
      // Results are read-only, so removal through this iterator is not supported.
      throw new UnsupportedOperationException();
    }
  }
}
