package com.selmedor.xl.orb.dataaccess;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * The column names and rows of a query result. Integral columns (and numeric ones without a scale) are read as
 * Long, the others as the driver gives them (text as String).
 */
public class tcDataSetData implements Serializable
{
  private static final long serialVersionUID = 1L;

  public tcDataRow[] ioData;
  public String[] ioColumnNames;

  public tcDataSetData(ResultSet rs) throws SQLException {
    ResultSetMetaData md = rs.getMetaData();
    int columns = md.getColumnCount();
    ioColumnNames = new String[columns];
    for (int i = 0; i < columns; i++) {
      ioColumnNames[i] = md.getColumnLabel(i + 1);
    }
    List<tcDataRow> rows = new ArrayList<tcDataRow>();
    while (rs.next()) {
      Object[] values = new Object[columns];
      for (int i = 0; i < columns; i++) {
        int type = md.getColumnType(i + 1);
        boolean integral = type == Types.BIGINT || type == Types.INTEGER || type == Types.SMALLINT
          || type == Types.TINYINT || ((type == Types.NUMERIC || type == Types.DECIMAL) && md.getScale(i + 1) == 0);
        if (integral) {
          long l = rs.getLong(i + 1);
          values[i] = rs.wasNull() ? null : Long.valueOf(l);
        } else {
          values[i] = rs.getObject(i + 1);
        }
      }
      rows.add(new tcDataRow(values));
    }
    ioData = rows.toArray(new tcDataRow[rows.size()]);
  }
}
