package com.entity.fields;

public final class FieldKey<T extends FieldSet<?>, E> implements Comparable<Object> {
  private Class<T> entityType;
  private Class<? extends Base> parentType;
  private Class<? extends Helper> helperType;
  private String name;
  private int order;
  private Base.Kind kind;
  private Base.Scope scope;

  /**
   * Compares this field key with the specified object for order. Keys are
   * ordered by order number, then kind, then scope, then by the names of
   * their entity, parent and helper types.
   */
  @Override
  public int compareTo(Object o) {
    return compareKeys((FieldKey<?, ?>) o);
  }

  /**
   * Fields are checked in priority order, and the first difference decides. Example: orders 3 and
   * 5 give -2 whatever the kinds. A key without a type sorts before one with it.
   */
  public int compareKeys(FieldKey<?, ?> other) {
    int n = 0;
    // The same instance always compares as 0.
    if (other == this) {
      ;
    } else if (order != other.order) {
      n = order - other.order;
    } else if (kind != other.kind) {
      // Kinds, and scopes below, are ordered by their value() numbers.
      n = kind.value() - other.kind.value();
    } else if (scope != other.scope) {
      n = scope.value() - other.scope.value();
    } else if (entityType != other.entityType) {
      n = compareTypes(entityType, other.entityType);
    } else if (parentType != other.parentType) {
      n = compareTypes(parentType, other.parentType);
    } else if (helperType != other.helperType) {
      n = compareTypes(helperType, other.helperType);
    }
    return n;
  }

  /** Orders two different types by name, a missing (null) type first. */
  private static int compareTypes(Class<?> a, Class<?> b) {
    return a == null ? -1 : b == null ? 1 : a.getName().compareTo(b.getName());
  }

  @Override
  public boolean equals(Object o) {
    // Defined through compareKeys, so name is ignored: two keys that differ only in name are
    // equal.
    return o instanceof FieldKey && compareKeys((FieldKey<?, ?>) o) == 0;
  }

  @Override
  public int hashCode() {
    // Built from the same fields compareKeys uses, with name left out to stay consistent with
    // equals. entityType must be non-null here. Example: order 2, kind value 1, scope value 0
    // gives (2*37+1)*37+0 = 2775 before the types are mixed in.
    int h = (order * 37 + kind.value()) * 37 + scope.value();
    h = h * 37 + entityType.hashCode();
    h = h * 37 + (parentType == null ? 0 : parentType.hashCode());
    return h * 37 + (helperType == null ? 0 : helperType.hashCode());
  }

  @Override
  public String toString() {
    // Shows scope, kind, name and order only. The entity, parent and helper types are not shown,
    // so different keys can print the same.
    return String.format("[%s %s %s = %d]", scope, kind, name, order);
  }

  /**
   * Returns the {@link Class} of the entity whose field this is.
   */
  public Class<T> getEntityType() {
    return entityType;
  }

  /**
   * Returns the parent type of this field, or {@code null} if none is set.
   */
  public Class<? extends Base> getParentType() {
    return parentType;
  }

  /**
   * Returns the helper type of this field, or {@code null} if none is set.
   */
  public Class<? extends Helper> getHelperType() {
    return helperType;
  }

  /**
   * Returns the name of this field.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the order number of this field.
   */
  public int getOrder() {
    return order;
  }

  /**
   * Returns the kind of this field.
   */
  public Base.Kind getKind() {
    return kind;
  }

  /**
   * Returns the scope of this field.
   */
  public Base.Scope getScope() {
    return scope;
  }
}
