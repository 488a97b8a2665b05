package oracle.mds.internal.sandbox;

import java.security.AccessControlContext;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.mds.config.PConfig;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.persistence.PersistenceUtils;
import oracle.mds.internal.query.QueryImpl;
import oracle.mds.internal.versioning.VersionContextImpl;
import oracle.mds.internal.versioning.VersionContextType;
import oracle.mds.multitenancy.InvalidTenantScopeException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PManager;
import oracle.mds.sandbox.SandboxUsage;
import oracle.mds.versioning.Label;

/**
 * Version Context for Sandboxes
 *
 */
public final class SandboxVersionContext extends VersionContextImpl
{

  public static SandboxVersionContext createSandboxVersionContext
                                       (PManager manager,
                                        Map<Namespace, Label> namespaceLabelMap,
                                        Label mainlineLabelOfSandbox,
                                        SandboxUsage sandboxUsageObj)
  {
    return new SandboxVersionContext(manager, namespaceLabelMap,
                                     mainlineLabelOfSandbox, sandboxUsageObj);
  }

  public static SandboxVersionContext
                        createSnapshotSandboxVersionContext
                                (PManager manager,
                                 TenantId currentTenantId,
                                 PConfig pConfig,
                                 Map<Namespace, Label> namespaceLabelMap,
                                 Map<TransientLabelKey, Label> storeToTransientLblMap,
                                 SandboxVersionContext origSBVCtx, 
                                 boolean isMTEnabled)
                                          throws InvalidTenantScopeException
  {
    // The snapshot copies the mainline label and sandbox usage from origSBVCtx, so origSBVCtx must
    // not be null.
    SandboxVersionContext sbVCtx = 
            new SandboxVersionContext(manager, namespaceLabelMap, 
                            origSBVCtx.getMainlineLabelForSandbox(), 
                            origSBVCtx.getSandboxUsage());
    // This adds transient-label entries to the label map held by the new context.
    sbVCtx.addSnapshotNamespaces(pConfig, storeToTransientLblMap, currentTenantId, isMTEnabled);
    
    return sbVCtx;
  }
  
  /**
   * Looks up the label of the first namespace in the ns-to-label map that includes
   * the given namespace. If that label is the mainline label of the sandbox, returns
   * the name of the sandbox.
   *  
   * @param namespace the namespace
   * @return the sandbox name, or null if there is no match
   */
  public String getMatchingSandboxName(Namespace namespace)
  {
    Map<Namespace, Label> nsToLblMap = getNamespaceLabelMap();
    
    if (nsToLblMap == null)
      return null;
    
    if (namespace == null)
      return null;
    
    if (nsToLblMap.size() == 0)
      return null;
    
    Label label = null;
    
    // The first including namespace wins, so the result depends on the map's iteration order when
    // several keys include the given namespace.
    for (Namespace nmspace:nsToLblMap.keySet())
    {
      if (nmspace.includes(namespace))
      {
        label = nsToLblMap.get(nmspace);
        break;
      }
    }

    if (label != null)
    {
      // This compares whole Label objects with equals, while the ResourceName overload compares
      // only label names. The two overloads can disagree.
      if (mMainlineLabelForSB.equals(label))
      {
        return mSandboxUsage.getSandboxName();
      }
    }
    
    return null;
  }
  
  public String getMatchingSandboxName(ResourceName docName)
  {
    Label label = getMatchingLabel(docName);

    // Check to see if label of the Sandbox is same as the label
    // matching the docname. If so, return the name of the Sandbox.
    // TODO:  Enhance to include any label in the sandbox
    if (label != null)
    {
      // Only names are compared, so labels that differ in other fields but share a name still
      // match.
      if (mMainlineLabelForSB.getName().equals(label.getName()))
      {
        return mSandboxUsage.getSandboxName();
      }
    }
    
    return null;
  }
  
  
  /**
   * Get the query version contexts to be used for these namespaces.
   *
   @param namespaces  set of namespaces to get query version contexts for
   @param pConfig used to look up the sandbox namespaces
   @return map from query version contexts to sets of namespaces
   */
  @Override
  public Map<QueryImpl.QueryVersionContext, Set<Namespace>> getQueryVersionContexts 
                                                        (Set<Namespace> namespaces, 
                                                         PConfig pConfig)
  {
    /* For each namespace, either return
     *  QueryImpl.QueryVersionContext with label for projection
     * or
     *  QueryImpl.QueryVersionContext with both sandbox label and label from /mdssys/sandbox path
     */
    Map<Namespace, Label> ns2Lab = getNamespaceLabelMap();
    // With no label map, one default context covers every requested namespace.
    if (ns2Lab == null)
    {
      return Collections.singletonMap(new QueryImpl.QueryVersionContext(), namespaces);
    }
      
    List<Namespace> sbNamespaces = Arrays.asList(mSandboxUsage.getNamespaces(pConfig));
    Map<QueryImpl.QueryVersionContext, Set<Namespace>> queryVersionContexts = 
      new HashMap<QueryImpl.QueryVersionContext, Set<Namespace>>();
    
    final String sbRoot = "/mdssys/sandbox/" + mSandboxUsage.getSandboxName();
    for (Namespace qns : namespaces)
    {
      QueryImpl.QueryVersionContext qvc = null;
      Label lab = null;
      
      // Non Sandbox namespaces
      if (namespaceInCollection(qns, sbNamespaces) == null)
      {
        // A non-sandbox namespace is queried with its own label. An unlisted namespace gets a null
        // label here.
        lab = ns2Lab.get(qns);
        qvc = new QueryImpl.QueryVersionContext(lab);       
      }
      else  // Sandbox namespaces
      {
        Namespace sbns = null;
        try
        {
          // The sandbox copy of a namespace lives under the sandbox root. For example, sandbox
          // "sb1" and path "/oracle/apps" give "/mdssys/sandbox/sb1/oracle/apps".
          sbns = Namespace.create(sbRoot + qns.getPath());
        }
        catch (InvalidNamespaceException ine)
        {
          // The checked exception is wrapped because this overridden method declares none.
          throw new MDSRuntimeException(ine);
        }
        sbns = namespaceInCollection(sbns, ns2Lab.keySet());
        // The sandbox label is null when no mapped namespace matches the sandbox path.
        Label sbLab = sbns == null ? null : ns2Lab.get(sbns);
        qvc = new QueryImpl.QueryVersionContext(mMainlineLabelForSB,
                                                sbLab, 
                                                mSandboxUsage.getSandboxName());
      }
      // Namespaces whose contexts match as map keys share one set, so each distinct context
      // appears once in the result.
      Set<Namespace> nss = queryVersionContexts.get(qvc);
      if (nss != null)
      {
        nss.add(qns);
      }
      else
      {
        nss = new HashSet<Namespace>();
        nss.add(qns);
        queryVersionContexts.put(qvc, nss);
      }
    }
    
    return queryVersionContexts;
  }
  
  public void setCommitDisabledOnSession(boolean commitDisabledOnSession)
  {
    mCommitDisabledOnSession = commitDisabledOnSession;
  }
  
  public boolean isCommitDisabledOnSession()
  {
    return mCommitDisabledOnSession;
  }
  
  public void setAccessControlContext(AccessControlContext accessControlContext)
  {
    mAccessControlContext = accessControlContext;
  }
  
  public AccessControlContext getAccessControlContext()
  {
    return mAccessControlContext;
  }

  @Override
  public VersionContextType getType() 
  {
    return VersionContextType.SANDBOX_VERSION_CONTEXT;
  }
  
  Label getMainlineLabelForSandbox()
  {
    return mMainlineLabelForSB;
  }

  SandboxUsage getSandboxUsage()
  {
    return mSandboxUsage;
  }
  
  void addSnapshotNamespaces(PConfig pConfig, 
                             Map<TransientLabelKey, Label> storeToTransientLblMap,
                             TenantId currentTenantId,
                             boolean isMTEnabled)
                                   throws InvalidTenantScopeException
  {
    // The sandbox store comes from the first sandbox namespace. With no namespaces it stays null,
    // store.equals(null) is false, and no entry is replaced.
    MetadataStore storeForSandbox = getStoreForSandbox(pConfig);
    String sbRoot = "/mdssys/sandbox/" + mSandboxUsage.getSandboxName();
    Label transientLabel = null;
    Map<Namespace, Label> originalNSMap = getNamespaceLabelMap();
    // A null map is replaced by an empty one that is registered on this context, so the snapshot
    // entries have somewhere to go.
    if(originalNSMap == null)
    {
      originalNSMap = new HashMap<Namespace, Label>();
      setNamespaceLabelMap(originalNSMap);
    }
    // New entries are gathered here and merged after the loop, because putting into originalNSMap
    // while iterating its entrySet would throw ConcurrentModificationException.
    Map<Namespace, Label> namespaceToTransientLblMap = new HashMap<Namespace, Label>();
    
    // TODO : Perhaps need to check that there is only one entry per store
    for (Map.Entry<Namespace, Label> entry : originalNSMap.entrySet())
    {
      Namespace namespaceToAdd = entry.getKey();
      MetadataStore store = PersistenceUtils.getMetadataStore(pConfig, namespaceToAdd);
      
      TransientLabelKey key = createTransientLabelKey(store, namespaceToAdd, 
                                                      currentTenantId, isMTEnabled);
      Label labelInUse = entry.getValue();
      
      // Namespaces using the mainline label of the sandbox in the sandbox's store
      // get a transient label under the sandbox root
      boolean replaceNSKey = labelInUse != null &&
                             mMainlineLabelForSB.getName().equals(labelInUse.getName()) &&
                             store.equals(storeForSandbox);
      
      // TODO: What about other labels which might be in the sandbox?
       
      if (replaceNSKey)
      {        
        // Reuse a transient label already created for this key before creating a new one
        transientLabel = storeToTransientLblMap.get(key);
        // Labels are cached in the caller's map per key, so namespaces and later calls sharing a
        // key reuse one transient label.
        if(transientLabel == null)
        {
          transientLabel = createTransientLabel(store, key);
          storeToTransientLblMap.put(key, transientLabel);
        }
        
        String sbPath = sbRoot + namespaceToAdd.getPath();
        Namespace nsKey = null;
        try
        {
          if(isMTEnabled)
          {
            // With multitenancy, the sandbox namespace is scoped to the current tenant, so
            // currentTenantId must not be null here.
            nsKey = Namespace.create(sbPath, null, currentTenantId.getTenantScope(), currentTenantId.getTenantScope());
          }
          else
          {
            nsKey = Namespace.create(sbPath);
          }
          namespaceToTransientLblMap.put(nsKey, transientLabel);
        }
        catch (InvalidNamespaceException inse)
        {
          // An invalid sandbox namespace is skipped
        }
      }
    }

    // Sandbox-path keys already in the map are overwritten by their transient labels.
    originalNSMap.putAll(namespaceToTransientLblMap);
  }

  
  private SandboxVersionContext(PManager manager, 
                                Map<Namespace, Label> namespaceLabelMap,
                                Label mainlineLabelOfSandbox, 
                                SandboxUsage sandboxUsage)
  {
    super(manager, namespaceLabelMap);
    // The constructor casts, so any SandboxUsage that is not a SandboxUsageImpl throws
    // ClassCastException.
    mSandboxUsage = (SandboxUsageImpl)sandboxUsage;
    mMainlineLabelForSB = mainlineLabelOfSandbox;
  }
  
  private MetadataStore getStoreForSandbox(PConfig pConfig)
  {
    MetadataStore store = null;
    Namespace[] namespaces = mSandboxUsage.getNamespaces(pConfig);
    if (namespaces != null && namespaces.length > 0)
    {
      store = PersistenceUtils.getMetadataStore(pConfig, namespaces[0]);
    }
    return store;
  }
  
  private Label                 mMainlineLabelForSB;  
  private SandboxUsageImpl      mSandboxUsage;
  private boolean               mCommitDisabledOnSession;
  private AccessControlContext  mAccessControlContext;
}
