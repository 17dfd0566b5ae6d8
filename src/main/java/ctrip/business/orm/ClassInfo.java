/*
 * Walks cls and each superclass up to Object, storing every declared field by name and making it
 * accessible. Because the first name found wins, a subclass field hides a same-named superclass
 * field.
 */
package ctrip.business.orm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** A bean class's fields by column name, for filling beans from rows. */
public class ClassInfo {
    public final Class<?> cls;
    public final Map<String, Field> fields = new HashMap<>();

    public ClassInfo(Class<?> cls) {
        this.cls = cls;
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
        }
    }
}
