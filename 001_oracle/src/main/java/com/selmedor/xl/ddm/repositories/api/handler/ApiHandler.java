package com.selmedor.xl.ddm.repositories.api.handler;

import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaInstanceIntf;
import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaMetaDataIntf;

/**
 * A deployment manager handler: the import/export framework creates it by class name (no-arg
 * constructor) and exports, imports and updates one entity type through it.
 */
public interface ApiHandler
{
  Object getAttributeValue(String attributeName, Object attrVo) throws Exception;

  Object searchObject(ApiSchemaMetaDataIntf apiSchemaMetaData, String searchCriteria) throws Exception;

  Object reteriveChildren(ApiSchemaMetaDataIntf apiSchemaMetaData, String searchableColumn, String valuesToInvokeMethod, String childName) throws Exception;

  void createObject(ApiSchemaInstanceIntf apiSchemaInstance) throws Exception;

  void updateObject(ApiSchemaInstanceIntf apiSchemaInstance) throws Exception;
}
