package app.adapter;

import java.util.Objects;

public abstract class ObjectUtils {


    /**
     *  @return obj1 if it is non-null, else obj2, which must not be null.
     */
    public static Object firstNonNull(Object obj1, Object obj2) {
        // Throws NullPointerException with message "defaultObj" only when both arguments are null.
        return obj1 != null ? obj1 : Objects.requireNonNull(obj2, "defaultObj");
    }
}
