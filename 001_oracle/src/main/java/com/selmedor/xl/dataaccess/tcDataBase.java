package com.selmedor.xl.dataaccess;

import com.selmedor.xl.orb.dataaccess.tcDataAccessException;
import com.selmedor.xl.orb.dataaccess.tcDataSetData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.EJBContext;

import oracle.iam.platform.Platform;

/**
 * A data-access session: the caller's login, its EJB context and a connection of the operational
 * data source, opened on first use and released by close().
 */
public class tcDataBase
{
  private EJBContext ejbContext;
  private String userLogin;
  private Connection connection;

  public tcDataBase(EJBContext ejbCtx) {
    this.ejbContext = ejbCtx;
  }

  public void setUserLogin(String login) {
    this.userLogin = login;
  }

  public String getUserLogin() {
    return userLogin;
  }

  public void setEJBContext(EJBContext ejbCtx) {
    this.ejbContext = ejbCtx;
  }

  public EJBContext getEJBContext() {
    return ejbContext;
  }

  /**
   * The data source is the same in both modes; the base keeps no mode of its own.
   */
  public void setApplicationMode(boolean psIsCommandLineApp) {
  }

  public synchronized Connection getConnection() throws tcDataAccessException {
    try {
      if (connection == null) {
        connection = Platform.getOperationalDS().getConnection();
      }
      return connection;
    } catch (SQLException e) {
      throw new tcDataAccessException(e.getMessage(), e);
    }
  }

  /** The rows of a query run on the session's connection. */
  public tcDataSetData readStatement(String sql) throws tcDataAccessException {
    try (Statement st = getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
      return new tcDataSetData(rs);
    } catch (SQLException e) {
      throw new tcDataAccessException(e.getMessage(), e);
    }
  }

  public synchronized void close() throws tcDataAccessException {
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException e) {
        throw new tcDataAccessException(e.getMessage(), e);
      } finally {
        connection = null;
      }
    }
  }
}
