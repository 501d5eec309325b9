/*
 * Holds the string fragments used to build a JavaScript multilanguage resource file. The file is
 * wrapped in an immediately invoked function, starts with a statement that binds a local oManager,
 * and then has one block per package that registers its resources. The separator constants join
 * these pieces.
 */
package kd.bos.qing.i18n.model;

/**
 * JS多语文件模板常量
 * 
 */
public class JSI18NFileTemplate {
	public static final String FILE_HEADER_DEFINITION = "(function()";
	public static final String FILE_WHOLE_CONTENT_STRAT = "{";
	public static final String FILE_WHOLE_CONTENT_END = "})();";
	
	public static final String FILE_FIRST_CONTENT = "var oManager = com.kingdee.bos.qing.framework.common.MultilanguageManager;";	
	
	public static final String FILE_PART_HEADER_DEFINITION = "var oPackage";
	/**
	 * Each package block starts with this call prefix, takes oPackage as its first argument and
	 * closes with FILE_PART_CONTENT_END, so the object literal written between them becomes the
	 * second argument.
	 */
	public static final String FILE_PART_HEADER = "oManager.registPackageResources(oPackage,";
	public static final String FILE_PART_CONTENT_START = "{";
	public static final String FILE_PART_CONTENT_END = "});";
	public static final String PACKAGE_DEFINITION = "oPackage";
	
	public static final String VAR = "var";
	public static final String EQUALS = "=";
	public static final String COLON = ":";	
	public static final String COMMA = ",";
	public static final String SEMICOLON = ";";
	public static final String DOT = ".";
	public static final String ADD = "+";
	
	/**
	 * 国际化文件版本标志
	 */
	public static final String I18N_DEPARMENT_TAG = "//i18nVersionTag: ";
	
}
