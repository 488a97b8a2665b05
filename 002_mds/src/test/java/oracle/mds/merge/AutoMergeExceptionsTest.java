/*
 * Builds auto-merge and sandbox exceptions and checks their keys, arguments and messages. Content
 * auto-merge messages come from the ERRORS bundle and are looked up in the default locale each
 * time getMessage runs, so one exception object yields French and then English text. The locale is
 * saved when the test instance is created and restored after each test. The sandbox exceptions
 * give messages made of the key name and argument, and the list accessors of the apply failure are
 * checked too.
 */
package oracle.mds.merge;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.sandbox.ConcurrentSandboxMetadataChangeException;
import oracle.mds.sandbox.IntermediarySandboxStateException;
import oracle.mds.sandbox.ReadOnlySandboxMetadataException;
import oracle.mds.sandbox.SandboxApplyFailedException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class AutoMergeExceptionsTest
{
  private static final String ERRORS = "oracle.mds.internal.resource.ContentAutoMergeErrors";
  /**
   * Saved when the instance is created, so that restoreLocale can undo the setDefault calls and
   * later tests see the usual locale.
   */
  private final Locale mLocale = Locale.getDefault();

  @AfterEach
  public void restoreLocale()
  {
    Locale.setDefault(mLocale);
  }

  @Test
  public void contentAutoMergeMessagesFollowTheLocale()
  {
    // The key names a resource bundle and an entry in it.
    MDSExceptionKey unit = new MDSExceptionKey(ERRORS, "CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR");
    ContentAutoMergeException e = new ContentAutoMergeException(unit, new Object[]{"id1", "/a/x.xml"});
    assertSame(unit, e.getErrorMsgKey());

    // The same exception object is switched to French after it was built, so the message text is
    // not fixed at construction.
    Locale.setDefault(Locale.CANADA_FRENCH);
    assertEquals("Impossible de faire la fusion automatique de l'unit\u00e9 avec la r\u00e9f\u00e9rence locale"
                 + " \"id1\" dans l'objet de m\u00e9tadonn\u00e9es \"/a/x.xml\" en raison de modifications"
                 + " conflictuelles effectu\u00e9es par la demande ou un autre utilisateur.", e.getMessage());
    // a text without arguments keeps its apostrophes
    MDSExceptionKey invalid = new MDSExceptionKey(ERRORS, "CONTENT_AUTOMERGE_INVALID_DOCUMENT");
    // In French this text contains an apostrophe, and the message starts "Documents d'entrée", so
    // it is kept and not treated as a quote mark.
    assertTrue(new ContentAutoMergeException(invalid).getMessage().startsWith("Documents d'entr\u00e9e"));

    // Under the German locale the English text comes back.
    Locale.setDefault(Locale.GERMAN);
    assertEquals("Unable to auto-merge the unit with local reference \"id1\" in metadata object \"/a/x.xml\""
                 + " because of conflicting changes made by the request or another user.", e.getMessage());

    List<ContentAutoMergeException> handlerExceptions = List.of(e);
    // The part exception keeps the handler exceptions as the very same list. Its message is built
    // from the preview key's text with argument "x".
    MOPartChangeContentAutoMergeException part = new MOPartChangeContentAutoMergeException(
      null, new MDSExceptionKey(ERRORS, "CONTENT_AUTOMERGE_PREVIEW_ERROR"), new Object[]{"x"}, handlerExceptions);
    assertEquals(MOPartChangeAutoMergeException.AutoMergeFailureType.CONTENT_AUTO_MERGE_FAILED,
                 part.getFailureType());
    assertSame(handlerExceptions, part.getContentAutoMergeExceptions());
    assertEquals("Metadata content auto-merge generated the following exceptions - * x ", part.getMessage());
  }

  @Test
  public void sandboxExceptionsCarryKeyAndArguments()
  {
    // These messages are the key name followed by the sandbox name, for example
    // "INTERMEDIARY_SANDBOX_STATE sb1".
    IntermediarySandboxStateException state = new IntermediarySandboxStateException("sb1");
    assertEquals("sb1", state.getSandboxName());
    assertSame(MDSExceptionKey.INTERMEDIARY_SANDBOX_STATE, state.getErrorMsgKey());
    assertEquals("INTERMEDIARY_SANDBOX_STATE sb1", state.getMessage());

    ReadOnlySandboxMetadataException readOnly = new ReadOnlySandboxMetadataException("sb2");
    assertSame(MDSExceptionKey.READONLY_SANDBOX_METADATA, readOnly.getErrorMsgKey());
    assertEquals("READONLY_SANDBOX_METADATA sb2", readOnly.getMessage());
    // A concurrent change is reported under the SANDBOX_METADATA_UPDATE_FAILED key.
    assertEquals("SANDBOX_METADATA_UPDATE_FAILED sb3",
                 new ConcurrentSandboxMetadataChangeException("sb3").getMessage());

    List<MOChangeAutoMergeException> list = new ArrayList<>();
    list.add(new MOChangeAutoMergeException(MDSExceptionKey.DEFAULT, null));
    SandboxApplyFailedException apply = new SandboxApplyFailedException("sb1", list);
    assertEquals(list, apply.getExceptionList());
    // getExceptions hands back the same list, while getExceptionList is equal to it but cannot be
    // changed.
    assertSame(list, apply.getExceptions());
    assertThrows(UnsupportedOperationException.class, () -> apply.getExceptionList().clear());
    assertEquals("SBAPPLY_AUTO_MERGE_FAILED sb1", apply.getMessage());
  }
}
