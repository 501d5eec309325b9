// Stand-in for the host platform's data provider interface, which an analysis control calls for its metadata and rows.
package kd.bos.entity.qing;

public interface IQingDataProvider {
	QingMeta getMeta(String pageId);

	QingData getData(String pageId, int startRow, int limit);

	void setFilterParameter(String filterParameter);

	String getFilterParameter();
}
