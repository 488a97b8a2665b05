/*
 * Checks how a sandbox version context maps namespaces into a sandbox. Only /oracle/apps is used
 * by sandbox sb1, whose copy lives under /mdssys/sandbox/sb1, and /other is outside it. The test
 * covers sandbox-name matching, the split into query version contexts, and a snapshot context that
 * records a transient label.
 */
package oracle.mds.internal.sandbox;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.mds.config.PConfig;
import oracle.mds.internal.persistence.NamespaceRules;
import oracle.mds.internal.query.QueryImpl;
import oracle.mds.internal.versioning.VersionContextImpl;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.versioning.Label;

import org.junit.jupiter.api.Test;

public class SandboxVersionContextTest
{
  @Test
  public void mapsNamespacesIntoTheSandboxAndBack() throws Exception
  {
    Namespace apps = Namespace.create("/oracle/apps");
    Namespace other = Namespace.create("/other");
    // This is the sandbox's copy of apps: the sandbox root followed by /oracle/apps.
    Namespace sbApps = Namespace.create("/mdssys/sandbox/sb1/oracle/apps");
    Label mainline = new Label("SB1_main");
    Label sbLabel = new Label("sbLab");
    Map<Namespace, Label> labels = new HashMap<Namespace, Label>(
      Map.of(apps, mainline, other, new Label("L2"), sbApps, sbLabel));
    MetadataStore store = new FileMetadataStore("/tmp");
    PConfig pConfig = new PConfig(new NamespaceRules(Map.of(Namespace.create("/"), store), List.of(), List.of()));
    // The sandbox usage covers only apps, and mainline is the label passed as the main-line label.
    SandboxVersionContext context = SandboxVersionContext.createSandboxVersionContext(
      null, labels, mainline, new SandboxUsageImpl("sb1", new Namespace[] { apps }));

    assertEquals("sb1", context.getMatchingSandboxName(Namespace.create("/oracle/apps/x")));
    assertEquals("sb1", context.getMatchingSandboxName(DocumentName.create("/oracle/apps/x.xml")));
    // A document outside the sandbox's namespaces matches no sandbox.
    assertNull(context.getMatchingSandboxName(DocumentName.create("/other/y.xml")));

    Map<QueryImpl.QueryVersionContext, Set<Namespace>> contexts =
      context.getQueryVersionContexts(Set.of(apps, other), pConfig);
    // apps and other fall into separate contexts. The one for apps pairs the main-line label with
    // the sandbox label and the sandbox name.
    assertEquals(2, contexts.size());
    assertEquals(Set.of(apps), contexts.get(new QueryImpl.QueryVersionContext(mainline, sbLabel, "sb1")));

    Map<VersionContextImpl.TransientLabelKey, Label> transientLabels =
      new HashMap<VersionContextImpl.TransientLabelKey, Label>();
    // Built from a map of apps to mainline, the snapshot adds exactly one entry to the map it is
    // given. That new label is the one it uses for the sandbox copy of apps.
    SandboxVersionContext snapshot = SandboxVersionContext.createSnapshotSandboxVersionContext(
      null, null, pConfig, new HashMap<Namespace, Label>(Map.of(apps, mainline)), transientLabels, context, false);
    assertEquals(1, transientLabels.size());
    assertEquals(transientLabels.values().iterator().next(), snapshot.getNamespaceLabelMap().get(sbApps));
  }
}
