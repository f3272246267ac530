package com.dorratec.coin.frame.utils;

import java.lang.reflect.ParameterizedType;

import unnamed.ReflectionHelper;

/** 使用泛型实现实例化 */
public class TUtil {
  /**
   * @param o   对象
   * @param i   获取第几个泛型类型
   * @param <T> 泛型
   * @return 当前泛型对象，父类不带泛型参数时为null
   */
  @SuppressWarnings("unchecked")
  public static <T> T createGenericInstance(Object o, int i) {
    // Reads only the direct superclass. A subclass of a subclass whose parent has no type
    // arguments gets null.
    java.lang.reflect.Type type = o.getClass().getGenericSuperclass();
    if (type instanceof ParameterizedType) {
      // If the argument at i is itself parameterized or a type variable, this cast throws
      // ClassCastException.
      Class<T> tClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i];
      return instantiate(tClass);
    }
    return null;
  }

  /**
   * 创建一个泛型的实例
   *
   * @param <T>       泛型
   * @param type      泛型的Class对象
   * @return 指定泛型的实例
   */
  @SuppressWarnings("unchecked")
  public static <T> T instantiate(final Class<T> type) {
    try {
      // These two failures stop the caller here, with their cause.
      return (T) ReflectionHelper.newInstance(type);
    } catch (InstantiationException e) {
      throw new IllegalStateException(e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
