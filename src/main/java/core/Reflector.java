/*
 * Resolves classes, public methods and public constructors by name and exact parameter types, and
 * calls them. invokeStatic loads the class and then calls invoke with a null target. No exception
 * is caught, so callers deal with ClassNotFoundException, NoSuchMethodException,
 * InvocationTargetException and the rest themselves.
 */
package core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for the facades. Every failure is thrown to the caller; null type and argument
 * arrays mean a call without arguments.
 */
public final class Reflector
{
   /**
    * Shared zero-length arrays are passed whenever a caller gives null types or args.
    */
   private static final Class[]  NO_TYPES = new Class[0];

   private static final Object[] NO_ARGS  = new Object[0];

   private Reflector()
   {
   }

   public static Class loadClass(String className) throws ClassNotFoundException
   {
      return Class.forName(className);
   }

   public static Object invokeStatic(String className, String methodName, Class[] types,
         Object[] args) throws Exception
   {
      return invoke(loadClass(className), methodName, types, null, args);
   }

   public static Object invoke(Class clazz, String methodName, Class[] types, Object target,
         Object[] args) throws Exception
   {
      // getMethod sees public methods only, inherited ones included. The types must equal the
      // declared parameter types, so an int parameter needs int.class, not Integer.class.
      Method method = clazz.getMethod(methodName, types == null ? NO_TYPES : types);
      return method.invoke(target, args == null ? NO_ARGS : args);
   }

   public static Object newInstance(String className, Class[] types, Object[] args)
         throws Exception
   {
      Constructor constructor = loadClass(className).getConstructor(types == null ? NO_TYPES : types);
      return constructor.newInstance(args == null ? NO_ARGS : args);
   }

   public static void setField(Object target, String fieldName, Object value) throws Exception
   {
      // getDeclaredField looks only at fields declared on the target's runtime class;
      // setAccessible lets a private field be written.
      Field field = target.getClass().getDeclaredField(fieldName);
      field.setAccessible(true);
      field.set(target, value);
   }
}
