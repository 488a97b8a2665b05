package com.selmedor.xl.dataobj;

import com.selmedor.xl.dataaccess.tcDataBase;
import com.selmedor.xl.dataaccess.tcDataSetException;
import com.selmedor.xl.orb.dataaccess.tcDataAccessException;
import com.selmedor.xl.orb.dataaccess.tcDataSetData;

/**
 * A query run on a data-access session's connection; its rows are read at once and the cursor
 * stands on the first row.
 */
public class tcDataSet
{
  private tcDataBase database;
  private String query;
  private tcDataSetData data;

  public void setQuery(tcDataBase db, String sql) {
    this.database = db;
    this.query = sql;
  }

  public void executeQuery() throws tcDataAccessException {
    data = database.readStatement(query);
  }

  void setData(tcDataSetData data) {
    this.data = data;
  }

  public int getRowCount() {
    return data == null ? 0 : data.ioData.length;
  }

  /** The value of a column (0 = first) of the current row as text. */
  public String getString(int column) throws tcDataSetException {
    if (getRowCount() == 0) {
      throw new tcDataSetException("no row");
    }
    Object value = data.ioData[0].ioValues[column];
    return value == null ? null : value.toString();
  }

  /** The value of a named column of the current row; a result without rows has none. */
  public long getLong(String column) throws tcDataSetException {
    if (getRowCount() == 0) {
      throw new tcDataSetException("no row");
    }
    for (int i = 0; i < data.ioColumnNames.length; i++) {
      if (data.ioColumnNames[i].equalsIgnoreCase(column)) {
        Object value = data.ioData[0].ioValues[i];
        return value == null ? 0 : Long.parseLong(value.toString());
      }
    }
    throw new tcDataSetException("no column " + column);
  }
}
