package com.entity.fields;

/**
* Base type that can carry additional keyed field values.
*/
public abstract class FieldSet<T extends FieldSet<?>> extends Base {
  /**
   * Stays null until a value is put, and describe() then reports "{}". Being transient, it is left
   * out of Java serialization.
   */
  transient ValueMap<T> values;

  protected FieldSet() {}

  /**
   * Returns a description of the additional field values, or "{}" if there are none.
   */
  String describe() {
    return values == null ? "{}" : values.toString();
  }

  /**
   * Builder that collects additional keyed field values.
   */
  public abstract static class Builder<T extends FieldSet<?>> extends Base.BaseBuilder<T> {
    ValueMap<T> values;

    protected Builder() {}

    /**
     * Sets a value for the specified field.
     */
    public <E> Builder<T> put(FieldKey<T, E> key, E value) {
      // The map is created with its first entry, so a builder that never calls put leaves values
      // null.
      if (values == null) {
        values = new ValueMap<T>(key, value);
      } else {
        values.put(key, value);
      }
      return this;
    }
  }
}
