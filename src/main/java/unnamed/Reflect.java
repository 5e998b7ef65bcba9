package unnamed;

import com.cyvaza.wt.common.utils.reflect.ReflectException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Wraps an object for reflective field and method access. Failures surface as the unchecked
 * ReflectException.
 */
public class Reflect {

    private final Object target;
    /**
     * Only ever false, so type() always returns the target's runtime class.
     */
    private final boolean isClass;

    private Reflect(Object target) {
        this.target = target;
        this.isClass = false;
    }

    /**
     * Wrap an object to reflect on it
     */
    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /**
     * A void method returns a wrapper of the target so calls can chain; otherwise the result is
     * wrapped, possibly null. Any exception, including one thrown by the method, becomes a
     * ReflectException.
     */
    private static Reflect invokeMethod(Method method, Object target, Object... args) {
        try {
            accessible(method);

            if (method.getReturnType() == void.class) {
                method.invoke(target, args);
                return on(target);
            } else {
                return on(method.invoke(target, args)); 
            }
        }

        catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Lets isAssignableFrom compare a declared primitive with a boxed argument class. null and
     * non-primitive types are returned unchanged.
     */
    public static Class<?> wrapPrimitive(Class<?> type) {
        if (type == null) {
            return null;
        }
        else if (type.isPrimitive()) {
            if (boolean.class == type) {
                return Boolean.class;
            }
            else if (int.class == type) {
                return Integer.class;
            }
            else if (long.class == type) {
                return Long.class;
            }
            else if (short.class == type) {
                return Short.class;
            }
            else if (byte.class == type) {
                return Byte.class;
            }
            else if (double.class == type) {
                return Double.class;
            }
            else if (float.class == type) {
                return Float.class;
            }
            else if (char.class == type) {
                return Character.class;
            }
            else if (void.class == type) {
                return Void.class;
            }
        }

        return type;
    }

    /**
     * Public members of public classes are returned untouched; anything else is made accessible.
     * null returns null.
     */
    public static <T extends AccessibleObject> T accessible(T accessible) {
        if (accessible == null) {
            return null;
        }

        if (accessible instanceof Member) {
            Member member = (Member) accessible;

            if (Modifier.isPublic(member.getModifiers()) && 
                Modifier.isPublic(member.getDeclaringClass().getModifiers())) {

                return accessible;
            }
        }

        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }

        return accessible;
    }

    /**
     * Marks a null argument, whose class cannot be known; it matches any declared parameter type.
     */
    static class NullValue {
        private NullValue() {
        }
    }

    /**
     * Get the type of the wrapped object.
     */
    public Class<?> type() {
        if (isClass) {
            return (Class<?>) target;
        }
        else {
            return target.getClass();
        }
    }

    /**
     * Exact signature only: public methods, inherited ones included, first, then declared ones up
     * the superclass chain. A null argument's NullValue type never matches here.
     */
    private Method lookupMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = type();

        // first priority: find a public method with exact signature match in class hierarchy
        try {
            return type.getMethod(name, types);
        }

        // second priority: find a private method with exact signature match on declaring class
        catch (NoSuchMethodException e) {
            do {
                try {
                    return type.getDeclaredMethod(name, types);
                }
                catch (NoSuchMethodException ignore) {}

                type = type.getSuperclass();
            }
            while (type != null);

            throw new NoSuchMethodException();
        }
    }

    private boolean matchesMethod(Method method, String name, Class<?>[] types) {
        return method.getName().equals(name) && 
            matchesTypes(method.getParameterTypes(), types);
    }

    /**
     * Lengths must match. NullValue matches anything; otherwise both types are boxed, so an
     * Integer argument matches a declared int.
     */
    private boolean matchesTypes(Class<?>[] declaredTypes, Class<?>[] actualTypes) {

        if (declaredTypes.length == actualTypes.length) {
            for (int i = 0; i < actualTypes.length; i++) {
                if (actualTypes[i] == NullValue.class) {}

                // This means, the actual type must be assignable to the declared type (2 is assignable to 1)
                else if (!wrapPrimitive(declaredTypes[i]).isAssignableFrom(wrapPrimitive(actualTypes[i]))){
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * A null varargs array yields no types; null entries become NullValue.
     */
    private static Class<?>[] typesOf(Object... values) {
        if (values == null) {
            return new Class[0];
        }
        else {
            Class<?>[] result = new Class[values.length];

            for (int i = 0; i < values.length; i++) {
                Object value = values[i];
                result[i] = value == null ? NullValue.class : value.getClass();
            }

            return result;
        }
    }

    /**
     * Lets a Reflect be passed where its wrapped object is meant.
     */
    private static Object unwrap(Object object) {
        if (object instanceof Reflect) {
            return ((Reflect) object).get();
        }

        return object;
    }

    /**
     * The first matching method wins. getMethods order is unspecified, so ambiguous overloads may
     * resolve either way.
     */
    private Method findSimilarMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> type = type();

        // first priority: find a public method with a "similar" signature in class hierarchy
        // similar interpreted in when primitive argument types are converted to their wrappers
        for (Method method : type.getMethods()) {
            if (matchesMethod(method, name, types)) {
                return method;
            }
        }

        // second priority: find a non-public method with a "similar" signature on declaring class
        do {
            for (Method method : type.getDeclaredMethods()) {
                if (matchesMethod(method, name, types)) {
                    return method;
                }
            }

            type = type.getSuperclass();
        }
        while (type != null);

        // type() is called again because the loop left type null.
        throw new NoSuchMethodException("No similar method " + name + " with params " + Arrays.toString(types) + " could be found on type " + type() + ".");
    }

    /**
     * Public fields, inherited ones included, first, then declared fields up the superclass chain,
     * made accessible. If none is found, the first lookup's exception is wrapped.
     */
    private Field findField(String name) {
        Class<?> type = type();

        // first priority: find a public field
        try {
            return type.getField(name);
        }

        // second priority: find a non-public field
        catch (NoSuchFieldException e) {
            do {
                try {
                    return accessible(type.getDeclaredField(name));
                }
                catch (NoSuchFieldException ignore) {}

                type = type.getSuperclass();
            }
            while (type != null);

            throw new ReflectException(e);
        }
    }

    /**
     * Set a field value
     */
    public Reflect set(String name, Object value) {
        try {
            Field field = findField(name);
            field.set(target, unwrap(value));
            return this;

        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Call a method by its name.
     */
    public Reflect call(String name, Object... args) {
        Class<?>[] types = typesOf(args);

        // Try invoking the "canonical" method, i.e. the one with exact
        // matching argument types
        try {
            Method method = lookupMethod(name, types);
            return invokeMethod(method, target, args);
        }

        // If there is no exact match, try to find one that has a "similar"
        // signature if primitive argument types are converted to their wrappers
        catch (NoSuchMethodException e) {
            try {
                Method method = findSimilarMethod(name, types);
                return invokeMethod(method, target, args);
            }
            catch (NoSuchMethodException e2) {
                throw new ReflectException(e2);
            }
        }
    }

    /**
     * Get the wrapped object
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        // Unchecked cast; a wrong T fails with ClassCastException at the caller's assignment.
        return (T) target;
    }

    /**
     * Get a field value.
     */
    public <T> T get(String name) {
        return field(name).get();
    }

    /**
     * Get a field value wrapped in a {@link Reflect} object.
     */
    public Reflect field(String name) {
        try {
            Field field = findField(name);
            Object value = field.get(target);

            return on(value);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Call a method by its name without arguments.
     */
    public Reflect invoke(String name) {
        return call(name);
    }

    @Override
    public boolean equals(Object obj) {
        // equals, hashCode and toString delegate to the target, which must be non-null.
        if (obj instanceof Reflect) {
            return target.equals(((Reflect) obj).get());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    @Override
    public String toString() {
        return target.toString();
    }
}
