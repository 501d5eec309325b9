/*
 * Web API that lists all bos_user records for an administrator caller. Each user becomes a small
 * map of fields, with phone and email partly hidden.
 */
package kd.bos.qing.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class QingDmoGetAllUserInfoPlugin extends AbstractDmoPlugin {
    
    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        ApiResult preCheck = super.preCheckPermission(params);
        if(preCheck != null) {
        	return preCheck;
        }
        
        String selectFileds = "id,fuid,number,username,name,phone,email,createtime,modifytime,isforbidden,enable";
        // A null filter loads every user from the cache. The select list includes fields such as
        // fuid and number that the output never uses.
        Map<Object, DynamicObject> userMap = BusinessDataServiceHelper.loadFromCache("bos_user", selectFileds, null);
        
        List<Map<String, Object>> allUser = new ArrayList<>(10);
        if (!CollectionUtils.isEmpty(userMap)) {
        	Map<String, Object> userInfoMap = null;
        	for (DynamicObject obj : userMap.values()) {
        		// Each user gets a new map; the capacity of 1 only sizes the initial table, which
        		// grows as fields are added.
        		userInfoMap = new HashMap<>(1);
        		userInfoMap.put("userid", obj.getString("id"));
        		userInfoMap.put("username", obj.getString("username"));
        		userInfoMap.put("name", obj.getString("name"));
        		userInfoMap.put("createtime", obj.getDate("createtime"));
        		userInfoMap.put("modifytime", obj.getDate("modifytime"));
        		userInfoMap.put("isforbidden", obj.getBoolean("isforbidden"));
        		
        		// Masking is applied before the values leave the service.
        		userInfoMap.put("phone", maskPhone(obj.getString("phone")));
        		userInfoMap.put("email", maskEmail(obj.getString("email")));
        		userInfoMap.put("enable", obj.getBoolean("enable"));
        		allUser.add(userInfoMap);
        	}
        }

        ApiResult apiResult = new ApiResult();
	    apiResult.setData(allUser);
	    apiResult.setMessage("success");
	    apiResult.setSuccess(true);
        return apiResult;
    }
    
    /**
     * Null values and values shorter than 11 characters are returned unchanged. Longer values keep
     * the first 3 and last 4 characters, so "12345678901" becomes "123****8901".
     */
    private static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    private static String maskEmail(String email) {
        if (email == null || email.isEmpty()) {
            return email;
        }
        int atIndex = email.indexOf('@');
        if (atIndex <= 0) {
            return email;
        }
        return email.charAt(0) + "****" + email.substring(atIndex);
    }
}
