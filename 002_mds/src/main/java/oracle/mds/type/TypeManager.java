package oracle.mds.type;

import oracle.bali.xml.grammar.GrammarResolver;
import oracle.bali.xml.metadata.MetadataProvider;

/**
 * @product MDS
 *
 * The types of an MDS instance: the metadata their grammars give per element and attribute.
 */
public class TypeManager
{
  public MetadataProvider getMetadataProvider()
  {
    return mMetadataProvider;
  }

  /** Finds the grammars of the types, for the validation of customized documents. */
  public GrammarResolver getGrammarResolver()
  {
    return mGrammarResolver;
  }

  private final GrammarResolver mGrammarResolver = new GrammarResolver();
  private final MetadataProvider mMetadataProvider = new MetadataProvider();
}
