/*
 * Holds shared constants: Android resource type names for lookups by name, endpoint keys, and a
 * JSON string mapping those keys to paths under named API groups. Code elsewhere resolves an
 * endpoint by looking up one of the URL_* keys in that JSON.
 */
package com.ky.com.usdk;

public class Constant {




	/**
	 * Resource type names in the form Android expects when looking up an id by name, as
	 * AgentCallBack does with STRING.
	 */
	public final class Resouce {
		public static final String LAYOUT="layout";
		public static final String ID="id";
		public static final String DRAWABLE="drawable";
		public static final String STRING = "string";
		public static final String COLOR = "color";
		public static final String STYLE = "style";
	}
	/**
	 * Key of the crash endpoint, plus a full fallback address for crash reports.
	 */
	public static String URL_CRASH = "crash";
	public static String DEFAULT_URL_CRASH="https://api.example/api/crash/post_crash";

	/**
	 * Each URL_* value is a key that appears in the "default" block of urlString, where it maps to
	 * a path relative to a base URL. The "update" entry there is a full address instead.
	 */
	public static String URL_LOGIN = "login";
	public static String URL_INIT = "init";
	public static String URL_INSTALL = "install";
	public static String URL_NOTICE = "notice";
	public static String URL_PAY = "order";

	public static String URL_SIMPACK = "simulator";
	public static String URL_PACKCOL = "device_pkg";
	public static String URL_GAMEUPDATE = "update";
	public static String URL_AUTH_QUERY="auth_query";
	public static String URL_AUTH_CHECK="auth_check";

	public static final String URL_QURERY_ORDER = "checkorder";
	public static String URL_LOGOUT = "logout";
	public static final String URL_ROLE_UPDATE = "role";

	/**
	 * JSON of API groups. Each group has a description, base URLs and named endpoint paths, and
	 * the "default" group holds the keys used by the URL_* constants above.
	 */
	public static String urlString="{\n" +
			"\t\"new-buy-api\": {\n" +
			"\t\t\"msg\": \"新买量SDK扣量接口\",\n" +
			"\t\t\"baseurl\": \"http://buy.example/index.php/sdk\",\n" +
			"\t\t\"testbaseurl\": \"http://buy.example/index.php/sdk\",\n" +
			"\t\t\"getDevId\": \"/device/getDevId\",\n" +
			"\t\t\"getAdid\": \"/ads/aid\",\n" +
			"\t\t\"gameinfo\": \"/game/gameinfo\",\n" +
			"\t\t\"eventlist\": \"/event/eventlist\",\n" +
			"\t\t\"regist_action\": \"/player/regist\",\n" +
			"\t\t\"login_action\": \"/player/login\",\n" +
			"\t\t\"install_action\": \"/device/install\",\n" +
			"\t\t\"device_open\": \"/device/open\",\n" +
			"\t\t\"rules_list\": \"/ad_rule/rules\",\n" +
			"\t\t\"rules_log\": \"/ad_rule/log\",\n" +
			"\t\t\"rule_action\": \"/rule/action\"\n" +
			"\t},\n" +
			"\t\"default\": {\n" +
			"\t\t\"msg\": \"聚合通用api\",\n" +
			"\t\t\"baseurl\": \"http://legacy.example\",\n" +
			"\t\t\"httpsurl\": \"https://api.example\",\n" +
			"\t\t\"cdnbaseurl\": \"https://api.example\",\n" +
			"\t\t\"testbaseurl-2\": \"https://api.example\",\n" +
			"\t\t\"testbaseurl\": \"http://203.0.113.10:44821\",\n" +
			"\t\t\"get_ad_url\": \"api/adv/spacemap\",\n" +
			"\t\t\"login\": \"/player/user/login\",\n" +
			"\t\t\"logout\": \"/player/userLogout/logout\",\n" +
			"\t\t\"checkorder\": \"/pay/pay/checkorder\",\n" +
			"\t\t\"order\": \"/pay/pay/index\",\n" +
			"\t\t\"role\": \"/player/userrole/updateRoleInfo\",\n" +
			"\t\t\"notice\": \"/index/system/notice\",\n" +
			"\t\t\"install\": \"/index/system/install\",\n" +
			"\t\t\"init\": \"/index/system/open\",\n" +
			"\t\t\"device_pkg\": \"/openapi/AndriodGetInfo/devive_pack_collection\",\n" +
			"\t\t\"simulator\": \"/openapi/AndriodGetInfo/packSimulator\",\n" +
			"\t\t\"crash\": \"/api/crash/post_crash\",\n" +
			"\t\t\"auth_query\": \"/api/Authentication/authentication_query\",\n" +
			"\t\t\"auth_check\": \"/api/Authentication/authentication_check\",\n" +
			"\t\t\"update\": \"https://api.example/api/update/get_channel_update\",\n" +
			"\t\t\"check_nonage_Rule\": \"/api/Authentication/checkNonageRule\"\n" +
			"\t}\n" +
			"}\n";

	public static String CLIENTKEY = "12345678";
	public static String SDK_VERS = "400";

}
