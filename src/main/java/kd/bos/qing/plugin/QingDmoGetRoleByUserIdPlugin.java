/*
 * Returns the role set of one user, adding marker roles when the user passes the admin checks.
 * After the inherited permission pre-check, the user's roles are fetched. Each of the two admin
 * checks may then add a value defined in QingDmoGetAllRoleUsersPlugin.DmoRoleType to that same
 * set.
 */
package kd.bos.qing.plugin;

import java.util.Map;
import java.util.Set;

import kd.bos.entity.api.ApiResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class QingDmoGetRoleByUserIdPlugin extends AbstractDmoPlugin {
	
    /**
     * 查询用户的角色，包括超级管理员和管理员角色
     */
    @SuppressWarnings("unused")
    public ApiResult doCustomService(Map<String, Object> params) {
    	ApiResult preCheck = super.preCheckPermission(params);
    	if (preCheck != null) {
    		return preCheck;
    	}
    	// A missing userId throws a NullPointerException and a non-numeric one throws a
    	// NumberFormatException. Both a number and its text form parse.
    	Long userId = Long.parseLong(params.get("userId").toString());
    	Set<String> roleSet = PermissionServiceHelper.getRolesByUser(userId);
    	
		boolean isSuperAdmin = PermissionServiceHelper.isAdminUser(userId, "10");
		if (isSuperAdmin){
			roleSet.add(QingDmoGetAllRoleUsersPlugin.DmoRoleType.ROLE_SUPER_ADMINISTRATOR.getValue());
		}
		
		boolean isAdmin = PermissionServiceHelper.isAdminUser(userId, "20");
		if (isAdmin){
			roleSet.add(QingDmoGetAllRoleUsersPlugin.DmoRoleType.ROLE_ADMINISTRATOR.getValue());
		}
    	
		ApiResult apiResult = new ApiResult();
		apiResult.setData(roleSet);
		apiResult.setMessage("success");
		apiResult.setSuccess(true);
		
		return apiResult;
    	
    }

}
