// Stand-in for the host platform's permission service: administrators are perm_admin rows, roles the example's role assignments.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import example.PluginHost;
import kd.bos.dataentity.entity.DynamicObject;

public class PermissionServiceHelper {
	public static boolean isAdminUser(long userId) {
		return isAdminUser(userId, null);
	}

	/** True when a perm_admin row's user is this user and, unless type is null, the row has that type. */
	public static boolean isAdminUser(long userId, String type) {
		for (DynamicObject row : PluginHost.rows("perm_admin")) {
			DynamicObject user = row.getDynamicObject("user");
			if (user != null && String.valueOf(userId).equals(user.getString("id")) && (type == null || type.equals(row.getString("type")))) {
				return true;
			}
		}
		return false;
	}

	public static Set<String> getRolesByUser(long userId) {
		Set<String> roles = new HashSet<>();
		PluginHost.ROLES.forEach((roleId, users) -> {
			if (users.contains(userId)) {
				roles.add(roleId);
			}
		});
		return roles;
	}

	public static List<Long> getUsersByRoleID(String roleId) {
		return new ArrayList<>(PluginHost.ROLES.getOrDefault(roleId, new ArrayList<>()));
	}
}
