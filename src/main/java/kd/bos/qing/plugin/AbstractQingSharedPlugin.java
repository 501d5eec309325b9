/*
 * Base of the form plug-ins of the shared Qing pages (code library, database management, macro
 * designer), each of which loads its entrance into the page's frame.
 */
package kd.bos.qing.plugin;

import kd.bos.form.plugin.AbstractFormPlugin;

public abstract class AbstractQingSharedPlugin extends AbstractFormPlugin {
}
