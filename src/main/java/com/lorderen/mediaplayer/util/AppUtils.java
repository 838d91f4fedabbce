/*
 * Static helpers for the player. It loads images from the class path and keeps them as shared icon
 * constants, formats byte sizes, tests strings, and binds Escape on dialogs to CloseDialogAction.
 * For the network, configureProxy installs a platform-specific JVM proxy selector and
 * installProxyAuthenticator registers ProxyAuthenticator, which reads proxy_user and
 * proxy_password only when a proxy asks. checkInternetConnection probes a web address and records
 * success in online. translate defers to Messages, which returns the key itself until
 * Messages.setLocale has loaded a bundle.
 */
package com.lorderen.mediaplayer.util;

import com.github.markusbernhardt.proxy.ProxySearch;
import com.github.markusbernhardt.proxy.ProxySearch.Strategy;
import com.github.markusbernhardt.proxy.util.PlatformUtil;
import com.github.markusbernhardt.proxy.util.PlatformUtil.Platform;

import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * A class with various utilities and constants.
 *
 */
public final class AppUtils {
   /**
    * Escape disposes the dialog. The input map is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the key
    * works while focus is anywhere inside the root pane. The shared "escape" name links the stroke
    * to the action.
    */
   public static void bindEscapeToClose(JDialog dialog) {
      JRootPane root = dialog.getRootPane();
      String mapKey = "escape";
      Action closeAction = new CloseDialogAction(dialog);
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, mapKey);
      root.getActionMap().put(mapKey, closeAction);
   }

   /**
    * Hands the key to Messages.getMessage, which returns the key unchanged when no bundle is
    * loaded or the key is missing from it.
    */
   public static String translate(String message) {
      return Messages.getMessage(message);
   }

   /**
    * Only the cached default locale is offered, so the array always has exactly one element.
    */
   public static Locale[] getSupportedLocales() {
      return new Locale[] { getDefaultLocale() };
   }

   /**
    * The first call captures the JVM default locale; later calls return that same value even if
    * Locale.setDefault changes it afterwards.
    */
   public static Locale getDefaultLocale() {
      if (cachedLocale == null) {
         cachedLocale = Locale.getDefault();
      }

      return cachedLocale;
   }

   /**
    * Resolves the name under IMAGES_PATH on the class path, so "icon_16.png" reads
    * /com/lorderen/mediaplayer/images/icon_16.png. A null name, or an IOException (printed to
    * stderr), yields null.
    */
   public static BufferedImage loadImage(String s) {
      BufferedImage img = null;
      if (s != null) {
         try {
            InputStream in = AppUtils.class.getResourceAsStream(IMAGES_PATH + s);
            img = ImageIO.read(in);
         } catch (IOException exception) {
            exception.printStackTrace(System.err);
         }
      }

      return img;
   }

   /**
    * Wraps the image in a new ImageIcon on each call, which is what makes the ImageIcon casts on
    * the fields below hold.
    */
   public static Icon loadIcon(String s) {
      return new ImageIcon(loadImage(s));
   }

   /**
    * Returns the 16, 32 and 48 pixel app images in that order, reading all three from the class
    * path again on every call.
    */
   public static List getAppIcons() {
      List<Image> icons = new ArrayList<Image>(3);
      icons.add(loadImage("icon_16.png"));
      icons.add(loadImage("icon_32.png"));
      icons.add(loadImage("icon_48.png"));
      return icons;
   }

   public static boolean isNullOrEmpty(String sequence) {
      return sequence == null ? true : sequence.isEmpty();
   }

   /**
    * Matches an optional minus sign, then digits, then an optional fraction with at least one
    * digit: "-3.5" and "42" pass, while "3.", ".5" and "+3" fail. str must not be null.
    */
   public static boolean isNumeric(String str) {
      return str.matches("-?\\d+(\\.\\d+)?");
   }

   /**
    * Picks the largest binary unit the value exceeds and prints up to two decimals using the
    * default locale's NumberFormat. The comparisons are strict, so 1024 prints "1024 bytes", 1536
    * prints "1.5 KiB" in an English locale, and 3221225472 prints "3 GiB".
    */
   public static String formatSize(long v) {
      StringBuilder sb = new StringBuilder();
      NumberFormat format = NumberFormat.getNumberInstance();
      format.setMinimumFractionDigits(0);
      format.setMaximumFractionDigits(2);
      if (v > 1073741824L) {
         sb.append(format.format(v / 1.073741824E9D)).append(" GiB");
      } else if (v > 1048576L) {
         sb.append(format.format(v / 1048576.0D)).append(" MiB");
      } else if (v > 1024L) {
         sb.append(format.format(v / 1024.0D)).append(" KiB");
      } else {
         sb.append(String.valueOf(v)).append(" bytes");
      }

      return sb.toString();
   }

   public static boolean hasUrlScheme(String address) {
      if (address != null) {
         String str = address.toLowerCase();

         for(String scheme : urlSchemes) {
            if (str.startsWith(scheme)) {
               return true;
            }
         }
      }

      return false;
   }

   public static String getWinToolsPath() {
      return "win_tools/";
   }

   /**
    * Only str is lowercased; prefix is compared as given, so a prefix containing uppercase letters
    * cannot match. A null str gives false.
    */
   public static boolean startsWithIgnoreCase(String str, String prefix) {
      if (str != null && str.toLowerCase().startsWith(prefix)) {
         return true;
      }

      return false;
   }

   /**
    * Success sets the shared online flag to true, and failures return false without touching it.
    * An unresolved host counts as offline without any look at a response code.
    */
   public static boolean checkInternetConnection() {
      HttpURLConnection con = null;
      try {
         con =
               (HttpURLConnection) new URL("http://www.google.com").
               openConnection();
         con.getContent();
         online = true;
         return true;
      } catch (UnknownHostException exception) {
         return false;
      } catch (IOException exception) {
         // A proxy that asks for a login the player doesn't have: the user gives it, and the
         // dialog's OK checks the connection again.
         try {
            // getResponseCode can throw again when no response was received; that second failure
            // is ignored and the method still returns false. The login prompt is queued on the
            // event dispatch thread only while no proxy user is stored.
            if (con != null && con.getResponseCode() == HttpURLConnection.HTTP_PROXY_AUTH
                  && proxy_user.isEmpty()) {
               EventQueue.invokeLater(new ProxyLoginTask());
            }
         } catch (IOException e) {
         }
         return false;
      }
   }

   /**
    * Adds search strategies by platform: on Windows the IE, Firefox and Java settings, on Linux
    * GNOME, KDE and Firefox, and elsewhere the OS default. The selector found becomes the JVM-wide
    * default. When none is found the method returns null and leaves the existing default selector
    * in place.
    */
   public static ProxySelector configureProxy() {
      ProxySearch ps = ProxySearch.getDefaultProxySearch();

      if (PlatformUtil.getCurrentPlattform() == Platform.WIN) {
         ps.addStrategy(Strategy.IE);
         ps.addStrategy(Strategy.FIREFOX);
         ps.addStrategy(Strategy.JAVA);
      } else if (PlatformUtil.getCurrentPlattform() == Platform.LINUX) {
         ps.addStrategy(Strategy.GNOME);
         ps.addStrategy(Strategy.KDE);
         ps.addStrategy(Strategy.FIREFOX);
      } else {
         ps.addStrategy(Strategy.OS_DEFAULT);
      }

      ProxySelector proxySelector = ps.getProxySelector();

      if (proxySelector == null) {
         return null;
      }

      // Install proxySelector:
      ProxySelector.setDefault(proxySelector);

      return proxySelector;
   }

   /**
    * Registers ProxyAuthenticator for the whole JVM. It reads proxy_user and proxy_password at the
    * moment a proxy asks, so those fields may be set after this call.
    */
   public static void installProxyAuthenticator() {
      Authenticator.setDefault(new ProxyAuthenticator());
   }

   private static Locale cachedLocale;
   /**
    * A compile-time constant, so it is already set when the icon initialisers below call
    * loadImage.
    */
   private static final String IMAGES_PATH =
         "/com/lorderen/mediaplayer/images/";
   /**
    * Entries must stay lowercase, because hasUrlScheme compares them against a lowercased address.
    */
   private static String[] urlSchemes = new String[] { "http:", "file:", "ftp:", "https:", "ftps:", "jar:" };

   /**
    * Static fields and blocks run in textual order when the class is initialised, and each one
    * reads its image from the class path at that moment.
    */
   public static final Icon appIcon = loadIcon("jsound.png");
   static {
      loadIcon("icon_48.png");
   }

   // Filesystem icons:
   static {
      loadIcon("folder.png");
      loadIcon("folder-remote.png");
   }
   public static final Icon openIcon = loadIcon("document-open.png");
   public static final Icon saveIcon = loadIcon("document-save.png");

   // Media icons:
   public static final Icon playIcon32 = loadIcon("media-playback-start32.png");
   public static final Icon playIcon = loadIcon("media-playback-start.png");
   public static final Icon pauseIcon = loadIcon("media-playback-pause.png");
   public static final Icon pauseIcon32 = loadIcon("media-playback-pause32.png");
   public static final Icon stopIcon = loadIcon("media-playback-stop.png");
   public static final Icon skipBackIcon = loadIcon("media-skip-backward.png");
   public static final Icon skipForwardIcon = loadIcon("media-skip-forward.png");
   public static final Icon recordIcon = loadIcon("media-record.png");
   public static final Icon mediaSaveIcon = loadIcon("media-save.png"); // What about using the same as saveIcon?
   public static final Icon openMediaIcon = loadIcon("media-playback-open.png");
   static {
      loadIcon("anim.gif");
   }

   // Loop:
   public static final Icon repeatNoneIcon = loadIcon("_repeat_none.png");
   public static final Icon repeatOneIcon = loadIcon("_media-playlist-repeat_one.png");
   public static final Icon repeatAllIcon = loadIcon("_media-playlist-repeat_all.png");
   public static final Icon shuffleIcon = loadIcon("_media-playlist-shuffle.png");

   // Additional icons:
   public static final Icon waveIcon = loadIcon("wave.png");
   public static final Icon spectrumIcon = loadIcon("spectrum.png");
   public static final Icon lyricIcon = loadIcon("lyric.png");
   public static final Icon infoIcon = loadIcon("info.png");
   public static final Icon tagIcon = loadIcon("tag.png");
   public static final Icon settingsIcon = loadIcon("settings.png");
   public static final Icon presetsIcon = loadIcon("presets.png");
   static {
      loadIcon("next.png");
      loadIcon("previous.png");
      loadIcon("updates.png");
   }

   // Toolbars:
   public static final Icon openControlIcon = loadIcon("open-control.png");
   public static final Icon closeControlIcon = loadIcon("close-control.png");
   public static final Icon cdIcon = loadIcon("cd.png");
   public static final Icon effectIcon = loadIcon("effect.png");
   public static final Icon converterIcon = loadIcon("converter.png");
   public static final Icon radioIcon = loadIcon("radio.png");
   public static final Icon downloadIcon = loadIcon("download.png");
   public static final Icon micIcon = loadIcon("mic.png");
   public static final Icon cutIcon = loadIcon("cut.png");

   // Volume icons:
   static {
      loadIcon("audio-volume-high.png");
      loadIcon("audio-volume-medium.png");
      loadIcon("audio-volume-low.png");
      loadIcon("audio-volume-muted.png");
   }

   // Play states:
   public static final Icon onIcon = loadIcon("on.png");
   public static final Icon offIcon = loadIcon("off.png");

   // Playlist buttons:
   public static final Icon addIcon = loadIcon("list-add.png");
   public static final Icon removeIcon = loadIcon("list-remove.png");
   public static final Icon clearIcon = loadIcon("edit-clear.png");
   public static final Icon upIcon = loadIcon("go-up.png");
   public static final Icon downIcon = loadIcon("go-down.png");
   public static final Icon previousMediaIcon = loadIcon("go-previous.png");
   public static final Icon nextMediaIcon = loadIcon("go-next.png");
   public static final Icon mediaInfoIcon = loadIcon("media-info.png");
   public static final Icon fullscreenIcon = loadIcon("view-fullscreen.png");

   // Menu buttons:
   public static final Icon menuIcon = loadIcon("menu.png");
   public static final Icon preferencesIcon = loadIcon("preferences-system.png");
   public static final Icon audioCardIcon = loadIcon("audio-card.png");

   // Media info:
   public static final Icon bioIcon = loadIcon("bio.png");
   public static final Icon blogIcon = loadIcon("blog.png");
   public static final Icon imageIcon = loadIcon("image.png");
   public static final Icon newsIcon = loadIcon("news.png");
   public static final Icon reviewIcon = loadIcon("review.png");
   public static final Icon videoIcon = loadIcon("video.png");
   public static final Icon viewIcon = loadIcon("view.png");

   // Large icons:
   public static final ImageIcon appIconLarge = (ImageIcon)loadIcon("icon_48.png");

   // Small icon:
   public static final ImageIcon appIconSmall = (ImageIcon)loadIcon("icon_16.png");

   // Special icons:
   public static final ImageIcon cdRipperIcon = (ImageIcon)loadIcon("cdRipper.png");

   // Proxy authentication:
   public static String proxy_user = "";
   public static String proxy_password = "";

   // Is computer connected to internet?
   public static boolean online = false;
}
