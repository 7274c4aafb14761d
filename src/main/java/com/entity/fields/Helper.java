package com.entity.fields;

/**
 * Marks a helper type that a FieldKey may name.
 */
public interface Helper {
}
