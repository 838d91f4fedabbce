package com.lorderen.mediaplayer.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Obtains locale-specific strings from the jsound_i18n resource bundle which
 * can be injected into the GUI.
 *
 */
public final class Messages {
   /**
    * Returns the key itself when no locale has been set yet or the bundle lacks the key. A missing
    * key also prints a stack trace.
    */
   public static String getMessage(String key) {
      if (bundle != null) {
         try {
            return bundle.getString(key);
         } catch (MissingResourceException exc) {
            exc.printStackTrace();
            return key; // Falls back to the key itself.
         }
      } else {
         return key;
      }
   }

   /**
    * null selects AppUtils' cached default locale. getBundle throws MissingResourceException when
    * no bundle exists for the base name.
    */
   public static void setLocale(Locale locale) {
      if (locale == null) {
         bundle = ResourceBundle.getBundle(resource, AppUtils.getDefaultLocale());
      } else {
         bundle = ResourceBundle.getBundle(resource, locale);
      }
      bundle.getLocale();
   }

   private static ResourceBundle bundle;
   private static String resource = "com.lorderen.mediaplayer.i18n.jsound_i18n";
}
