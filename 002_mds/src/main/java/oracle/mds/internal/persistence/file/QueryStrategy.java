package oracle.mds.internal.persistence.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import oracle.mds.internal.persistence.MetadataStoreQuery;
import oracle.mds.internal.query.ConditionImpl;
import oracle.mds.internal.query.DocumentResultImpl;
import oracle.mds.internal.query.Logical;
import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.internal.query.QueryImpl;
import oracle.mds.persistence.MetadataStoreConnection;
import oracle.mds.query.Condition;
import oracle.mds.query.QueryItem;
import oracle.mds.query.QueryIterator;
import oracle.mds.query.QueryResult;

/**
 * Runs a query on a file-based store: the search strategy finds the files whose names match
 * the query's name conditions, the subclass collects them, and the results go out one at a
 * time.
 */
abstract class QueryStrategy
{
  QueryStrategy(MetadataStoreQuery storeQuery, MetadataStoreConnection storeConnection,
                SearchStrategy searchStrategy)
  {
    mStoreQuery = storeQuery;
    mSearchStrategy = searchStrategy;
    searchStrategy.setQueryStrategy(this);
  }

  abstract void addMatchingFile(Set<TenantResourceName> matchingFiles, TenantResourceName matchedFile);

  abstract void addQueryResult(QueryResult queryResult);

  abstract void addToList(Set<TenantResourceName> hitList, Set<TenantResourceName> tempList);

  abstract void addToResultSet(List<QueryResult> resultSet);

  abstract void complexSearch(List<Set<NameConditionImpl>> nameList, ComplexCondition parseCondition);

  abstract void createFileLists();

  abstract Set<QueryResult> getFileReadSet();

  abstract Set<QueryResult> getFileResultSet();

  abstract TenantResourceName getFileToParse(Set<TenantResourceName> filesToParse);

  abstract void simpleSearch(Set<NameConditionImpl> nameConditions, ComplexCondition parseCondition);

  /**
   * Runs the query: its condition, a name condition or an AND/OR of them, is brought into
   * alternatives, each a set of name conditions that all must match.
   */
  QueryIterator execute()
  {
    mSearchStrategy.startQuery();
    createFileLists();
    List<Set<NameConditionImpl>> alternatives = getAlternatives(getQuery().getCondition());
    if (alternatives.size() == 1)
      simpleSearch(alternatives.get(0), null);
    else
      complexSearch(alternatives, null);

    final List<QueryResult> pending = new ArrayList<QueryResult>();
    return new QueryIterator()
    {
      public boolean hasNext()
      {
        while (pending.isEmpty() && !getFileResultSet().isEmpty())
          addToResultSet(pending);
        return !pending.isEmpty();
      }

      public QueryResult next()
      {
        if (!hasNext())
          throw new NoSuchElementException();
        return pending.remove(0);
      }
    };
  }

  /**
   * Reference conditions come only with a ComplexCondition, which the name queries run here do
   * not have; there are no referenced files to add.
   */
  void findReferencedFiles(ComplexCondition condition, Set<TenantResourceName> files)
  {
  }

  void findFiles(List<NameConditionImpl> nameConditions, Set<TenantResourceName> hitList)
  {
    mSearchStrategy.findFiles(nameConditions, hitList);
  }

  /**
   * Makes a result of each file; with no condition beyond the names (null), every file found
   * matches.
   */
  void parse(Set<TenantResourceName> files, ComplexCondition condition)
  {
    TenantResourceName file;
    while ((file = getFileToParse(files)) != null)
      addQueryResult(new DocumentResultImpl(file.getResourceName(), file.getTenant()));
  }

  /** The order of the results, or null. */
  List<QueryItem> getOrderByAttributes()
  {
    return getQuery().getOrderBy();
  }

  boolean isDocumentSearch()
  {
    return !isPackageSearch();
  }

  /** The queries here list documents, not packages. */
  boolean isPackageSearch()
  {
    return false;
  }

  QueryImpl getQuery()
  {
    return mStoreQuery.getQuery();
  }

  private static List<Set<NameConditionImpl>> getAlternatives(Condition condition)
  {
    if (condition instanceof NameConditionImpl)
    {
      Set<NameConditionImpl> one = new HashSet<NameConditionImpl>();
      one.add((NameConditionImpl)condition);
      return Collections.singletonList(one);
    }
    boolean and = ((ConditionImpl)condition).getLogical() == Logical.AND;
    List<Set<NameConditionImpl>> result = new ArrayList<Set<NameConditionImpl>>();
    if (and)
      result.add(new HashSet<NameConditionImpl>());
    for (Condition sub : condition.getSubconditions())
    {
      List<Set<NameConditionImpl>> subAlternatives = getAlternatives(sub);
      if (!and)
      {
        result.addAll(subAlternatives);
        continue;
      }
      List<Set<NameConditionImpl>> product = new ArrayList<Set<NameConditionImpl>>();
      for (Set<NameConditionImpl> left : result)
      {
        for (Set<NameConditionImpl> right : subAlternatives)
        {
          Set<NameConditionImpl> both = new HashSet<NameConditionImpl>(left);
          both.addAll(right);
          product.add(both);
        }
      }
      result = product;
    }
    return result;
  }

  private final MetadataStoreQuery mStoreQuery;
  private final SearchStrategy mSearchStrategy;
}
