package com.entity.fields;

import java.util.Map;
import java.util.TreeMap;

/**
 * Field values of an entity of type T, kept in key order. Made with its first entry; putting a
 * key again replaces its value.
 */
final class ValueMap<T extends FieldSet<?>> {
  private final Map<FieldKey<T, ?>, Object> values = new TreeMap<FieldKey<T, ?>, Object>();

  <E> ValueMap(FieldKey<T, E> key, E value) {
    put(key, value);
  }

  <E> void put(FieldKey<T, E> key, E value) {
    values.put(key, value);
  }

  /**
   * Example: "{[LOCAL SINGLE title = 1]=Hello}".
   */
  @Override
  public String toString() {
    return values.toString();
  }
}
