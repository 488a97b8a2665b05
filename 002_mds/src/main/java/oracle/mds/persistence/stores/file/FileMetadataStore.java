package oracle.mds.persistence.stores.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import oracle.mds.change.ChangeType;
import oracle.mds.change.DocumentChange;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.persistence.file.FileMSConnection;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.DocumentsPChange;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreConnection;

/**
 * @product MDS
 *
 * A metadata store in a folder: the document "/a/x.xml" is the file a/x.xml under it, a
 * customization "/a/mdssys/cust/site/s1/x.xml.xml" the file a/mdssys/cust/site/s1/x.xml.xml.
 */
public class FileMetadataStore extends MetadataStore
{
  /**
   * @param metadataPath the root folder
   */
  public FileMetadataStore(String metadataPath)
  {
    mRootPath = new File(metadataPath).getAbsolutePath();
  }

  @Override
  public MetadataStoreConnection createConnection()
  {
    return new FileMSConnection(this, mRootPath);
  }

  /**
   * Writes a document, creating or replacing its file, and tells the persistence managers over
   * this store of the change.
   */
  public void saveDocument(DocumentName name, byte[] content)
    throws MDSIOException
  {
    File file = new File(mRootPath + name.getAbsoluteName());
    ChangeType changeType = file.exists() ? ChangeType.UPDATE : ChangeType.CREATE;
    try
    {
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), content);
    }
    catch (IOException e)
    {
      throw new MDSIOException(e, MDSExceptionKey.DEFAULT, name.getAbsoluteName());
    }
    notifyChange(new DocumentsPChange(
      Collections.singletonList(new DocumentChange(name, changeType, null))));
  }

  @Override
  public String toString()
  {
    return "FileMetadataStore[" + mRootPath + "]";
  }

  private final String mRootPath;
}
