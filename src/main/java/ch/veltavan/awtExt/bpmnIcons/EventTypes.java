/*
 * The three event kinds EventIcon switches on to choose a single, double or thick outline.
 */
package ch.veltavan.awtExt.bpmnIcons;

public enum EventTypes
{
  START_EVENT, INTERMEDIATE_EVENT, END_EVENT
}
