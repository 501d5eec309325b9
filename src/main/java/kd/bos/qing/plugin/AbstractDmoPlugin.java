/*
 * Base for web API plugins that must refuse non-administrators. Subclasses call preCheckPermission
 * first in doCustomService and return its result unchanged whenever it is not null.
 */
package kd.bos.qing.plugin;

import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.context.RequestContext;
import kd.bos.entity.api.ApiResult;
import kd.bos.qing.plugin.i18n.Messages;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public abstract class AbstractDmoPlugin implements IBillWebApiPlugin {
	
	/**
	 * 前置检查是否是管理员，子类调用该方法
	 * @param params
	 */
	protected final ApiResult preCheckPermission(Map<String, Object> params) {
		RequestContext requestContext = RequestContext.get();
	    long userId = requestContext.getCurrUserId();
		// The check uses the current request's user, not anything in params, which this method
		// never reads.
		boolean adminUser = PermissionServiceHelper.isAdminUser(userId);
		if(!adminUser) {
			ApiResult apiResult = new ApiResult();
			apiResult.setData(null);
			apiResult.setMessage(
					Messages.getMLS("DmoUserNotAdmin", "用户无权限", Messages.ProjectName.BOS_QING_PLUGIN)
					);
			apiResult.setSuccess(false);
		    return apiResult;
		}
		// Null means the user is an administrator and the caller should go on.
		return null;
	}
}
