/*
 * Multilanguage texts of the plug-ins, loaded from the host's resources by key and project.
 */
package kd.bos.qing.plugin.i18n;

import kd.bos.dataentity.resource.ResManager;

public class Messages {

	public enum ProjectName {
		BOS_QING_PLUGIN("bos-qing-plugin");

		private String name;

		ProjectName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static String getMLS(String key, String text, ProjectName project) {
		return ResManager.loadKDString(text, key, project.getName());
	}
}
