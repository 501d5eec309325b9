/*
 * Web API that returns, for an administrator caller, a map from role keys to lists of user ids.
 * Two administrator groups are read from perm_admin records by type and admintype. The remaining
 * roles are system roles resolved through PermissionServiceHelper by role id. The enum's values
 * act both as those role ids and as the keys of the result map.
 */
package kd.bos.qing.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class QingDmoGetAllRoleUsersPlugin extends AbstractDmoPlugin {
    
	/**
	 * Each constant's value is the key of its entry in the result map. For all but the first two
	 * constants it is also the role id passed to getUsersByRoleID.
	 */
	public enum DmoRoleType {
		ROLE_SUPER_ADMINISTRATOR ("SUPER_ADMIN"), // 超级管理员
		ROLE_ADMINISTRATOR ("ADMIN"), // 管理员
		ROLE_ORG_ADMINISTRATOR ("1J5RU+=ITLX0"), // 组织单元管理员
		ROLE_APP_ADMINISTRATOR ("1FQ8H34Z6C8Z"), // 数据应用管理员
		ROLE_ASSET_ADMINISTRATOR ("1FQ8KIM1WNG6"), // 数据资产管理员
		ROLE_ASSET_DEVELOPER ("1FQ8MA1X9N+6"), // 数据开发者
		ROLE_LABEL_ADMINISTRATOR ("1FQ8NIMV79=8"), // 数据标签管理员
		ROLE_BUSINESS_ARCHITECT ("1FQ8P3Q3=QXB"); // 逻辑业务架构师
		
		private String value;

		public String getValue() {
			return value;
		}

		DmoRoleType(String value) {
			this.value = value;
		}
	}
    
    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        // Non-administrators get the failure result, and nothing is queried.
        ApiResult preCheck = super.preCheckPermission(params);
        if(preCheck != null) {
        	return preCheck;
        }
        
        Map<String, Object> roleUserMap = new HashMap<>();
        
        // 超级管理员角色需要特殊处理，1：查询超级管理员, 2:设置超级管理员ID
        QFilter filterSuperType = new QFilter("type", "=", "10");
		// Super administrators are perm_admin rows with type "10" and admintype 1, loaded from
		// cache with only the user field selected.
		QFilter filterSuperAdminType = new QFilter("admintype", "=", 1);
		QFilter[] filterUsersSuperAdmin = new QFilter[] { filterSuperType, filterSuperAdminType };
		String selectFiledsSuperAdmin = "user";
		Map<Object, DynamicObject> userSuperAdminMap = BusinessDataServiceHelper.loadFromCache("perm_admin", selectFiledsSuperAdmin, filterUsersSuperAdmin);

		List<Object> superAdminUserIDList = new ArrayList<>(1);
		if(!CollectionUtils.isEmpty(userSuperAdminMap)) {
			for (DynamicObject obj : userSuperAdminMap.values()) {
				// Each row's user reference supplies the id through its primary key value; rows without a user are skipped.
				if (obj != null && obj.getDynamicObject("user") != null) {
					superAdminUserIDList.add(obj.getDynamicObject("user").getPkValue());
				}
			}
		}
		// An empty list is still stored when no rows match, so this key is always present.
		roleUserMap.put(DmoRoleType.ROLE_SUPER_ADMINISTRATOR.getValue(), superAdminUserIDList);
		
		// 管理员角色需要特殊处理，1：查询管理员, 2:设置管理员ID
		QFilter filterType = new QFilter("type", "=", "20");
		// Administrators use type "20" with the same admintype 1; rows without a user are skipped.
		QFilter filterAdminType = new QFilter("admintype", "=", 1);
		QFilter[] filterUsersAdmin = new QFilter[] { filterType, filterAdminType };
		String selectFiledsAdmin = "user";
		Map<Object, DynamicObject> userAdminMap = BusinessDataServiceHelper.loadFromCache("perm_admin", selectFiledsAdmin, filterUsersAdmin);

		List<Object> adminUserIDList = new ArrayList<>(10);
		if (!CollectionUtils.isEmpty(userAdminMap)) {
			for (DynamicObject obj : userAdminMap.values()) {
				if (obj != null && obj.getDynamicObject("user") != null) {
					adminUserIDList.add(obj.getDynamicObject("user").getPkValue());
				}
			}
		}
		roleUserMap.put(DmoRoleType.ROLE_ADMINISTRATOR.getValue(), adminUserIDList);
		
		// 以下是系统角色
		// 组织单元管理员
		List<Long> orgAdminUserIDList = PermissionServiceHelper.getUsersByRoleID(DmoRoleType.ROLE_ORG_ADMINISTRATOR.getValue());
		// System role lists are stored exactly as getUsersByRoleID returns them, with no further
		// filtering.
		roleUserMap.put(DmoRoleType.ROLE_ORG_ADMINISTRATOR.getValue(), orgAdminUserIDList);
		// 数据应用管理员
		List<Long> appAdminUserIDList = PermissionServiceHelper.getUsersByRoleID(DmoRoleType.ROLE_APP_ADMINISTRATOR.getValue());
		roleUserMap.put(DmoRoleType.ROLE_APP_ADMINISTRATOR.getValue(), appAdminUserIDList);
		// 数据资产管理员
		List<Long> assetAdminUserIDList = PermissionServiceHelper.getUsersByRoleID(DmoRoleType.ROLE_ASSET_ADMINISTRATOR.getValue());
		roleUserMap.put(DmoRoleType.ROLE_ASSET_ADMINISTRATOR.getValue(), assetAdminUserIDList);
		// 数据开发者
		List<Long> assetDevUserIDList = PermissionServiceHelper.getUsersByRoleID(DmoRoleType.ROLE_ASSET_DEVELOPER.getValue());
		roleUserMap.put(DmoRoleType.ROLE_ASSET_DEVELOPER.getValue(), assetDevUserIDList);
		// 数据标签管理员
		List<Long> labelAdminUserIDList = PermissionServiceHelper.getUsersByRoleID(DmoRoleType.ROLE_LABEL_ADMINISTRATOR.getValue());
		roleUserMap.put(DmoRoleType.ROLE_LABEL_ADMINISTRATOR.getValue(), labelAdminUserIDList);
		// 逻辑业务架构师
		List<Long> bizArchitectUserIDList = PermissionServiceHelper.getUsersByRoleID(DmoRoleType.ROLE_BUSINESS_ARCHITECT.getValue());
		roleUserMap.put(DmoRoleType.ROLE_BUSINESS_ARCHITECT.getValue(), bizArchitectUserIDList);

		// Success is reported only after all eight keys have been filled.
		ApiResult apiResult = new ApiResult();
	    apiResult.setData(roleUserMap);
	    apiResult.setMessage("success");
	    apiResult.setSuccess(true);
        return apiResult;
    }
}
