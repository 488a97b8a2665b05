package oracle.mds.internal.util;

import java.io.File;
import java.util.Set;

/**
 * File helpers of the file-based stores.
 */
public final class FileUtils
{
  private FileUtils()
  {
  }

  /**
   * Whether a file is one of the excluded directories or lies under one.
   *
   * @param excludedDirs the excluded directories; null or empty for none
   * @param file the file
   * @param rootPath the root of the store the file belongs to
   */
  public static boolean isFileInExcludedDirectory(Set<File> excludedDirs, File file, String rootPath)
  {
    if (excludedDirs == null || excludedDirs.isEmpty())
      return false;
    for (File f = file.getAbsoluteFile(); f != null; f = f.getParentFile())
    {
      if (excludedDirs.contains(f))
        return true;
      if (f.equals(new File(rootPath).getAbsoluteFile()))
        return false;
    }
    return false;
  }
}
