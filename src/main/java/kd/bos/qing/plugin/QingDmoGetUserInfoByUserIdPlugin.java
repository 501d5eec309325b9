/*
 * Looks up one user by id and returns selected fields, with phone and email masked. After the
 * inherited permission pre-check, the user record is loaded through the business-data cache and
 * copied into a flat map. That map, empty when no user matches, is returned with success true.
 */
package kd.bos.qing.plugin;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class QingDmoGetUserInfoByUserIdPlugin extends AbstractDmoPlugin {
	
    /**
     * 查询用户信息
     */
    @SuppressWarnings("unused")
    public ApiResult doCustomService(Map<String, Object> params) {
    	ApiResult preCheck = super.preCheckPermission(params);
    	if (preCheck != null) {
    		return preCheck;
    	}
    	Long userID = Long.parseLong(params.get("userId").toString());
		//加载要查询的用户列表
		QFilter filterUser = new QFilter("id", "in", userID);
    	QFilter[] filterUsers = { filterUser };

    	String selectFileds = "id,fuid,number,username,name,phone,email,createtime,modifytime,isforbidden,enable";
		// Only the fields listed in selectFileds are loaded, so any field read below must also
		// appear in that list.
		Map<Object, DynamicObject> userMap = BusinessDataServiceHelper.loadFromCache("bos_user", selectFileds, filterUsers);
    	
		Map<String, Object> userInfoMap = new HashMap<String, Object>(1);
    	if (!CollectionUtils.isEmpty(userMap)) {
	    	// The filter names a single id, so the map holds at most one user. If it held more,
	    	// each would overwrite the same keys and the last one would win.
	    	for (DynamicObject obj : userMap.values()) {
	    		userInfoMap.put("userid", obj.getString("id"));
	    		userInfoMap.put("username", obj.getString("username"));
	    		userInfoMap.put("name", obj.getString("name"));
	    		userInfoMap.put("createtime", obj.getDate("createtime"));
	    		userInfoMap.put("modifytime", obj.getDate("modifytime"));
	    		userInfoMap.put("isforbidden", obj.getBoolean("isforbidden"));
	    		userInfoMap.put("phone", maskPhone(obj.getString("phone")));
	    		userInfoMap.put("email", maskEmail(obj.getString("email")));
	    		userInfoMap.put("enable", obj.getBoolean("enable"));
	    	}
    	}
		ApiResult apiResult = new ApiResult();
		apiResult.setData(userInfoMap);
		apiResult.setMessage("success");
		apiResult.setSuccess(true);
		
		return apiResult;
    	
    }
    
	/**
	 * 脱敏手机号
	 */
	private static String maskPhone(String phone) {
	    // Null values and numbers shorter than 11 characters are returned unmasked. Otherwise only
	    // the first 3 and last 4 characters survive, so 12345678901 becomes 123****8901.
	    if (phone == null || phone.length() < 11) {
	        return phone;
	    }
	    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * 脱敏邮箱
	 */
	private static String maskEmail(String email) {
	    if (email == null || email.isEmpty()) {
	        return email;
	    }
	    int atIndex = email.indexOf('@');
	    // When there is no @ (index -1) or the @ comes first, the address is returned unchanged.
	    // Otherwise only the first character and everything from the @ onward are kept, so abc@d
	    // becomes a****@d.
	    if (atIndex <= 0) {
	        return email;
	    }
	    return email.charAt(0) + "****" + email.substring(atIndex);
	}

}
