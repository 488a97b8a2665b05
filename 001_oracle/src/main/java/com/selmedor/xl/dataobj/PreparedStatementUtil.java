/*
 * Collects a SQL text and its string parameters, runs them as one prepared statement on the
 * session's connection, and stores the outcome in a tcDataSet that the caller reads afterwards.
 * The TreeMap binds parameters in ascending index order, and a repeated index keeps its last
 * value. setStatement clears the parameters, so it must come before each run's setString calls.
 */
package com.selmedor.xl.dataobj;

import com.selmedor.xl.dataaccess.tcDataBase;
import com.selmedor.xl.orb.dataaccess.tcDataAccessException;
import com.selmedor.xl.orb.dataaccess.tcDataSetData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A parameterised statement run on a data-access session's connection; a query's rows are read
 * into the data set at once.
 */
public class PreparedStatementUtil
{
  private tcDataBase database;
  private String statement;
  private final Map<Integer, String> parameters = new TreeMap<Integer, String>();
  private final tcDataSet dataSet = new tcDataSet();

  public void setStatement(tcDataBase db, String sql) {
    this.database = db;
    this.statement = sql;
    parameters.clear();
  }

  public void setString(int index, String value) {
    parameters.put(index, value);
  }

  public void execute() throws tcDataAccessException {
    // Only the statement is closed here; the connection stays open and belongs to the tcDataBase
    // until its close().
    try (PreparedStatement ps = database.getConnection().prepareStatement(statement)) {
      for (Map.Entry<Integer, String> parameter : parameters.entrySet()) {
        ps.setString(parameter.getKey(), parameter.getValue());
      }
      // A statement that gives no result set, such as an update, leaves the data set empty, with a
      // row count of 0.
      dataSet.setData(ps.execute() ? new tcDataSetData(ps.getResultSet()) : null);
    } catch (SQLException e) {
      throw new tcDataAccessException(e.getMessage(), e);
    }
  }

  public tcDataSet getDataSet() {
    return dataSet;
  }
}
