/*
 * Records one customization's type, the value it replaced, and whether the item was already
 * customized before it, for callers of the TipCustInfo interface. The type and previous value can
 * be changed later through setters, while the previously-customized flag is fixed by the
 * constructor.
 */
package oracle.mds.internal.cust;

import oracle.mds.cust.CustomizationType;
import oracle.mds.cust.TipCustInfo;
import oracle.mds.exception.MDSRuntimeException;

/**
 * @hidden
 * This is the Implementation class for TipCustInfo.
 *
 */
public class TipCustInfoImpl implements TipCustInfo, Cloneable
{
  public TipCustInfoImpl(CustomizationType custType,
                         String previousValue,
                         boolean previouslyCustomized)
  {
    mCustType = custType;
    mPreviousValue = previousValue;
    mPreviouslyCustomized = previouslyCustomized;
  }

  /**
   * Returns a shallow copy: super.clone already copies all three fields, so the copy shares the
   * same CustomizationType and String references as this object.
   */
  public Object clone()
  {
    try
    {
      TipCustInfoImpl newTipCustInfo = (TipCustInfoImpl)super.clone();
      newTipCustInfo.mCustType = this.mCustType;
      newTipCustInfo.mPreviousValue = this.mPreviousValue;
      newTipCustInfo.mPreviouslyCustomized = this.mPreviouslyCustomized;
      return newTipCustInfo;
    }
    catch (CloneNotSupportedException ex)
    {
      // Cannot happen in practice, because this class implements Cloneable, but the checked
      // exception is wrapped so that clone need not declare it.
      throw new MDSRuntimeException(ex);
    }
  }


  public CustomizationType getCustomizationType()
  {
    return mCustType;
  }

  public boolean isPreviouslyCustomized()
  {
    return mPreviouslyCustomized;
  }

  public String getPreviousValue()
  {
    return mPreviousValue;
  }

  public void setCustomizationType(CustomizationType newType)
  {
    mCustType = newType;
  }

  public void setPreviousValue(String newPreviousValue)
  {
    mPreviousValue = newPreviousValue;
  }

  private CustomizationType mCustType;
  private String mPreviousValue;
  /**
   * Has no setter, so only the constructor sets it, and clone carries it over unchanged.
   */
  private boolean mPreviouslyCustomized;
}
