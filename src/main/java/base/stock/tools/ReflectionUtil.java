package base.stock.tools;

import java.lang.reflect.Field;

public class ReflectionUtil {

    /** The declared field of the given name and type (made accessible), or null. */
    public static Field getField(Class<?> clazz, String name, Class<?> type) {
        try {
            Field field = clazz.getDeclaredField(name);
            if (type != null && field.getType() != type) return null;
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }
}
