package com.selmedor.xl.orb.dataaccess;

import java.io.Serializable;

/**
 * One row of a tcDataSetData: the column values in select order.
 */
public class tcDataRow implements Serializable
{
  private static final long serialVersionUID = 1L;

  public Object[] ioValues;

  public tcDataRow(Object[] values) {
    ioValues = values;
  }
}
