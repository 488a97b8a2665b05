/*
 * Supplies Canadian French texts for the content auto-merge error messages as a
 * java.util.ListResourceBundle. Each message has a base key whose value is the displayed text. It
 * also has six companion keys formed by appending .MSGID, .CAUSE, .ACTION, .DOCUMENTED, .TYPE and
 * .CATEGORY to that base key. getContents hands the static contents table to ListResourceBundle,
 * which turns the key and value pairs into its lookup map. The public String constants repeat
 * every key, so callers can name entries without writing literals. The table and the constants
 * must spell each key identically, or a lookup by that key finds no entry in this bundle.
 */
package oracle.mds.internal.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _fr_CA suffix of a bundle class name against the requested
 * locale. The name must therefore keep the base-name-plus-locale form for this class to be chosen
 * for Canadian French.
 */
public class ContentAutoMergeErrors_fr_CA extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates bundle classes reflectively, and that needs a public
     * constructor with no arguments. Removing this constructor, or making it non-public, stops the
     * class from loading as a bundle.
     */
    public ContentAutoMergeErrors_fr_CA() {
    }


    /**
     * ListResourceBundle calls this when it builds its key lookup and expects two-element rows,
     * each a String key followed by its value. A null key or value in any row makes that build
     * fail with a NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the shared static table itself, not a copy, so every instance of this bundle
        // reads the same rows.
        return contents;
    }

    static final Object[][] contents = {

        {"CONTENT_AUTOMERGE_PREVIEW_ERROR",
         "La fusion automatique de contenu de m\u00e9tadonn\u00e9es a g\u00e9n\u00e9r\u00e9 les exceptions suivantes - * {0} "},
        {"CONTENT_AUTOMERGE_PREVIEW_ERROR.MSGID", "MDS-90300"},
        {"CONTENT_AUTOMERGE_PREVIEW_ERROR.CAUSE",
         "La fusion automatique de contenu de m\u00e9tadonn\u00e9es a g\u00e9n\u00e9r\u00e9 une ou plusieurs exceptions. "},
        {"CONTENT_AUTOMERGE_PREVIEW_ERROR.ACTION",
         "Pour plus de d\u00e9tails, utilisez la m\u00e9thode getContentAutoMergeExceptions() pour l'instance MOPartChangeContentAutoMergeException."},
        {"CONTENT_AUTOMERGE_PREVIEW_ERROR.DOCUMENTED",
         "Oui"},
        {"CONTENT_AUTOMERGE_PREVIEW_ERROR.TYPE", "ERROR"},
        {"CONTENT_AUTOMERGE_PREVIEW_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR",
         "Une erreur inattendue est survenue lors de la fusion automatique de contenu"},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR.MSGID", "MDS-90301"},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR.CAUSE",
         "Une erreur inattendue est survenue lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR.DOCUMENTED",
         "Oui"},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR.TYPE", "INCIDENT_ERROR"},
        {"CONTENT_AUTOMERGE_INTERNAL_ERROR.CATEGORY",
         "Programmatique"},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT",
         "Documents d'entr\u00e9e non valides pour l'op\u00e9ration de fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT.MSGID", "MDS-90302"},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT.CAUSE",
         "Des documents d'entr\u00e9e non valides ont \u00e9t\u00e9 fournis pour l'op\u00e9ration de fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT.ACTION",
         "Fournissez des documents valides."},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT.TYPE",
         "ERROR"},
        {"CONTENT_AUTOMERGE_INVALID_DOCUMENT.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS",
         "Une prise en charge limit\u00e9e est offerte pour les op\u00e9rations de fusion automatique de contenu de documents XSD."},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS.MSGID", "MDS-90303"},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS.CAUSE",
         "Impossible de fusionner automatiquement les modifications apport\u00e9es par la demande ou par un autre utilisateur \u00e0 l'objet de m\u00e9tadonn\u00e9es XSD."},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS.TYPE",
         "INCIDENT_ERROR"},
        {"CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS.CATEGORY",
         "Programmatique"},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR",
         "Impossible de faire la fusion automatique de l''unit\u00e9 avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" en raison de modifications conflictuelles effectu\u00e9es par la demande ou un autre utilisateur."},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR.MSGID", "MDS-90304"},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR.CAUSE",
         "Un conflit de fusion automatique d'unit\u00e9 est survenu lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR.TYPE",
         "ERROR"},
        {"CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR",
         "Impossible de faire la fusion automatique des modifications apport\u00e9es aux attributs pour l''\u00e9l\u00e9ment avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" en raison de modifications conflictuelles effectu\u00e9es par la demande ou un autre utilisateur."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR.MSGID", "MDS-90340"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR.CAUSE",
         "Un conflit de fusion automatique associ\u00e9 aux attributs d'\u00e9l\u00e9ment est survenu lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR.DOCUMENTED",
         "Oui"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR.TYPE", "ERROR"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR",
         "Impossible de faire la fusion automatique des modifications apport\u00e9es \u00e0 l''\u00e9l\u00e9ment de type simple ou de type complexe bas\u00e9 sur un type simple avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" en raison de modifications conflictuelles effectu\u00e9es par la demande ou un autre utilisateur."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR.MSGID", "MDS-90350"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR.CAUSE",
         "Un conflit de fusion automatique associ\u00e9 \u00e0 un \u00e9l\u00e9ment de type simple ou de type complexe bas\u00e9 sur un type simple est survenu lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR.TYPE",
         "ERROR"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR",
         "\u00c9chec de la fusion automatique de l''insertion d''un \u00e9l\u00e9ment avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" en raison de modifications conflictuelles effectu\u00e9es par la demande ou un autre utilisateur."},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR.MSGID", "MDS-90360"},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR.CAUSE",
         "Un conflit de fusion automatique d''insertion d'\u00e9l\u00e9ment est survenu lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR.TYPE",
         "ERROR"},
        {"CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR",
         "\u00c9chec de la fusion automatique de contenu en raison d''une insertion d''\u00e9l\u00e9ment conflictuelle avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" effectu\u00e9e par un autre utilisateur."},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR.MSGID", "MDS-90361"},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR.CAUSE",
         "Un conflit de fusion automatique d''insertion d'\u00e9l\u00e9ment est survenu lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR.TYPE",
         "ERROR"},
        {"CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR",
         "Impossible de fusionner automatiquement la suppression d''un \u00e9l\u00e9ment avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" en raison de modifications conflictuelles effectu\u00e9es par la demande ou un autre utilisateur."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR.MSGID", "MDS-90370"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR.CAUSE",
         "Un conflit de fusion automatique de suppression d'\u00e9l\u00e9ment est survenu lors de la fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR.TYPE",
         "ERROR"},
        {"CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT",
         "Les op\u00e9rations de d\u00e9placement ne sont pas prises en charge pour la fusion automatique "},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT.MSGID", "MDS-90390"},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT.CAUSE",
         "Une op\u00e9ration de d\u00e9placement a \u00e9t\u00e9 d\u00e9tect\u00e9e lors de l'op\u00e9ration de fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT.ACTION",
         "Veuillez r\u00e9soudre le conflit avant de faire une nouvelle tentative de fusion automatique."},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT.TYPE", "ERROR"},
        {"CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT.CATEGORY",
         "Donn\u00e9es"},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT",
         "L''\u00e9l\u00e9ment avec la r\u00e9f\u00e9rence locale \"{0}\" dans l''objet de m\u00e9tadonn\u00e9es \"{1}\" n''est pas associ\u00e9 \u00e0 une annotation de type childListNotImportant"},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT.MSGID", "MDS-90400"},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT.CAUSE",
         "La liste des enfants de l'\u00e9l\u00e9ment sous-jacent a \u00e9t\u00e9 modifi\u00e9e au cours de l'op\u00e9ration de fusion automatique de contenu."},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT.ACTION",
         "Si la liste des enfants de l'\u00e9l\u00e9ment sous-jacent doit \u00eatre fusionn\u00e9e de fa\u00e7on automatique, vous devez associer l'annotation de type childListNotImportant requise \u00e0 l'\u00e9l\u00e9ment en question."},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT.DOCUMENTED", "Oui"},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT.TYPE", "ERROR"},
        {"CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT.CATEGORY",
         "Donn\u00e9es"}

    };


    /**
     * Base key for the MDS-90300 message, whose text takes one argument {0} after the introductory
     * sentence. Every constant here is a compile-time constant, and the derived ones are too
     * because they only concatenate constants. The compiler therefore copies their values into
     * calling classes, so callers must be recompiled to see a changed value.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR =
        "CONTENT_AUTOMERGE_PREVIEW_ERROR";
    /**
     * Evaluates to CONTENT_AUTOMERGE_PREVIEW_ERROR.MSGID, the same key as the table row holding
     * MDS-90300. Every derived constant below follows this base-plus-suffix pattern.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR_MSGID =
        CONTENT_AUTOMERGE_PREVIEW_ERROR + ".MSGID";
    /**
     * None of the twelve CAUSE or ACTION texts contains a placeholder, so they need no arguments.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR_CAUSE =
        CONTENT_AUTOMERGE_PREVIEW_ERROR + ".CAUSE";
    /**
     * This ACTION text points the user to getContentAutoMergeExceptions() on
     * MOPartChangeContentAutoMergeException for the individual exceptions.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR_ACTION =
        CONTENT_AUTOMERGE_PREVIEW_ERROR + ".ACTION";
    /**
     * Every DOCUMENTED row holds the translated word Oui rather than a boolean, so reading it
     * yields a French string.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_PREVIEW_ERROR + ".DOCUMENTED";
    /**
     * The TYPE rows keep untranslated identifiers: ERROR here, and INCIDENT_ERROR only for the
     * internal-error and XSD messages.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR_TYPE =
        CONTENT_AUTOMERGE_PREVIEW_ERROR + ".TYPE";
    /**
     * Every CATEGORY row holds a translated word: Données for most messages, and Programmatique
     * for the two INCIDENT_ERROR messages.
     */
    public static final String CONTENT_AUTOMERGE_PREVIEW_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_PREVIEW_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90301, whose text has no placeholders. Its TYPE is INCIDENT_ERROR and its
     * CATEGORY is Programmatique, unlike the data-category messages around it.
     */
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR =
        "CONTENT_AUTOMERGE_INTERNAL_ERROR";
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR_MSGID =
        CONTENT_AUTOMERGE_INTERNAL_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR_CAUSE =
        CONTENT_AUTOMERGE_INTERNAL_ERROR + ".CAUSE";
    /**
     * This ACTION text asks the user to resolve the conflict before retrying auto-merge. Nine
     * messages share this sentence; only the preview, invalid-document and child-list messages
     * have their own.
     */
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR_ACTION =
        CONTENT_AUTOMERGE_INTERNAL_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_INTERNAL_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR_TYPE =
        CONTENT_AUTOMERGE_INTERNAL_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_INTERNAL_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_INTERNAL_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90302, about input documents that are not valid for auto-merge. Its text
     * has no placeholders, so it is used without arguments.
     */
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT =
        "CONTENT_AUTOMERGE_INVALID_DOCUMENT";
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT_MSGID =
        CONTENT_AUTOMERGE_INVALID_DOCUMENT + ".MSGID";
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT_CAUSE =
        CONTENT_AUTOMERGE_INVALID_DOCUMENT + ".CAUSE";
    /**
     * This ACTION row holds a single short request for valid documents, not the shared
     * resolve-and-retry sentence.
     */
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT_ACTION =
        CONTENT_AUTOMERGE_INVALID_DOCUMENT + ".ACTION";
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT_DOCUMENTED =
        CONTENT_AUTOMERGE_INVALID_DOCUMENT + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT_TYPE =
        CONTENT_AUTOMERGE_INVALID_DOCUMENT + ".TYPE";
    public static final String CONTENT_AUTOMERGE_INVALID_DOCUMENT_CATEGORY =
        CONTENT_AUTOMERGE_INVALID_DOCUMENT + ".CATEGORY";


    /**
     * Base key for MDS-90303, about the limited auto-merge support for XSD documents. This and the
     * internal error are the only two messages whose TYPE is INCIDENT_ERROR.
     */
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS =
        "CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS";
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS_MSGID =
        CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS + ".MSGID";
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS_CAUSE =
        CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS_ACTION =
        CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS + ".ACTION";
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS_DOCUMENTED =
        CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS_TYPE =
        CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS + ".TYPE";
    public static final String CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS_CATEGORY =
        CONTENT_AUTOMERGE_LIMITED_SUPPORT_FOR_XSDS + ".CATEGORY";
    /**
     * Base key for MDS-90304, whose text takes the local reference as {0} and the metadata object
     * as {1}. Formatting it with u1 and doc1 gives l'unité avec la référence locale "u1" dans
     * l'objet de métadonnées "doc1". The doubled apostrophes are reduced to one, and the escaped
     * quotes are printed around each argument.
     */
    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR =
        "CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR";

    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR_MSGID =
        CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR_CAUSE =
        CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR_ACTION =
        CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR_TYPE =
        CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_MERGEABLEUNIT_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90340, the attribute update conflict, with {0} as the local reference and
     * {1} as the metadata object. Identifiers jump from 90304 to 90340, so a message's number
     * cannot be derived from its position in the table.
     */
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR =
        "CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR_MSGID =
        CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR_CAUSE =
        CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR_ACTION =
        CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR_TYPE =
        CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_MT_AND_SB_ATTR_UPDATE_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90350, covering elements of simple type or of complex type based on a
     * simple type. Its arguments come in the same order as in the attribute message: reference
     * first, object second.
     */
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR =
        "CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR_MSGID =
        CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR_CAUSE =
        CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR_ACTION =
        CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR_TYPE =
        CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_MT_AND_SB_STE_UPDATE_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90360, the element insertion conflict. Its CAUSE text is word for word the
     * same as that of MDS-90361, so the two are told apart by key and MSGID, not by cause.
     */
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR =
        "CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR";
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR_MSGID =
        CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR_CAUSE =
        CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR_ACTION =
        CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR_TYPE =
        CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_SB_ELEMENT_INSERTION_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90361. Its text names only another user as the source of the conflicting
     * insertion, whereas the MDS-90360 text names the request or another user.
     */
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR =
        "CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR";
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR_MSGID =
        CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR_CAUSE =
        CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR_ACTION =
        CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR_TYPE =
        CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_MT_ELEMENT_INSERTION_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90370, the element deletion conflict, with {0} as the local reference and
     * {1} as the metadata object.
     */
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR =
        "CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR_MSGID =
        CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR + ".MSGID";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR_CAUSE =
        CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR_ACTION =
        CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR + ".ACTION";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR_DOCUMENTED =
        CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR_TYPE =
        CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR + ".TYPE";
    public static final String CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR_CATEGORY =
        CONTENT_AUTOMERGE_MT_AND_SB_ELEMENT_DELETION_ERROR + ".CATEGORY";

    /**
     * Base key for MDS-90390, stating that move operations are not supported by auto-merge. It is
     * the only message after MDS-90303 whose text has no placeholders.
     */
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT =
        "CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT";
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT_MSGID =
        CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT + ".MSGID";
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT_CAUSE =
        CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT_ACTION =
        CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT + ".ACTION";
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT_DOCUMENTED =
        CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT_TYPE =
        CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT + ".TYPE";
    public static final String CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT_CATEGORY =
        CONTENT_AUTOMERGE_MOVE_OPERATION_NO_SUPPORT + ".CATEGORY";

    /**
     * Base key for MDS-90400, whose text says the element with local reference {0} in metadata
     * object {1} lacks the childListNotImportant annotation. Its ACTION text says to add that
     * annotation if the element's child list must be merged automatically.
     */
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT =
        "CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT";
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT_MSGID =
        CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT + ".MSGID";
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT_CAUSE =
        CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT + ".CAUSE";
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT_ACTION =
        CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT + ".ACTION";
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT_DOCUMENTED =
        CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT + ".DOCUMENTED";
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT_TYPE =
        CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT + ".TYPE";
    /**
     * CATEGORY key of the last message. A new message needs its seven rows in contents and seven
     * matching constants here, spelled the same way.
     */
    public static final String CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT_CATEGORY =
        CONTENT_AUTOMERGE_CHILD_LIST_ORDER_NOT_IMPORTANT + ".CATEGORY";
}
