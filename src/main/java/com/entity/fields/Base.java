package com.entity.fields;

/**
 * Base of the entity types. Kind and Scope describe a field; keys are ordered by their value().
 */
public abstract class Base {

  public enum Kind {
    SINGLE(0), REPEATED(1);

    private final int value;

    Kind(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }
  }

  public enum Scope {
    LOCAL(0), SHARED(1);

    private final int value;

    Scope(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }
  }

  /**
   * Base of the builders of entity type T.
   */
  public abstract static class BaseBuilder<T> {
    protected BaseBuilder() {}
  }
}
