package oracle.mds.cust;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * @product MDS
 *
 * The customization policies a session holds, e.g. the roles of its user; metadata that lists
 * policies in customizationAllowedBy may be customized only by sessions holding one of them.
 */
public class CustomizationPolicy
{
  public CustomizationPolicy(String... policies)
  {
    mPolicies = Arrays.asList(policies.clone());
  }

  public Iterator<String> getCustomizationPolicies()
  {
    return mPolicies.iterator();
  }

  @Override
  public String toString()
  {
    return mPolicies.toString();
  }

  private final List<String> mPolicies;
}
