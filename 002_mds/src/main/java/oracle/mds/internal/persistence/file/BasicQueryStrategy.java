package oracle.mds.internal.persistence.file;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.mds.internal.persistence.MetadataStoreQuery;
import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.persistence.MetadataStoreConnection;
import oracle.mds.query.QueryResult;

/**
 * The "basic" concrete implementation of the abstract QueryStrategy class.
 *
 * This implements resolving the query by reading the full list of matching 
 * files and then using recursive descent to filter out the ones that do
 * not match.
 *
 */
class BasicQueryStrategy extends QueryStrategy {
  /**
   * Results already handed out by addToResultSet, so a result taken again from mFileResultSet is
   * not added twice.
   */
  private Set<QueryResult>   mFileReadSet;
  private Set<QueryResult>   mFileResultSet;

  /**
   * Create the basic query strategy.
   *
   * @param storeQuery - a MetadataStoreQuery
   * @param storeConnection - the connection
   * @param searchStrategy - Strategy for performing file searches
   */
  BasicQueryStrategy(MetadataStoreQuery storeQuery,
                     MetadataStoreConnection storeConnection,
                     SearchStrategy searchStrategy) {
    super(storeQuery, storeConnection, searchStrategy);
  }

  /**
   * @see QueryStrategy.addMatchingFile
   */     
  @Override
  void addMatchingFile(Set<TenantResourceName> matchingFiles, 
                              TenantResourceName matchedFile) {
    matchingFiles.add(matchedFile);
  }

  /**
   * @see QueryStrategy.addQueryResult
   */      
  @Override
  void addQueryResult(QueryResult queryResult) {
    this.mFileResultSet.add(queryResult);
  }

  /**
   * @see QueryStrategy.addToList
   */      
  @Override
  void addToList(Set<TenantResourceName> hitList, 
                          Set<TenantResourceName> tempList) {
    hitList.addAll(tempList);
  }

  /**
   * @see QueryStrategy.addToResultSet
   */     
  @Override
  void addToResultSet(List<QueryResult> resultSet) {
    QueryResult thisResult;
    Iterator<QueryResult> srIterator = this.mFileResultSet.iterator();
    // Callers must make sure mFileResultSet is non-empty, because next() is called without
    // hasNext(). With a TreeSet this takes the lowest result under the order-by comparator; with a
    // HashSet the order is unspecified.
    thisResult = srIterator.next();
    // Removing the taken result means each call consumes exactly one entry.
    srIterator.remove();
    if (thisResult != null) {
      if (!this.mFileReadSet.contains(thisResult)) {
        resultSet.add(thisResult);
        this.mFileReadSet.add(thisResult);
      }
    }
  }

  /**
   * @see QueryStrategy.complexSearch
   */      
  @Override
  void complexSearch(List<Set<NameConditionImpl>> nameList, 
                                   ComplexCondition parseCondition) {
    Set<TenantResourceName>                files;
    Iterator<Set<NameConditionImpl>> nameListIter;
    Set<TenantResourceName>                fullSet;
    Set<TenantResourceName>                referenceSet;
    List<NameConditionImpl> nameConditions;
    int                    condFlags;
    Set<TenantResourceName>                thisSet;

    files = new HashSet<TenantResourceName>();
    nameListIter = nameList.iterator();
    fullSet = new HashSet<TenantResourceName>();
    referenceSet = new HashSet<TenantResourceName>();
    
    // Get references, if any, and add them to the initial set
    condFlags = 0;
    if (parseCondition != null) {
      condFlags = parseCondition.getConditionFlags();
      // 0x100 is the flag that simpleSearch treats as "reference conditions present"; only then
      // are referenced files collected.
      if ((condFlags & 0x100) == 0x100) {
        this.findReferencedFiles(parseCondition, referenceSet);
      }
    }
    
    while (nameListIter.hasNext()) {
      thisSet = new HashSet<TenantResourceName>();
      // Each name-condition set starts from the referenced files, so findFiles works on top of
      // them rather than from an empty set.
      thisSet.addAll(referenceSet);  // Add any reference conditions
            
      nameConditions = new ArrayList<NameConditionImpl>();
      nameConditions.addAll(nameListIter.next());
      this.findFiles(nameConditions, thisSet);
      
      // Don't deal with duplicates between name conditions
      thisSet.removeAll(fullSet);
      
      fullSet.addAll(thisSet);
      
      // If we're doing a collapsed complex query, ok to merge the name lists
      files.addAll(thisSet);
      
      // parse runs once per name-condition set, on the files accumulated so far; whatever parse
      // leaves in files is carried into the next pass.
      parse(files, parseCondition);      
     }
  }
  
  /**
   * @see QueryStrategy.createFileLists
   */      
  @Override
  void createFileLists() {
    // With order-by attributes, a TreeSet keeps results sorted for addToResultSet. A TreeSet
    // treats two results whose compare gives 0 as the same entry and keeps only one.
    if (this.getOrderByAttributes() != null) {
      Comparator<QueryResult> comp;
      comp = new ResultComparator(this.getOrderByAttributes(), 
                                  this.isDocumentSearch());
      this.mFileResultSet = new TreeSet<QueryResult>(comp);
    }
    else {
      this.mFileResultSet = new HashSet<QueryResult>();
    }
    // The read set is recreated here, so it starts empty for each new set of file lists.
    this.mFileReadSet = new HashSet<QueryResult>();
  }
  
  /**
   * @see QueryStrategy.getFileReadSet
   */      
  @Override
  Set<QueryResult> getFileReadSet() {
    return this.mFileReadSet;
  }

  /**
   * @see QueryStrategy.getFileResultSet
   */      
  @Override
  Set<QueryResult> getFileResultSet() {
    return this.mFileResultSet;
  }

  /**
   * @see QueryStrategy.getFileToParse
   */      
  @Override
  TenantResourceName getFileToParse(Set<TenantResourceName> filesToParse) {
    // Returns null when the set is empty. The returned file is removed, so repeated calls drain
    // the set in HashSet iteration order.
    TenantResourceName topFile = null;
    
    Iterator<TenantResourceName> fileIt = filesToParse.iterator();
    if (fileIt.hasNext()) {
      topFile = fileIt.next();
      fileIt.remove();      
    }
    return topFile;
  }
      
  /**
   * @see QueryStrategy.simpleSearch
   */       
  @Override
  void simpleSearch(Set<NameConditionImpl> nameConditions,
                                  ComplexCondition parseCondition) {    
    Set<TenantResourceName> filesToParse;
    
    filesToParse = new HashSet<TenantResourceName>();
    
    if (parseCondition != null) {
      int condFlags = parseCondition.getConditionFlags();      
      // Reference conditions present
      if ((condFlags & 0x100) == 0x100) {
        // Referenced files go in first so that findFiles can filter or extend them.
        findReferencedFiles(parseCondition, filesToParse);
      }
    }
    
    if (nameConditions != null) {
      // With null or empty name conditions, only the referenced files are parsed.
      if (nameConditions.size() > 0) {
        List<NameConditionImpl> ncList;
        ncList = new ArrayList<NameConditionImpl>(nameConditions);
        this.findFiles(ncList, filesToParse);
      } 
    }
    
    parse(filesToParse, parseCondition);
  }
}
