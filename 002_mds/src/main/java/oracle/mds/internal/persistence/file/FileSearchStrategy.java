package oracle.mds.internal.persistence.file;

import java.util.Set;

import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.naming.PackageName;
import oracle.mds.naming.ReferenceException;

/**
 * Searches the folders of a file store, from the package prefixes of a name condition down.
 */
class FileSearchStrategy extends SearchStrategy
{
  FileSearchStrategy(String[] rootPaths)
  {
    mRootPaths = rootPaths;
  }

  @Override
  protected void findMatchingFiles(Set<TenantResourceName> matchingFiles, NameConditionImpl nc)
  {
    for (String prefix : nc.getPackagePrefixes())
    {
      PackageName pName;
      try
      {
        // a prefix of a pattern keeps its escapes ("\_"); the folder has the plain characters
        pName = PackageName.createPackageName(prefix.replaceAll("\\\\(.)", "$1"));
      }
      catch (ReferenceException e)
      {
        continue;
      }
      findMatchingFiles(matchingFiles, mRootPaths, null, pName, nc);
    }
  }

  private final String[] mRootPaths;
}
