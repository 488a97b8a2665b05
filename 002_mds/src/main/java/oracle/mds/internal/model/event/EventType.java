package oracle.mds.internal.model.event;

/**
 * The kinds of customization instruction.
 */
public enum EventType
{
  INSERT_EVENT
}
