/*
 * Reads the bundled asset livedetect_config.xml with an XML pull parser, copies recognised element
 * values into the static settings of LiveDetectConfig, then notifies an optional listener. load
 * owns the stream: it opens the asset, hands it to parseConfig and closes it afterwards. The
 * listener passed to load is kept in a field and fires only when the whole document parsed without
 * an exception.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigLoader {
    private String TAG = ConfigLoader.class.getSimpleName();
    private ConfigLoadedListener listener;

    public interface ConfigLoadedListener {
        void onLoaded();
    }

    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static ConfigLoader instance;

    public static ConfigLoader getInstance() {
        if (null == instance) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * Each START_TAG is matched by name and nextText reads that element's text. The
     * LiveDetectConfig instance only serves its instance setters, which write static fields, so
     * values outlive this method. Unknown tags are ignored. Any exception, such as a non-integer
     * singleActionDectTime, ends parsing with earlier values already applied and no listener call.
     */
    private void parseConfig(InputStream is) {
        LiveDetectConfig config = new LiveDetectConfig();
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = parserFactory.newPullParser();
            xmlPullParser.setInput(is, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xmlPullParser.getName();
                        // The root element carries no value, so the remaining checks are skipped
                        // for it.
                        if (StringUtils.isSameText(tag, "config")) {
                            break;
                        }
                        if (StringUtils.isSameText(tag, "isRandomable")) {
                            // Boolean.parseBoolean yields true only for the text true in any case;
                            // anything else, empty text included, stores false.
                            config.setRandomable(Boolean.parseBoolean(xmlPullParser.nextText()));
                            Logger.log(TAG, " -- 101 -- isRandomable = " + LiveDetectConfig.isRandomable());
                        }
                        if (StringUtils.isSameText(tag, "actions")) {
                            config.setActions(xmlPullParser.nextText());
                            Logger.log(TAG, " -- 105 -- actions = " + LiveDetectConfig.getActions());
                        }
                        if (StringUtils.isSameText(tag, "selectActionsNum")) {
                            LiveDetectConfig.setSelectActionsNum(xmlPullParser.nextText());
                            Logger.log(TAG, " -- 258 -- selectActionsMode = " + LiveDetectConfig.getSelectActionsNum());
                            //需要做的动作集
                        }
                        if (StringUtils.isSameText(tag, "singleActionDectTime")) {
                            LiveDetectConfig.setThreshold(Integer.parseInt(xmlPullParser.nextText()));
                        }
                        if (StringUtils.isSameText(tag, "isWaterable")) {
                            config.setWaterable(Boolean.parseBoolean(xmlPullParser.nextText()));
                            Logger.log(TAG, " -- 157 -- isWaterable = " + LiveDetectConfig.isWaterable());
                        }
                        if (StringUtils.isSameText(tag, "openSound")) {
                            LiveDetectConfig.setOpenSound(Boolean.parseBoolean(xmlPullParser.nextText()));
                            Logger.log(TAG, " -- 158 -- openSound = " + LiveDetectConfig.isOpenSound());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
            if (null != listener) {
                listener.onLoaded();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load(Context ctx, ConfigLoadedListener listener) {
        // Replaces any listener from an earlier load. If the asset cannot be opened, nothing is
        // parsed and the listener is never called.
        this.listener = listener;
        InputStream is = null;
        try {
            is = ctx.getAssets().open("livedetect_config.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != is) {
            parseConfig(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
