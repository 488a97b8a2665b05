// Stand-in for the XML grammar framework's prospective validation context
// (oracle.bali.xml.validator.prospective), which no public registry serves.
package oracle.bali.xml.validator.prospective;

import oracle.bali.xml.grammar.GrammarResolver;

public interface ProspectiveValidationContext
{
  GrammarResolver getGrammarResolver();
}
