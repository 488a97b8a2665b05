// Stand-in for the XML grammar framework's simple prospective validation context
// (oracle.bali.xml.validator.prospective), which no public registry serves: holds the resolver.
package oracle.bali.xml.validator.prospective;

import oracle.bali.xml.grammar.GrammarResolver;

public class SimpleProspectiveValidationContext implements ProspectiveValidationContext
{
  public SimpleProspectiveValidationContext(GrammarResolver resolver)
  {
    mResolver = resolver;
  }

  public GrammarResolver getGrammarResolver()
  {
    return mResolver;
  }

  private final GrammarResolver mResolver;
}
