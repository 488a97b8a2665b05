package oracle.mds.internal.persistence.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.mds.internal.query.ConditionUtil;
import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.internal.query.QueryImpl;
import oracle.mds.internal.util.FileUtils;
import oracle.mds.internal.util.MDSTracer;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.naming.PackageName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.naming.ResourceName;

/**
 * Class that performs the search for matching files 
 * 
 * The default search strategy is a recursive descent search
 * on the specified paths.
 */
abstract class SearchStrategy {

  /**
   * Any name containing this fragment is rejected by isDocTypeMatch unless the query selects all
   * document types.
   */
  private static final String SLASH_MDSSYS ="/mdssys";

  /**
   * Set by startQuery, which must run before any isDocTypeMatch call.
   */
  private boolean                    mIsAllDocTypes;
  private QueryStrategy              mQueryStrategy;
    
  /**
   * This method is used to create file lists.
   *
   * @param - matchingFiles - the matchingFiles list
   * @param - the matching resourceName
   */
  protected void addMatchingName(Set<TenantResourceName> matchingFiles,
                                 ResourceName matchingName) {
    // Names found by these file searches always get tenant 0.
    TenantResourceName trn = new TenantResourceName(matchingName,0L);
    this.mQueryStrategy.addMatchingFile(matchingFiles, trn);
  }

  /**
   * This is a shared method for file systems of certain type to
   * consider a document for inclusion in search results.
   *
   * @param matchingFiles The list of matching files. Matches are
   *                      added as the file system is traversed.
   * @param dirSlash The directory path. Will end in a slash.
   * @param nc The name condition.
   * @param docName The name of the document to maybe add.
   */
  protected void considerDoc(Set<TenantResourceName> matchingFiles, String dirSlash,
                             NameConditionImpl nc, String docName) {
    // If docName does not start with dirSlash, cannot match.
    if (!docName.startsWith(dirSlash)) {
      return;
    }
    
    // Get just the sub dirs and the docs file name.
    String subDirs = docName.substring(dirSlash.length());
    // When there is no slash, lastIndexOf gives -1, so +1 yields 0 and the whole string is the
    // file name.
    String fileName = subDirs.substring(subDirs.lastIndexOf("/") + 1);
    
    // Get rid of the file name.
    int subDirsEnd = subDirs.length() - fileName.length();
    // Example: dirSlash "/a/" and docName "/a/b/c/d.xml" give fileName "d.xml" and subDirs "b/c/".
    // A non-empty subDirs always ends in "/".
    subDirs = subDirs.substring(0, subDirsEnd);
    
    DocumentName dName = null;
    boolean dNameInvalid = false;
    
    if (nc.getRecursive()) {
      if (nc.testName(docName, true) &&
          isDocTypeMatch(docName, nc, true)) {
        try {
          dName = DocumentName.create(docName);
          this.addMatchingName(matchingFiles, dName);
        }
        catch (ReferenceException re) {
          // Cannot be added to list.
          dNameInvalid = true;
        }
      }
      if (getQueryStrategy().isPackageSearch()) {
        // The document name is built even if the document itself did not match, so parent packages
        // can come from getPackage rather than by parsing paths.
        if (dName == null && !dNameInvalid) {
          try {
            dName = DocumentName.create(docName);
          }
          catch (ReferenceException re) {
            dNameInvalid = true;
          }
        }
        
        ResourceName rName = dName;
        int subSlash = subDirs.length();
        // Walks the enclosing directories from deepest to shallowest, stopping before dirSlash
        // itself. For subDirs "b/c/" it visits "/a/b/c" and then "/a/b".
        while (true) {
          subSlash = subDirs.substring(0, subSlash).lastIndexOf("/");
          if (subSlash == -1) {
            break;
          }
          String subDir = dirSlash + subDirs.substring(0, subSlash);

          // Find parent package, potentially.
          if (rName != null) {
            // Moves rName up one package per pass, keeping it in step with subDir.
            rName = rName.getPackage();
          }
        
          if (nc.testName(subDir, false) && isDocTypeMatch(subDir, nc, false)) {
            // If the document name could not be created, or an earlier level failed, the package
            // is parsed from the path instead.
            if (rName == null) {
              try {
                rName = PackageName.createPackageName(subDir);
              }
              catch (ReferenceException re) {
                rName = null;
              }
            }
            if (rName != null) {
              this.addMatchingName(matchingFiles, rName);
            }
          }
          // Steps back past the slash just found; without this, lastIndexOf would find the same
          // slash again and the loop would never end.
          subSlash--;
        }
      }
    }
    else {
      // Non-recursive. Only add if doc and really directly under directory.
      if (subDirs.length() == 0 && nc.testName(docName, true) &&
          isDocTypeMatch(docName, nc, true)) {
        try {
          dName = DocumentName.create(docName);
          this.addMatchingName(matchingFiles, dName);
        }
        catch (ReferenceException re) {
          // Cannot be added to list.
          dNameInvalid = true;
        }
      }
      if (getQueryStrategy().isPackageSearch() &&
          subDirs.length() > 0) {
        // Only the first-level subdirectory counts here: subDirs "b/c/" gives subDir "/a/b". The
        // trailing slash guarantees that indexOf is not -1.
        int subSlash = subDirs.indexOf("/");
        String subDir = dirSlash + subDirs.substring(0, subSlash);
        if (isDocTypeMatch(subDir, nc, false)) {
          PackageName pName = null;
          if (dName == null) {
            try {
              pName = PackageName.createPackageName(subDir);
              this.addMatchingName(matchingFiles, pName);
            }
            catch (ReferenceException re) {
              // Cannot be added to list.
              pName = null;
            }
          }
          else {
            pName = dName.getPackage();
            // Climbs from the document's own package until its name is no longer than subDir.
            // Example: "/a/b/c" becomes "/a/b".
            while (pName.getAbsoluteName().length() > subDir.length()) {
              pName = pName.getPackage();
            }
            assert (pName.getAbsoluteName().equals(subDir)) : "Package " + pName + " != " + subDir;
          }
          
          if (pName != null) {
            this.addMatchingName(matchingFiles, pName);
          }
        }
      }
    }
  }

  /**
   * This is a shared method for file systems of certain type to
   * consider a package for inclusion in search results.
   *
   * @param matchingFiles The list of matching files. Matches are
   *                      added as the file system is traversed.
   * @param nc The name condition.
   * @param packName The name of the package to maybe add.
   */
  protected void considerPack(Set<TenantResourceName> matchingFiles,
                              NameConditionImpl nc, String packName) {
    // Strips one trailing slash ("/a/b/" becomes "/a/b") but leaves the root "/" unchanged.
    if (packName.endsWith("/") && !packName.equals("/")) {
      packName = packName.substring(0,
                                   packName.length()
                                   - "/".length());
    }
    if (nc.testName(packName, false) &&
        isDocTypeMatch(packName, nc, false)) {
      try {
        PackageName pName = PackageName.createPackageName(packName);
        addMatchingName(matchingFiles, pName);
      }
      catch (ReferenceException re) {
        // Cannot be added to list.
        return ;
      }
    }
  }

  /**
   * Performs a file system specific search for matching files.
   *
   * @param matchingFiles - list of matching files to add to 
   * @param nameCondition - a name condition 
   */

  protected abstract void findMatchingFiles(Set<TenantResourceName> matchingFiles,
                                            NameConditionImpl nameCondition);

  /**
   * This is a shared method for file systems to find matching files.
   *
   * @param matchingFiles The list of matching files. Matches are
   *                      added as the file system is traversed.
   * @param paths The list of root locations for the matching files.
   * @param excludedDirMap Map of uris to excluded directories for
   *                       that rootPath.
   * @param pName The name of the current package being searched.
   * @param nc The name condition.
   */

  protected void findMatchingFiles(Set<TenantResourceName> matchingFiles,
                                   String[] paths,
                                   Map<String,Set<File>> excludedDirMap,
                                   PackageName pName,
                                   NameConditionImpl nc) {
    String dir = pName.getAbsoluteName();
    int n = paths.length;
    for (int i = 0; i < n; i++) {
      String thisPath = paths[i];
              
      //
      // If the name condition can not possibly match files
      // under this root path, then skip it.
      //
      if (startRootPath(thisPath, pName)) {
        // The package path is appended to each root path, so every root is searched at the same
        // package.
        File searchDirectory = new File(thisPath + dir);
       
        // A root that lacks this package is traced and skipped, and the other roots are still
        // searched.
        if (!searchDirectory.exists()) {
          // It is significant, but not an error if the
          // configured directory does not exist.
          MDSTracer.QUERY.trace("Directory {0} {1}" +
                                " does not exist.", thisPath, pName);
          continue;
        }

        // A null map means nothing is excluded under any root.
        Set<File> excludedDirs = (excludedDirMap == null) ? 
          Collections.<File>emptySet() : excludedDirMap.get(thisPath);

        findMatchingFiles(matchingFiles, searchDirectory,
                          excludedDirs, thisPath, pName, nc, true);
      }
    }
  }


  /**
   * This is a shared method for file systems to find matching files.
   *
   * @param matchingFiles The list of matching files. Matches are
   *                      added as the file system is traversed.
   * @param searchDirectory The path to the root directory under
   *                        which the search begins.
   * @param excludedDirs The set of directories under searchDirectory
   *                     to be excluded.
   * @param thisPath The path of the search root without package name.
   * @param pName The name of the current package being searched.
   * @param nc The name condition.
   * @param firstTime Indicates if this is the first call for this
   *                  root thisPath or if this is a recursive call.
   */
  protected void findMatchingFiles(Set<TenantResourceName> matchingFiles,
                                   File searchDirectory,
                                   Set<File> excludedDirs,
                                   String thisPath, PackageName pName,
                                   NameConditionImpl nc, boolean firstTime) {
    String pack = pName.getAbsoluteName();

    // The check is made on the package, so a rejected package prunes its whole subtree without
    // listing it.
    if (!isDocTypeMatch(pack, nc, false)) {
      // Can not possibly be in the name space being filtered by
      // name condition. Done at the package level so system packages
      // will not requiring excluding packages to filter.
      MDSTracer.QUERY.trace("Package {0} is wrong type.", pack);
      return;
    }

    if (FileUtils.isFileInExcludedDirectory(excludedDirs, searchDirectory,
                                            thisPath)) {
      MDSTracer.QUERY.trace("Directory {0} is excluded.", searchDirectory);
      return;
    }
    
    // The starting package itself is never added; only packages reached by recursion are.
    if (!firstTime && this.mQueryStrategy.isPackageSearch() &&
        nc.testName(pack, false)) {
      addMatchingName(matchingFiles, pName);
    }

    File[] fileNames = searchDirectory.listFiles();
    // listFiles returns null when the path is not a readable directory; this is treated as having
    // no entries.
    if (fileNames == null) {
      return;
    }

    int totalFileList = fileNames.length;
    for (int j = 0; j < totalFileList; j++) {
      File fileName = fileNames[j];
      String fileNameStr = fileName.getName();
      String doc = constructDocName(pack, fileNameStr);

      if (fileName.isFile()) {
        if (nc.testName(doc, true) && isDocTypeMatch(doc, nc, true)) {
          // A document in this package.
          DocumentName dName = null;
          try {
            dName = DocumentName.create(pName, fileNameStr);
          }
          catch (ReferenceException re) {
            // If doc is invalid it is not added to hitList.
            MDSTracer.QUERY.trace("Invalid document name {0}.", doc);
            continue;
          }
            
          addMatchingName(matchingFiles, dName);
        }
      }
      else {
        // A sub directory.
        PackageName subPackage = null;
        try {
          subPackage = PackageName.createPackageName(pName, fileNameStr);
        }
        catch (ReferenceException ire) {
          // If package is invalid it is not added to hitList.
          MDSTracer.QUERY.trace("Invalid package name {0}.", doc);
          continue;
        }

        // A recursive search descends into subdirectories. A non-recursive one only reports direct
        // subpackages, and only for package searches.
        if(nc.getRecursive()) {
          findMatchingFiles(matchingFiles, fileName, excludedDirs,
                            thisPath, subPackage, nc, false);
        }
        else if (this.mQueryStrategy.isPackageSearch()) {
          if (FileUtils.isFileInExcludedDirectory(excludedDirs,
                                                  fileName, thisPath)) {
            MDSTracer.QUERY.trace("Package {0} is excluded.", doc);
          }
          else if (isDocTypeMatch(doc, nc, false) && nc.testName(doc, false)) {
            // A package directly in current package.
            addMatchingName(matchingFiles, subPackage);
          }
        }
      }
    }
  }

  /**
   * Get the query strategy
   * 
   * @return QueryStrategy the query strategy
   */
  protected QueryStrategy getQueryStrategy() {
    return this.mQueryStrategy;
  }
  
  /**
   * Reads the query object to determine if its document types matched
   * the passed document. 
   *
   * @param nc The name condition.
   * @return boolean. True if the query does not exclude mdssys/*
   */
  protected boolean isDocTypeMatch(String name, NameConditionImpl nc,
                                   boolean isDoc) {
    // No "/mdssys" or "mdssys" selected and this is one of them.
    if (!this.mIsAllDocTypes &&
        name.indexOf(SLASH_MDSSYS) >= 0) {
      return false;
    }
    
    NamespaceRestriction nr = nc.getNamespaceRestriction();
    if (nr != null) {
      // BASE rejects anything under "/mdssys/cust". CUSTOMIZATIONS rejects only documents outside
      // it; packages still pass so that the descent can reach customization folders.
      if (name.contains("/mdssys/cust")) {
        if (nr == NamespaceRestriction.BASE) {
          return false;
        }
      }
      else {
        if (isDoc && (nr == NamespaceRestriction.CUSTOMIZATIONS)) {
          return false;
        }
      }
    }

    List<String> excludedPaths = nc.getExcludedPackages();
    if (excludedPaths != null) {
      for (String path : excludedPaths) {
        // This is a plain string-prefix test on the name.
        if (name.startsWith(path)) {
          return false;
        }
      }
    }
    
    return true;
  }

  /**
   * Determines if the given rootPath and name condition can possibly
   * match any files.
   *
   * @param path The path to test.
   * @param pName The name condition.
   * @return boolean Returns false if the given rootPath can never
   *                 find files matching the given name condition.
   */
  protected boolean startRootPath(String path, PackageName pName) {
    // The default never prunes a root; subclasses may return false to skip roots that cannot
    // match.
    return true;
  }

  /**
   * Filter the list of files based on the name condition.
   * 
   * @param matchingFiles The list to filter.
   * @param nc The name condition avaliable for filtering.
   * @return A new set of matching TenantResourceNames.
   */
  Set<TenantResourceName> filterFileList(Set<TenantResourceName> matchingFiles, 
                              NameConditionImpl nc) {
    // Returns a new set and leaves matchingFiles unchanged.
    Set<TenantResourceName> filteredList = new HashSet<TenantResourceName>();

    Iterator<TenantResourceName> i = matchingFiles.iterator();
    while (i.hasNext()) {
      TenantResourceName trn = i.next();
      ResourceName rn = trn.getResourceName();
      String f = rn.getAbsoluteName();
      // Any name that is not a PackageName is tested as a document.
      boolean isDoc = !(rn instanceof PackageName);
      if (isDocTypeMatch(f, nc, isDoc) && nc.testName(f, isDoc)) {
        filteredList.add(trn);
      }
    }

    MDSTracer.QUERY.trace("After filtering by {0}: {1}",
                          nc, filteredList);
    return filteredList;
  }

  /**
   * Tests if a given exact filename matches a given search file name.
   *
   * @return boolean if the exact file matches the search file
   */
  static boolean filesMatch(String exactFile, String searchFile) {
    // A lone "%" matches everything without building a pattern.
    if ("%".equals(searchFile)) {
      return true;
    }

    Pattern pat = ConditionUtil.createPattern(searchFile, false);
    Matcher m = pat.matcher(exactFile);
    return m.matches();
  }

  /**
   * Search the filesystem for documents that match the name condition list.
   *
   * @param listNameConditions - a list of name conditions 
   * @param hitList - a list of matched filenames
   */
  void findFiles(List<NameConditionImpl> listNameConditions, 
                 Set<TenantResourceName> hitList) {
    listNameConditions = prioritizeNameConditions(listNameConditions);
    MDSTracer.QUERY.trace("Finding files for {0}.",
                          listNameConditions);

    // Build up list of potentially matching files by using
    //  the first (highest scoring) name condition.  We then
    //  filter the list by testing names against the remaining
    //  name conditions.
    //
    // On return either hitList or tempList will have the
    //  correct code.
    Set<TenantResourceName> tempList = new HashSet<TenantResourceName>();
    // tempList starts as a copy of hitList. With several conditions, the existing hits are
    // filtered by the first condition, new matches are added, and then every remaining condition
    // filters the combined set.
    tempList.addAll(hitList);

    Iterator<NameConditionImpl> nameListIter = listNameConditions.iterator();
    if (nameListIter.hasNext()) {
      NameConditionImpl nc = nameListIter.next();
      if (listNameConditions.size() > 1) {
        if (tempList.size() > 0) {
          tempList = filterFileList(tempList, nc);
        }
        findMatchingFiles(tempList, nc);

        while (nameListIter.hasNext()) {
          nc = nameListIter.next();
          tempList = filterFileList(tempList, nc);
        }
      }
      else {
        // With a single condition there is nothing else to filter by, so matches go straight into
        // hitList.
        findMatchingFiles(hitList, nc);
      }
    }

    // The original hits copied into tempList are added back to hitList here, along with the
    // filtered matches.
    if ((tempList != null) && (tempList.size() > 0)) {
      this.mQueryStrategy.addToList(hitList, tempList);
    }
  }

  /**
   * Return a new List of prioritized name conditions, highest 
   * scoring name condition first.
   * 
   * @param listNameConditions - A list of name conditions
   * @return List A list of name conditions prioritized by score 
   */
  static List<NameConditionImpl> prioritizeNameConditions(
      List<NameConditionImpl> listNameConditions) {
    List<NameConditionImpl> orderedList = new ArrayList<NameConditionImpl>(listNameConditions);
    
    Comparator<NameConditionImpl> comp = new Comparator<NameConditionImpl>() {
      @Override
      public int compare(NameConditionImpl nc1, NameConditionImpl nc2) {
        /* Let's sort in reverse, so highest gets to the
         * front of the list.
         */
        return (nc2.getScore() - nc1.getScore());
      }
    }; 
    
    Collections.sort(orderedList, comp);
    return orderedList;
  }
  
  /**
   * Set the current query strategy
   * 
   * @param queryStrategy - the QueryStrategy
   */
  void setQueryStrategy(QueryStrategy queryStrategy) {
    this.mQueryStrategy = queryStrategy;
  }
  
  /**
   * Called at the start of a new query; initializes some fields.
   */
  void startQuery() {
    // Needs setQueryStrategy to have been called first.
    QueryImpl query = this.mQueryStrategy.getQuery();
    this.mIsAllDocTypes = query.isAllDocTypes();
  }

  private String constructDocName(String dir, String fileName) {
    // Avoids a double slash at the root: "/" with "x.xml" gives "/x.xml", while "/a" gives
    // "/a/x.xml".
    if (dir.equals("/")) {
      return (dir + fileName);
    }
    else {
      return (dir + "/" + fileName);
    }
  }
}
