/*
 * Creates an instance through the declared no-argument constructor. A missing constructor, or one
 * that throws, is reported as an InstantiationException that names the class.
 */
package unnamed;

/**
 * 反射创建实例
 */
public class ReflectionHelper {

    public static Object newInstance(Class<?> type) throws InstantiationException, IllegalAccessException {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(type.getName() + " has no no-argument constructor");
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(type.getName() + ": " + e.getCause());
        }
    }
}
