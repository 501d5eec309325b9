// Stand-in for the host platform's web API plug-in interface: the host calls doCustomService with a request's parameters.
package kd.bos.bill;

import java.util.Map;

import kd.bos.entity.api.ApiResult;

public interface IBillWebApiPlugin {
	ApiResult doCustomService(Map<String, Object> params);
}
