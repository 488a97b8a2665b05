// Stand-in for the XML grammar framework's grammar resolver (oracle.bali.xml.grammar), which no
// public registry serves. The framework finds the grammar of a namespace through it; this one
// knows no grammar, so the validator stand-in finds every insertion position valid.
package oracle.bali.xml.grammar;

public class GrammarResolver
{
}
