package oracle.mds.internal.persistence.file;

import java.net.URL;

import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MDSGUID;
import oracle.mds.persistence.PDocument;

/**
 * A document whose content is at a URL (a file, a web application's resource).
 */
public class URLPDocument implements PDocument
{
  URLPDocument(DocumentName name, URL fileURL)
  {
    mName = name;
    mFileURL = fileURL;
  }

  public DocumentName getDocumentName()
  {
    return mName;
  }

  /** Documents at a URL have no GUID. */
  public MDSGUID getGUID()
  {
    return null;
  }

  public URL getFileURL()
  {
    return mFileURL;
  }

  @Override
  public String toString()
  {
    return mFileURL.toString();
  }

  private final DocumentName mName;
  private final URL mFileURL;
}
