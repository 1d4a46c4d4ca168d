/*
 * Provides a null-aware equality test and a builder that renders an object as its simple class
 * name followed by name=value pairs in braces.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

public final class Objects {

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self);
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal through ==; a null first argument with a non-null second gives false
        // without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static final class ToStringHelper {
        public List<String> values;
        public Object target;

        public ToStringHelper(Object target) {
            // The target is checked at construction because toString later reads its class.
            if (target == null) throw new NullPointerException("null reference");
            this.target = target;
            values = new ArrayList<>();
        }

        public final ToStringHelper add(String name, Object value) {
            // Concatenation turns a null value into the text null, so add("id", null) stores
            // "id=null".
            values.add(Preconditions.requireNonEmpty(name + "=" + value));
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(100);
            builder.append(target.getClass().getSimpleName());
            builder.append('{');
            int size = values.size();
            // With entries id=5 and name=x on a class Foo, the loop gives Foo{id=5, name=x}; with
            // no entries it gives Foo{}.
            for (int i = 0; i < size; ++i) {
                builder.append(values.get(i));
                if (i < size - 1)
                    builder.append(", ");
            }
            builder.append('}');
            return builder.toString();
        }
    }
}
