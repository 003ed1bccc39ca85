/*
 * Holds the tools that components use, each one a single static instance reached through a static
 * accessor. Every tool that touches Android reads the Application from ProxyPool at call time, so
 * ProxyPool must hold the application before those calls. ProjectTool keeps data in
 * SharedPreferences, AppTool, DiskTool and ScreenTool read device and package facts, XmlTool turns
 * XML into JSON, GameProxyTool sends messages to Unity, and ChannelTool reads channel settings
 * once and caches them.
 */
package com.dratetor.router.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import bjm.fastjson.JSONArray;
import bjm.fastjson.JSONObject;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;
import com.unity3d.player.UnityPlayer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import sdk.proxy.protocol.ChannelToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.protocol.XmlToJsonProtocol;

/**
 * The tools that components use, on the application that the router was installed with.
 * AutowiredProcess fills protocol fields from these methods.
 */
public class ToolHelper {

    /**
     * Made when the class loads and shared by all callers; only ChannelTool among them keeps any
     * state.
     */
    private static final ProjectTool PROJECT_TOOL = new ProjectTool();
    private static final AppTool APP_TOOL = new AppTool();
    private static final StringTool STRING_TOOL = new StringTool();
    private static final DiskTool DISK_TOOL = new DiskTool();
    private static final ScreenTool SCREEN_TOOL = new ScreenTool();
    private static final GameProxyTool GAME_PROXY_TOOL = new GameProxyTool();
    private static final XmlTool XML_TOOL = new XmlTool();
    private static final ChannelTool CHANNEL_TOOL = new ChannelTool();

    private ToolHelper() {
        throw new IllegalStateException();
    }

    public static ProjectTool projectTool() {
        return PROJECT_TOOL;
    }

    public static AppTool appTool() {
        return APP_TOOL;
    }

    public static StringTool stringTool() {
        return STRING_TOOL;
    }

    public static DiskTool diskTool() {
        return DISK_TOOL;
    }

    public static ScreenTool screenTool() {
        return SCREEN_TOOL;
    }

    public static GameProxyTool gameProxyTool() {
        return GAME_PROXY_TOOL;
    }

    public static XmlTool xmlTool() {
        return XML_TOOL;
    }

    public static ChannelTool channelTool() {
        return CHANNEL_TOOL;
    }

    /**
     * Looked up on every call rather than stored, so the tools always use whatever application
     * ProxyPool holds.
     */
    private static Application application() {
        return ProxyPool.getInstance().getApplication();
    }

    /**
     * The project's own records, kept in SharedPreferences so that they outlive the process.
     */
    public static class ProjectTool {

        /**
         * The key under which game info is stored in the "sdk.proxy" preferences file.
         */
        private static final String GAME_INFO = "sdk.proxy.game.info";

        /**
         * The private "sdk.proxy" file, looked up on each call.
         */
        private SharedPreferences preferences() {
            return application().getSharedPreferences("sdk.proxy", Context.MODE_PRIVATE);
        }

        public void saveGameInfo(String info) {
            saveProxyInfo(GAME_INFO, info);
        }

        public String getGameInfo() {
            return getProxyInfoByKey(GAME_INFO);
        }

        public void saveProxyInfo(String key, String value) {
            // apply() updates memory at once and writes to disk in the background, so a later read
            // sees the value at once, but a process killed right after may not keep it.
            preferences().edit().putString(key, value).apply();
        }

        /**
         * null when nothing is stored under the key.
         */
        public String getProxyInfoByKey(String key) {
            return preferences().getString(key, null);
        }
    }

    /**
     * The application and the device it runs on.
     */
    public static class AppTool {

        public String getSystemVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getAppVersionName() {
            return packageInfo().versionName;
        }

        @SuppressWarnings("deprecation")
        public String getAppVersionCode() {
            // The int versionCode as text, for example 12 becomes "12".
            return String.valueOf(packageInfo().versionCode);
        }

        public String getModel() {
            return Build.MODEL;
        }

        /**
         * The Wi-Fi interface's hardware address, or "" where there is none.
         */
        public String getMac() {
            try {
                // The interface is looked up by the name "wlan0"; a missing interface and a
                // missing hardware address both end in "".
                NetworkInterface wifi = NetworkInterface.getByName("wlan0");
                byte[] address = null == wifi ? null : wifi.getHardwareAddress();
                if (null == address) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte part : address) {
                    // Each byte becomes two uppercase hex digits, with a colon before every byte
                    // but the first; for example the bytes 0x0A, 0xFF give "0A:FF".
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02X", part));
                }
                return mac.toString();
            } catch (IOException e) {
                Debugger.i(e.getMessage());
                return "";
            }
        }

        public boolean isEmulator() {
            // True when any one of these build fingerprint, model or hardware checks matches.
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                    || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                    || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu");
        }

        /**
         * For example "zh-CN".
         */
        public String getSystemLanguageWithArea() {
            Locale locale = Locale.getDefault();
            // When the locale has no country, the result ends in a bare hyphen, for example "en-".
            return locale.getLanguage() + "-" + locale.getCountry();
        }

        public String getSimOperator() {
            return telephony().getSimOperator();
        }

        public String getSimOperatorName() {
            return telephony().getSimOperatorName();
        }

        /**
         * The application's meta-data string, or null when it has none.
         */
        public String getMetaData(String key) {
            try {
                Bundle metaData = application().getPackageManager().getApplicationInfo(
                        application().getPackageName(), PackageManager.GET_META_DATA).metaData;
                // metaData is null when the manifest declares none, and Bundle.getString gives
                // null for a missing key or a value that is not a String.
                return null == metaData ? null : metaData.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
                Debugger.i(e.getMessage());
                return null;
            }
        }

        public int getTargetSdkVersion() {
            return application().getApplicationInfo().targetSdkVersion;
        }

        private TelephonyManager telephony() {
            return (TelephonyManager) application().getSystemService(Context.TELEPHONY_SERVICE);
        }

        private PackageInfo packageInfo() {
            try {
                // Flag 0 asks for no extra package details; a missing own package is turned into
                // an unchecked exception.
                return application().getPackageManager().getPackageInfo(application().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class StringTool implements StringToolProtocol {

        @Override
        public boolean isEmpty(String value) {
            // Whitespace-only text counts as not empty.
            return null == value || value.length() == 0;
        }
    }

    /**
     * Storage sizes in MB: external storage when asked for, else the data partition.
     */
    public static class DiskTool {

        public long totalSpace(boolean external) {
            // Bytes divided by one MB, rounded down; for example 1,572,864 bytes gives 1.
            return statFs(external).getTotalBytes() / (1024L * 1024L);
        }

        public long availableSpace(boolean external) {
            return statFs(external).getAvailableBytes() / (1024L * 1024L);
        }

        private StatFs statFs(boolean external) {
            // true reads the primary external storage directory, false the data partition.
            File directory = external ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
            return new StatFs(directory.getPath());
        }
    }

    public static class ScreenTool {

        /**
         * Width by height in pixels, for example "1080x1920".
         */
        public String getScreen() {
            DisplayMetrics metrics = application().getResources().getDisplayMetrics();
            // The current display metrics, so width and height follow the current orientation.
            return metrics.widthPixels + "x" + metrics.heightPixels;
        }
    }

    /**
     * Messages to a Unity game, sent to its GameProxy object's OnProxyMessage.
     */
    public static class GameProxyTool {

        public void callUnity(String message) {
            // Needs the Unity player classes at run time, and a GameProxy object in the scene to
            // receive the message.
            UnityPlayer.UnitySendMessage("GameProxy", "OnProxyMessage", message);
        }

        public JSONObject createEventWithSuccess(String event, String data) {
            // For example ("login", "ok") gives an object with event "login", status "success" and
            // data "ok".
            JSONObject json = new JSONObject();
            json.put("event", event);
            json.put("status", "success");
            json.put("data", data);
            return json;
        }
    }

    public static class XmlTool implements XmlToJsonProtocol {

        @Override
        public JSONObject toJson(InputStream inputStream) throws Exception {
            // The stream is parsed into a DOM, and the root tag becomes the one key of the result;
            // the stream is not closed here.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream)
                    .getDocumentElement();
            JSONObject json = new JSONObject();
            // For example <sdk a="1"><item>x</item></sdk> gives
            // {"sdk":{"a":"1","item":{"content":"x"}}}.
            json.put(root.getTagName(), toJson(root));
            return json;
        }

        private JSONObject toJson(Element element) {
            JSONObject json = new JSONObject();
            NamedNodeMap attributes = element.getAttributes();
            // Attributes go in first as strings, so a child element with the same name as an
            // attribute turns that key into an array of the attribute text and the child object.
            for (int i = 0; i < attributes.getLength(); i++) {
                json.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            StringBuilder content = new StringBuilder();
            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element) {
                    String name = ((Element) child).getTagName();
                    JSONObject value = toJson((Element) child);
                    Object present = json.get(name);
                    // Repeated tags become an array: the first <item> is stored as an object, the
                    // second replaces it with an array of both, and any more are appended.
                    if (present instanceof JSONArray) {
                        ((JSONArray) present).add(value);
                    } else if (null != present) {
                        JSONArray array = new JSONArray();
                        array.add(present);
                        array.add(value);
                        json.put(name, array);
                    } else {
                        json.put(name, value);
                    }
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    content.append(child.getNodeValue());
                }
            }
            // Trimmed text is kept under "content" only when it is not blank, so whitespace
            // between child elements is dropped; it replaces any attribute or child already named
            // "content".
            if (content.toString().trim().length() > 0) {
                json.put("content", content.toString().trim());
            }
            return json;
        }
    }

    /**
     * The channel's settings, from assets/channel.properties, read once.
     */
    public static class ChannelTool implements ChannelToolProtocol {

        /**
         * null until the first get, then loaded once and kept.
         */
        private Properties settings;

        @Override
        public synchronized String get(String key) {
            // Synchronized, so only one thread loads the file even when the first calls come at
            // once.
            if (null == settings) {
                settings = new Properties();
                try {
                    InputStream inputStream = application().getAssets().open("channel.properties");
                    settings.load(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    // On a read failure the settings stay an empty Properties rather than null, so
                    // the file is never tried again and every key answers null.
                    Debugger.i(e.getMessage());
                }
            }
            // null for any key the file does not define.
            return settings.getProperty(key);
        }
    }
}
