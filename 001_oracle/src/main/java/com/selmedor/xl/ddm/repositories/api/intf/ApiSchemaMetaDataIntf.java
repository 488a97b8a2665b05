package com.selmedor.xl.ddm.repositories.api.intf;

/**
 * The deployment manager's description of an exported entity type, handed to a handler's searches.
 */
public interface ApiSchemaMetaDataIntf
{
}
