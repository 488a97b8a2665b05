/*
 * Interface for one part of a metadata object, giving its content, document name, part kind and
 * tenant identifier.
 */
package oracle.mds.mopart;

import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.DocumentName;

public interface MOPart
{
  public MOPartContent getContent();
  public DocumentName  getDocumentName(); 
  public MOPartType    getPartType();
  public TenantId      getTenantId();
  
  /**
   * A part has exactly one of these five kinds.
   */
  public enum MOPartType { BASE, STREAMED_OBJECT_BASE, EXTENDED_METADATA, TRANSLATION, CUSTOMIZATION }
}
