/*
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): turns the values the app writes
 * (strings, booleans, numbers, maps, lists, beans read through their getters) into the stored tree and back
 * (maps, lists, or a bean through its setters), leaving out properties marked @Exclude.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    private ValueMapper() {
    }

    /** The stored form: String, Boolean, Long, Double or a non-empty TreeMap of these; null for nothing. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // A Character is stored as its one-letter string here; the real mapper throws, asking for
        // Strings instead.
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = number.doubleValue();
                if (d == Math.rint(d) && Math.abs(d) < 0x1p53) return (long) d;
                return d;
            }
            // Other Numbers, such as Short or BigDecimal, become a long here, so a BigDecimal of
            // 2.5 is stored as 2; the real mapper throws for anything but int, long, float and
            // double.
            return number.longValue();
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type are turned into strings here, so the key 7 is stored as "7";
                // the real mapper throws for maps with non-string keys.
                putStored(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) putStored(map, String.valueOf(i), list.get(i));
        } else {
            // An array has no getters of its own or public fields, so it ends up as an empty map
            // and is stored as nothing; the real mapper throws for arrays and asks for Lists.
            for (Method getter : value.getClass().getMethods()) {
                String name = propertyOfGetter(getter);
                if (name == null) continue;
                try {
                    putStored(map, name, getter.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Could not read property " + name + " of " + value.getClass().getName(), e);
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Exclude.class)) continue;
                try {
                    putStored(map, field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Could not read field " + field.getName(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putStored(Map<String, Object> map, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) map.put(key, stored);
    }

    private static String propertyOfGetter(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3 && method.getReturnType() != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** What DataSnapshot.getValue() gives: HashMap, ArrayList (keys 0..n-1), String, Boolean, Long or Double. */
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> map = (Map<String, Object>) stored;
        boolean isList = true;
        int max = -1;
        for (String key : map.keySet()) {
            if (!key.matches("0|[1-9][0-9]{0,8}")) {
                isList = false;
                break;
            }
            max = Math.max(max, Integer.parseInt(key));
        }
        if (isList && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        HashMap<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) plain.put(entry.getKey(), toPlain(entry.getValue()));
        return plain;
    }

    /** What DataSnapshot.getValue(type) gives. */
    static <T> T toType(Object stored, Class<T> type) {
        return (T) convert(toPlain(stored), type);
    }

    private static Object convert(Object value, Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (value == null) {
            if (raw.isPrimitive()) throw new DatabaseException("Can't convert null to primitive " + raw.getName());
            return null;
        }
        if (raw == Object.class) return value;
        if (raw == String.class) {
            if (value instanceof String) return value;
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to String");
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (value instanceof Boolean) return value;
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            if (!(value instanceof Number)) {
                throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + raw.getName());
            }
            Number number = (Number) value;
            // An int target wraps values outside its range, so 3000000000 gives -1294967296; the
            // real mapper throws a DatabaseException instead.
            if (raw == Integer.class || raw == int.class) return number.intValue();
            if (raw == Long.class || raw == long.class) return number.longValue();
            if (raw == Double.class || raw == double.class) return number.doubleValue();
            if (raw == Float.class || raw == float.class) return number.floatValue();
            if (raw == Short.class || raw == short.class) return number.shortValue();
            return number;
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) raw, (String) value);
        }
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (Map.class.isAssignableFrom(raw)) {
            if (!(value instanceof Map)) throw new DatabaseException("Expected a Map while deserializing, but got a " + value.getClass());
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue(), arguments != null ? arguments[1] : Object.class));
            }
            return map;
        }
        if (List.class.isAssignableFrom(raw)) {
            if (!(value instanceof List)) throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(convert(item, arguments != null ? arguments[0] : Object.class));
            return list;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + raw.getName());
        }
        return toBean((Map<String, Object>) value, raw);
    }

    private static Object toBean(Map<String, Object> values, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + type.getName(), e);
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String name = entry.getKey();
            String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Method setter = null;
            for (Method method : type.getMethods()) {
                if (method.getName().equals(setterName) && method.getParameterCount() == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    // If several setters share this name, the last one found wins here; the real
                    // mapper throws for conflicting setters.
                    setter = method;
                }
            }
            try {
                if (setter != null) {
                    if (!setter.isAnnotationPresent(Exclude.class)) {
                        setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    }
                    continue;
                }
                Field field = type.getField(name);
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            } catch (NoSuchFieldException e) {
                // Like the real mapper, a stored property the class doesn't have is skipped.
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set property " + name + " of " + type.getName(), e);
            }
        }
        return bean;
    }
}
