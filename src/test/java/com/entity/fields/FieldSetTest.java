package com.entity.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * A builder collects its values in key order; keys order by number, kind, scope and types
 * and are equal when those agree (the name is left out). The README's example is the first test.
 */
public class FieldSetTest {

    static class Note extends FieldSet<Note> {
        static class Builder extends FieldSet.Builder<Note> {
        }
    }

    // FieldKey has no constructor arguments or setters: its private fields are set by reflection.
    static <E> FieldKey<Note, E> key(String name, int order, Base.Kind kind, Base.Scope scope)
            throws ReflectiveOperationException {
        FieldKey<Note, E> key = new FieldKey<Note, E>();
        Object[][] fields = {{"entityType", Note.class}, {"name", name}, {"order", order},
                {"kind", kind}, {"scope", scope}};
        for (Object[] f : fields) {
            Field field = FieldKey.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(key, f[1]);
        }
        return key;
    }

    @Test
    public void builderCollectsValuesInKeyOrder() throws Exception {
        FieldKey<Note, String> title = key("title", 1, Base.Kind.SINGLE, Base.Scope.LOCAL);
        FieldKey<Note, Integer> pages = key("pages", 3, Base.Kind.SINGLE, Base.Scope.LOCAL);

        Note.Builder builder = new Note.Builder();
        builder.put(pages, 12).put(title, "Hello").put(title, "Hi");
        Note note = new Note();
        assertEquals("{}", note.describe());
        note.values = builder.values;
        assertEquals("{[LOCAL SINGLE title = 1]=Hi, [LOCAL SINGLE pages = 3]=12}", note.describe());
    }

    @Test
    public void keysOrderByNumberThenKindThenScopeAndIgnoreTheName() throws Exception {
        FieldKey<Note, String> a = key("a", 2, Base.Kind.REPEATED, Base.Scope.SHARED);
        assertTrue(a.compareTo(key("b", 5, Base.Kind.SINGLE, Base.Scope.LOCAL)) < 0);
        assertTrue(a.compareTo(key("b", 2, Base.Kind.SINGLE, Base.Scope.SHARED)) > 0);
        assertTrue(a.compareTo(key("b", 2, Base.Kind.REPEATED, Base.Scope.LOCAL)) > 0);

        FieldKey<Note, String> sameButName = key("b", 2, Base.Kind.REPEATED, Base.Scope.SHARED);
        assertEquals(0, a.compareTo(sameButName));
        assertEquals(a, sameButName);
        assertEquals(a.hashCode(), sameButName.hashCode());
        FieldKey<Note, String> otherEntity = key("a", 2, Base.Kind.REPEATED, Base.Scope.SHARED);
        Field entityType = FieldKey.class.getDeclaredField("entityType");
        entityType.setAccessible(true);
        entityType.set(otherEntity, FieldSet.class);
        assertNotEquals(a, otherEntity);

        // A key with a parent type orders after the same key without one, whichever side asks.
        FieldKey<Note, String> withParent = key("a", 2, Base.Kind.REPEATED, Base.Scope.SHARED);
        Field parentType = FieldKey.class.getDeclaredField("parentType");
        parentType.setAccessible(true);
        parentType.set(withParent, Note.class);
        assertTrue(a.compareTo(withParent) < 0);
        assertTrue(withParent.compareTo(a) > 0);
        assertNotEquals(a, withParent);
    }
}
