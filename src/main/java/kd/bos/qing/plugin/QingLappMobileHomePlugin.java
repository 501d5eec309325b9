/*
 * Opens the light-app mobile home page when the client fires the openUrl custom event. The event
 * arguments are parsed as JSON, and the entry URL is built with the current account id and a
 * home-page flag. The entryRole argument picks an EntryRoleEnum whose appType is appended before
 * the view opens the URL. Other event names are ignored.
 */
package kd.bos.qing.plugin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 轻应用移动端插件
 *
 */
public class QingLappMobileHomePlugin extends AbstractFormPlugin {

    @Override
    public void customEvent(CustomEventArgs e) {
        String eventName = e.getEventName();
        String eventArgs = e.getEventArgs();

        if ("openUrl".equals(eventName)) {
            @SuppressWarnings("unchecked")
            Map<String, String> urlParams = JSONObject.parseObject(eventArgs, Map.class);

            String url = QingUtil.getQingURL("/qing/lappEntrance.do");
            url = QingUtil.appendParamToUrl(url, "accountId", RequestContext.get().getAccountId());
            url = QingUtil.appendParamToUrl(url, "qingLightAppHomePage", "true");

            String entryRole = urlParams.get("entryRole");

            // An entryRole that is absent or matches no constant makes the lookup return null. The
            // event then fails with a RuntimeException before any URL is opened.
            EntryRoleEnum entryRoleEnum = EntryRoleEnum.getEnumByEntryRole(entryRole);
            if (entryRoleEnum == null) {
                throw new RuntimeException("Qing UnKnown entryRole");
            }

            url = QingUtil.appendParamToUrl(url, "appType", entryRoleEnum.getAppType());
            
            getView().openUrl(url);
        }
    }

    /**
     * Maps the entryRole code sent by the client to the appType the entry URL carries; for
     * example, code "2" yields appType "dingdingoffline".
     */
    enum EntryRoleEnum {
        WXWork("1", "wxqyh"), DingTalk("2", "dingdingoffline");

        private String entryRole;
        private String appType;

        private EntryRoleEnum(String entryRole, String appType) {
            this.entryRole = entryRole;
            this.appType = appType;
        }

        public String getEntryRole() {
            return entryRole;
        }

        public void setEntryRole(String entryRole) {
            this.entryRole = entryRole;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }
        
        /**
         * Scans the constants in declaration order, comparing each code to the argument, so a null
         * argument matches nothing and returns null.
         */
        public static EntryRoleEnum getEnumByEntryRole(String entryRole) {
            for (EntryRoleEnum value : EntryRoleEnum.values()) {
                if (value.entryRole.equals(entryRole)) {
                    return value;
                }
            }
            
            return null;
        }
        
    }

}
