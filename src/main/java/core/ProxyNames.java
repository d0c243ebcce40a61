/*
 * Supplies each reflective name the facades use through its own static method: fully qualified
 * implementation class names, one factory method name, method names and one field name. A name
 * here must match the implementation class exactly. A mismatch only shows at run time, as a lookup
 * exception thrown through Reflector.
 */
package core;

/**
 * Names of the implementation classes, methods and fields that the facades call by reflection.
 */
public final class ProxyNames
{
   private ProxyNames()
   {
   }

   public static String splashImplClass()
   {
      return "core.SplashImpl";
   }

   public static String adImplClass()
   {
      return "core.AdImpl";
   }

   public static String videoImplClass()
   {
      return "core.VideoAdImpl";
   }

   public static String videoActivityImplClass()
   {
      return "core.VideoActivityImpl";
   }

   /**
    * A single factory name, returned whichever implementation class it is looked up on.
    */
   public static String factoryMethod()
   {
      return "getInstance";
   }

   /**
    * The splash and ad implementations share this method name; they differ only in the class the
    * lookup runs on.
    */
   public static String splashCreateViewMethod()
   {
      return "createView";
   }

   public static String adCreateViewMethod()
   {
      return "createView";
   }

   public static String setDurationMethod()
   {
      return "setDuration";
   }

   public static String showMethod()
   {
      return "show";
   }

   public static String loadProxyMethod()
   {
      return "loadProxy";
   }

   public static String handleIntentMethod()
   {
      return "handleIntent";
   }

   public static String setSkipEnabledMethod()
   {
      return "setSkipEnabled";
   }

   public static String getViewMethod()
   {
      return "getView";
   }

   public static String setLogoVisibleMethod()
   {
      return "setLogoVisible";
   }

   public static String setCloseEnabledMethod()
   {
      return "setCloseEnabled";
   }

   /**
    * Unlike the others, this names a field. Reflector.setField finds only fields declared by the
    * target's own runtime class, not inherited ones.
    */
   public static String activityClassField()
   {
      return "activityClass";
   }

   public static String playMethod()
   {
      return "play";
   }

   public static String setSourceMethod()
   {
      return "setSource";
   }

   public static String setProgressListenerMethod()
   {
      return "setProgressListener";
   }

   public static String pauseMethod()
   {
      return "pause";
   }

   public static String releaseMethod()
   {
      return "release";
   }
}
