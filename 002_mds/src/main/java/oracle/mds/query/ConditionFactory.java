package oracle.mds.query;

import oracle.mds.core.MDSReference;
import oracle.mds.core.Predicate;
import oracle.mds.internal.query.AttributeConditionImpl;
import oracle.mds.internal.query.ConditionImpl;
import oracle.mds.internal.query.ElementConditionImpl;
import oracle.mds.internal.query.Logical;
import oracle.mds.internal.query.MDXConditionImpl;
import oracle.mds.internal.query.MDXNullConditionImpl;
import oracle.mds.internal.query.MOTypeConditionImpl;
import oracle.mds.internal.query.NameConditionImpl;
import oracle.mds.internal.query.ReferenceFromConditionImpl;
import oracle.mds.internal.query.ReferenceToConditionImpl;
import oracle.mds.internal.query.TextConditionImpl;
import oracle.mds.naming.ResourceName;

/**
 * The ConditionFactory creates a specific type of Condition. It is a "factory" object.
 *
 */

public final class ConditionFactory
{

  /**
   * Creates a name condition that represents a document.
   *
   * @param packagePath Package name
   * @param documentName Document name
   * @return NameCondition
   */
  public static NameCondition createNameCondition(String packagePath, String documentName)
  {
         // The two-argument constructor is used here, so the recursive setting is whatever
         // NameConditionImpl applies by default.
         return new NameConditionImpl(packagePath, documentName);
  }    
  /**
   * Creates a name condition that represents a document.
   *
   * @param packagePath Package name
   * @param documentName Document name
   * @param isRecursive Recursive
   * @return NameCondition
   */
  public static NameCondition createNameCondition(String packagePath,
                                                  String documentName, boolean isRecursive)
   {
         // The fourth constructor argument is passed as null here.
         return new NameConditionImpl(packagePath, documentName, isRecursive, null);
   }    

   /**
    * Creates a name condition that represents any managed objects that have the specified resource name.
    *
    * @param name The object name
    * @return NameCondition
    */
   public static NameCondition createNameCondition(ResourceName... name)
   {
         // A bare null argument is ambiguous between this overload and the String... one and does
         // not compile, so callers must cast it.
         return new NameConditionImpl(name);
   }
   
   /**
    * Creates a name condition that represents any managed objects that have 
    * any of the specified string names. The names may be relative names or
    * paths to the managed objects.
    *
    * @param name The object name
    * @return NameCondition
    */
   public static NameCondition createNameCondition(String... name)
   {
         // Calling with no arguments passes an empty array, not null.
         return new NameConditionImpl(name);
   }
   

   /**
    * Creates an "and" condition from a set of conditions.
    *
    * @param conds The set of conditions
    * @return Condition
    */
  public static Condition createAndCondition(Condition... conds)
  {
         // A null or empty argument yields null rather than a condition, so callers must check the
         // result.
         if (conds == null || conds.length == 0)
              return null;
         // A single condition is returned as is, without being wrapped in an AND node.
         if (conds.length == 1)
            return conds[0] ;
         // Every element must be a ConditionImpl; any other Condition causes a ClassCastException
         // in copyConds.
         return new ConditionImpl(Logical.AND, copyConds(conds));
  }    

   /**
    * An attribute condition with a Number attributeValue.
    * The attribute represents a simple (primitive) member of an object, such as the name attribute.
    * This condition represents a value test that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
    *
    * @param qi QueryItem
    * @param comparator The comparator given a String. If the String is "=", "&lt;", "&lt;=",  "&gt;", "&gt;=", the comparator is used. 
    * Otherwise, the comparator will be default to be "="
    * @param attributeValue The attribute value specified as a Number value
    * @return AttributeCondition
    */
  public static AttributeCondition createAttributeCondition(QueryItem qi, String comparator, Number attributeValue)
  {

         // Passing a null literal as the value is ambiguous with the String overload and does not
         // compile; cast it to pick one.
         return new AttributeConditionImpl(qi, comparator, attributeValue);
  }
  
  /**
   * An attribute condition with a String attributeValue.
   * The attribute represents a simple (primitive) member of an object, such as the name attribute.
   * This condition represents a value test that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
   *
   * @param qi QueryItem
   * @param comparator The comparator given a String. If the String is "=", "&lt;", "&lt;=", "&gt;", "&gt;=", the comparator is used. 
   * Otherwise, the comparator will be default to be "="
   * @param attributeValue The attribute value specified as a String value
   * @return AttributeCondition
   */
  public static AttributeCondition createAttributeCondition(QueryItem qi, 
                                                            String comparator, 
                                                            String attributeValue)
  {

         // The String value overload; the comparator rules are the same as for the Number form.
         return new AttributeConditionImpl(qi, comparator, attributeValue);
  }

  /**
   * An attribute condition with a String[] attributeValues.
   * The attribute represents a simple (primitive) member of an object, such as the name attribute.
   * This condition represents a value test that can be specified as a part of 
   * query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
   * If the attribute value is a single element array, the comparator is default to "=" and 
   * the element value is used as the attribute value.
   * If the attribute value has more than one element, 
   * the first element is used as the comparator and the rest of the elements are used as the attribute values.
   *
   * @param qi QueryItem
   * @param attributeValues The String array of attribute values(including the comparator as the first element)
   * @return AttributeCondition
   */
 public static AttributeCondition createAttributeCondition(QueryItem qi, String[] attributeValues)
 { 
         // Here the comparator travels inside the array rather than as a separate argument.
         return new AttributeConditionImpl(qi, attributeValues);
 }
 
    /**
     * A struct condition where the struct is one of the attribute structs (having recursive flag set to false).
     * This condition represents an attribute order test
     * that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
     *
     * @param queryItem the struct-ref attribute path such as customer/order
     * @return ElementCondition
     */
    public static ElementCondition createElementCondition(QueryItem queryItem)
    {
        // No nested condition is passed, so only the element path is tested.
        return new ElementConditionImpl(queryItem, null);
    }

    /**
     * A struct condition where the struct is one of the attribute structs (having recursive flag set to false),
     * and the condition cond is tested against the struct struct element.
     * This condition represents an attribute order test containing a nested condition.
     * @param queryItem the struct-ref attribute path such as customer/order
     * @param cond the condition tested against the struct, which represents the nested condition
     * @return ElementCondition
     */
    public static ElementCondition createElementCondition(QueryItem queryItem, Condition cond)
    {
        return new ElementConditionImpl(queryItem, cond);
    }

   /**
    * A reference condition where the source of the reference matches mdsReference.
    * This condition represents a source test
    * that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
    *
    * @param mdsReference MDSReference
    * @return ReferenceFromCondition
    */
   public static ReferenceFromCondition createReferenceFromCondition(MDSReference mdsReference)
   {
         // The single-argument constructor is used, with no parent roles.
         return new ReferenceFromConditionImpl(mdsReference);
   }
   
   /**
    * A reference condition where the source of the reference matches mdsReference.
    * This condition represents a source test
    * that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
    *
    * @param mdsReference MDSReference
    * @param toParentRoles Roles of the parent of the reference
    * @return ReferenceFromCondition
    */
   public static ReferenceFromCondition createReferenceFromCondition(MDSReference mdsReference, String[] toParentRoles)
   {
         // The third constructor argument is always false from this factory.
         return new ReferenceFromConditionImpl(mdsReference, toParentRoles, false);
   }

   /**
    * A reference condition where the target of the reference matches mdsReference.
    * This condition represents a source test
    * that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
    *
    * @param mdsReference MDSReference
    * @return ReferenceToCondition
    */
   public static ReferenceToCondition createReferenceToCondition(MDSReference mdsReference)
   {         
         // The single-argument constructor is used, with no child roles.
         return new ReferenceToConditionImpl(mdsReference);
   }

    /**
     * A reference condition where the target of the reference matches mdsReference.
     * This condition represents a source test
     * that can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
     *
     * @param mdsReference MDSReference
     * @param toChildRoles the roles of the target entity of the reference
     * @return ReferenceToCondition
     */
    public static ReferenceToCondition createReferenceToCondition(MDSReference mdsReference, String[] toChildRoles)
    {         
          return new ReferenceToConditionImpl(mdsReference, toChildRoles);
    }

    /**
    * A MOType Condition. This condition represents a value test
    * can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
    *
    * @param queryItem The MOType value (either stored as attribute or path)
    * @return MOTypeCondition
    */
   public static MOTypeCondition createMOTypeCondition(QueryItem queryItem)
   {
      
              // No nested condition is passed here.
              return new MOTypeConditionImpl(queryItem);

   }

    /**
     * A MOType Condition. This condition represents a value test
     * can be specified as a part of query(com.oracle.mdstore.core.util.Predicate, String, Condition, BindingValue) method.
     *
     * @param queryItem The MOType value (either stored as attribute or path)
     * @param cond the condition to test against the element pointed to by the queryItem.
     * @return MOTypeCondition
     */
    public static MOTypeCondition createMOTypeCondition(QueryItem queryItem, Condition cond)
    {
       
               return new MOTypeConditionImpl(queryItem, cond);

    }
   
    /**
     * Creates a MDX Condition
     * 
     * @param predicate MDX predicate
     * @param mdxAttrName The MDX attribute name
     * @return MDXCondition The MDXCondition
     */
    public static MDXCondition createMDXCondition(Predicate predicate, String mdxAttrName)
    {
      // Attribute names default to case-sensitive matching.
      return new MDXConditionImpl(predicate, mdxAttrName, false);
     
    }
   
    /**
     * Creates a MDX Condition
     * 
     * @param predicate MDX predicate
     * @param mdxAttrName The MDX attribute name
     * @param isIgnoreCase are the attribute names case insensitive
     * @return MDXCondition The MDXCondition
     */
    public static MDXCondition createMDXCondition(Predicate predicate, String mdxAttrName, boolean isIgnoreCase)
    {
      return new MDXConditionImpl(predicate, mdxAttrName, isIgnoreCase);
     
    }

    /**
     * Creates a MDX Condition from a predicate only
     * 
     * @param predicate MDX predicate
     * @return MDXCondition The MDXCondition
     */
    public static MDXCondition createMDXCondition(Predicate predicate)
    {
      // No attribute name is given; the condition rests on the predicate alone.
      return new MDXConditionImpl(predicate);
    }
    
    /**
     * Creates a MDX null structure Condition. i.e. the structure attrName is NULL
     * 
     * @param predicate MDX predicate
     * @return MDXNullCondition
     */
    public static MDXNullCondition createMDXNullCondition(Predicate predicate)
    {
            // This builds a null-structure test, distinct from the MDXCondition forms above.
            return new MDXNullConditionImpl(predicate);

    }

   /**
    * Creates an "or" condition from a set of conditions.
    * 
    * @param conds The set of conditions
    * @return Condition
    */
   public static Condition createOrCondition(Condition...conds)
   {       
       // As with AND, null or empty input yields null, and a single condition is returned
       // unwrapped.
       if (conds == null || conds.length == 0)
            return null;
        if (conds.length == 1)
          return conds[0] ;
        // The array is copied, so later changes to the caller's array do not affect this
        // condition.
        return new ConditionImpl(Logical.OR, copyConds(conds));
   }
   
   /**
    * A Text Condition where the text value matches testValue.
    * 
    * @param testValue The text test value
    * @return TextCondition
    */
   public static TextCondition createTextCondition(String testValue)
   {
       // No operator is given here, unlike the two-argument form.
       return new TextConditionImpl(testValue);
   }    
   
   /**
    * A Text Condition where the attribute operator applied on the text value matches testValue.
    * 
    * @param operator The attribute operator such as Contains, Score...
    * @param testValue The text test value
    * @return TextCondition
    */
   public static TextCondition createTextCondition(String operator, String testValue)
   {
       return new TextConditionImpl(operator, testValue);
   }        

   /**
    * Only static factory methods are offered; no instances are made.
    */
   private ConditionFactory()
   {   }

   /**
    * Null elements are copied through unchanged; a non-ConditionImpl element throws
    * ClassCastException.
    */
   private static ConditionImpl[] copyConds(Condition[] conds)
   {
    ConditionImpl[] copy = new ConditionImpl[conds.length];
    for (int i = 0; i < conds.length; i++)
      copy[i] = (ConditionImpl) conds[i];
    return copy;
   }    
   
}
