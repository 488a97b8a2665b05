/*
 * Adapts application instances to a generic handler contract for schema-described data. Searches
 * and child lookups become SearchCriteria queries on the application instance service. Creation
 * copies schema values into a new ApplicationInstance, resolves its object and IT resource keys by
 * name through SQL, and then adds it. Update overlays schema values on the instance found by
 * display name. The service is fetched once in the constructor and is shared by all later calls.
 */
package oracle.iam.provisioning.dmhandler;

import com.selmedor.xl.dataaccess.tcDataSetException;
import com.selmedor.xl.dataobj.PreparedStatementUtil;
import com.selmedor.xl.dataobj.tcDataSet;
import com.selmedor.xl.dataobj.util.XLDatabase;
import com.selmedor.xl.ddm.repositories.api.handler.ApiHandler;
import com.selmedor.xl.ddm.repositories.api.handler.PopulateVOObject;
import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaInstanceIntf;
import com.selmedor.xl.ddm.repositories.api.intf.ApiSchemaMetaDataIntf;
import com.selmedor.xl.orb.dataaccess.tcDataAccessException;

import oracle.iam.platform.Platform;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;
import oracle.iam.provisioning.api.ApplicationInstanceService;
import oracle.iam.provisioning.vo.ApplicationInstance;

public class ApplicationInstanceHandler extends PopulateVOObject implements ApiHandler {
	
	ApplicationInstanceService appInstanceService;
	
	public ApplicationInstanceHandler() {
		appInstanceService = Platform.getService(ApplicationInstanceService.class);
	}

	@Override
	public Object getAttributeValue(String attributeName, Object attrVo) throws Exception {
		// Always returns null, whatever the attribute name or object.
		return null;
	}

	@Override
	public Object searchObject(ApiSchemaMetaDataIntf apiSchemaMetaData, String searchCriteria) throws Exception {
		SearchCriteria.Operator operator = SearchCriteria.Operator.EQUAL;
		
		// A null criteria keeps EQUAL. A non-null value without an asterisk switches to CONTAINS,
		// so "HR" is matched by containment, while "HR*" is passed with EQUAL and keeps its
		// asterisk in the value.
		if(searchCriteria != null && !searchCriteria.contains("*") ) operator = SearchCriteria.Operator.CONTAINS;
		
		SearchCriteria objSearchCriteria = new SearchCriteria("appInstanceName", searchCriteria, operator);
		return	appInstanceService.findApplicationInstance(objSearchCriteria, null);
	}
	
	@Override
	public Object reteriveChildren(ApiSchemaMetaDataIntf apiSchemaMetaData, String searchableColumn, String valuesToInvokeMethod, String childName) throws Exception {
		// Maps the caller's column name to a search attribute. Any other name leaves the attribute
		// null, and that null goes into the criteria. searchableColumn must be non-null, since
		// equals is called on it.
		String searchableCol = null;
		if (searchableColumn.equals("OBJ_KEY")) {
			searchableCol = "APP_INSTANCE.OBJECT_KEY";
		} else if (searchableColumn.equals("SVR_KEY")) {
			searchableCol = "itResourceKey";
		} else if (searchableColumn.equals("applicationInstanceKey")) {
			searchableCol = "appInstanceKey";
		}
		// The value is always compared with EQUAL. For example, SVR_KEY with "12" searches for
		// itResourceKey equal to "12".
		SearchCriteria objSearchCriteria = new SearchCriteria(searchableCol, valuesToInvokeMethod, SearchCriteria.Operator.EQUAL);
		return	appInstanceService.findApplicationInstance(objSearchCriteria, null);
	}
	

	
	@Override
	public void createObject(ApiSchemaInstanceIntf apiSchemaInstance) throws Exception {
		// The VO must be populated first because the two lookups below read the object and IT
		// resource names from it. Both keys are set before the add call.
		ApplicationInstance appInstance = populateApplicationInstanceVo(apiSchemaInstance);
		long objkey = getObjectKey(appInstance.getObjectName());
		appInstance.setObjectKey(objkey);
		long itResKey = getITResourceKey(appInstance.getItResourceName());
		appInstance.setItResourceKey(itResKey);
		appInstanceService.addApplicationInstance(appInstance);
		
	}
	
	/**
	 * Runs a parameterised query on the svr table by name and reads svr_key from the resulting
	 * data set. The name is bound as parameter 1 rather than concatenated into the SQL.
	 */
	private long getITResourceKey(String itResourceName) throws tcDataAccessException, tcDataSetException {
		PreparedStatementUtil psUtil = new PreparedStatementUtil();
		String query = "select svr_key from svr where svr_name=?";
		psUtil.setStatement(XLDatabase.getInstance(), query);
		psUtil.setString(1, itResourceName);
		psUtil.execute();
		tcDataSet ds = psUtil.getDataSet();
		return ds.getLong("svr_key");

	}
	
	/**
	 * Same pattern as the IT resource lookup, against the obj table matched by obj_name.
	 */
	private long getObjectKey(String objName) throws tcDataAccessException, tcDataSetException {
		PreparedStatementUtil psUtil = new PreparedStatementUtil();
		String query = "select obj_key from obj where obj_name=?";
		psUtil.setStatement(XLDatabase.getInstance(), query);
		psUtil.setString(1, objName);
		psUtil.execute();
		tcDataSet ds = psUtil.getDataSet();
		return ds.getLong("obj_key");

	}

	private ApplicationInstance populateApplicationInstanceVo(ApiSchemaInstanceIntf apiSchemaInstance) throws Exception	{
		ApplicationInstance appInstance = new ApplicationInstance();
		populateVoObject(appInstance, apiSchemaInstance);
		return appInstance;
	}

	@Override
	public void updateObject(ApiSchemaInstanceIntf apiSchemaInstance) throws Exception {
		// Starts from the stored instance found by the schema instance's display value rather than
		// a new VO, and overlays the schema values on it before saving.
		ApplicationInstance oldAppInstance = appInstanceService.findApplicationInstanceByName(apiSchemaInstance.getDisplayValue());
		populateVoObject(oldAppInstance, apiSchemaInstance);
		appInstanceService.updateApplicationInstance(oldAppInstance);
	}

}
