/*
 * A field-free marker whose only content is its type.
 */
package com.cyvaza.wt.data.events;

public class DeleteLocationEvent {

  public DeleteLocationEvent() {
  }
}
