/*
 * Supplies a fixed sample dataset with one entity, a string key column and a high-precision
 * decimal column. getMeta describes the columns, and getData returns rows whose value positions
 * match that metadata through the data index. The filter parameter is ignored.
 */
package kd.bos.qing.plugin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.qing.EntryEntity;
import kd.bos.entity.qing.Field;
import kd.bos.entity.qing.IQingDataProvider;
import kd.bos.entity.qing.QingData;
import kd.bos.entity.qing.QingFieldType;
import kd.bos.entity.qing.QingMeta;

public class QingControlSampleDecimalDataProvider implements IQingDataProvider {

    public QingControlSampleDecimalDataProvider() {
    }

    @Override
    public QingMeta getMeta(String pageId) {
        //实体标识
        String entityKey = "testEntity";

        // 构造元数据
        QingMeta meta = new QingMeta();

        //实体
        EntryEntity entity = new EntryEntity();
        entity.setKey(entityKey);
        entity.setName(new LocaleString("testEntity"));
        // The string column name serves as the primary key field, yet every sample row carries the
        // same value "test".
        entity.setPkFieldName("name");
        meta.addEntryEntity(entity);

        //字段
        Field column = new Field();
        column.setEntity(entityKey);
        column.setKey("name");
        column.setFieldType(QingFieldType.String.toNumber());
        column.setName(new LocaleString("name"));
        meta.addColumn(column);

        column = new Field();
        column.setEntity(entityKey);
        column.setKey("amount");
        column.setFieldType(QingFieldType.Number.toNumber());
        column.setName(new LocaleString("amount"));
        // The amount column declares precision 38 through custom info, which is above the 37
        // significant digits (27 integer, 10 fraction) of the sample value.
        column.addCustomInfo("precision", 38);
        meta.addColumn(column);
        return meta;
    }

    @Override
    public QingData getData(String pageId, int startRow, int limit) {
        QingData data = null;
        // Any startRow below 100 returns the same two rows whatever limit is; a startRow of 100 or
        // more returns null, which ends the data.
        if (startRow < 100) {
            data = new QingData();
            Map<String, Integer> dataIndex = new HashMap<>();
            // These indices must match the order of the values written into each row array below.
            dataIndex.put("name", 0);
            dataIndex.put("amount", 1);
            data.setDataindex(dataIndex);

            List<Object[]> rows = new ArrayList<>(2);
            for(int rowIndex =0; rowIndex<2; rowIndex++) {
                Object [] row = new Object[2];
                row[0] = "test";
                row[1] = new BigDecimal("999999999999999999999999999.1234567890");
                rows.add(row);
            }
            data.setRows(rows);
        }
        return data;
    }

    @Override
    public void setFilterParameter(String filterParameter) {

    }


    @Override
    public String getFilterParameter() {
        return null;
    }
}
