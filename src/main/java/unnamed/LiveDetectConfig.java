/*
 * Holds the liveness-detection settings as static fields with built-in defaults, so every reader
 * in the process sees one shared set. ConfigLoader overwrites the action list, the random and
 * watermark flags, the action count, the single-action threshold and the sound flag from the XML
 * asset. The other values are read through getters or only change here. Instance setters such as
 * setActions also write static fields, so a call on any instance changes the value for all
 * readers.
 */
package unnamed;

public class LiveDetectConfig {

    /**
     * No setter exists, so isSingleActionMode returns true in every case.
     */
    private static boolean singleActionMode = true;

    /**
     * 活体检测提示语音
     */
    private static boolean soundEnabled = true;

    /**
     * 是否数字乱序?
     */
    private static boolean randomable = true;

    /***
     * 动作的指令
     */
    private static String actions = "012";

    /**
     * 单动作活体检测阈值时间
     */
    private static int threshold = 8;

    /***
     * 是否需要水印，内部判断
     ****/
    private static boolean waterable = false;

    /***
     * 水印文字，内部判断
     ****/
    private static String code = "4";
    /**
     * Watermark text returned by getLabel; like code, it has no setter and keeps this default.
     */
    private static String label = "内部专用";

    /***
     * 是否打开语音？在默认的配置文件：livedetect_config.xml文件更改即可
     ****/
    private static boolean openSound = true;

    /***
     * 要做的几个动作
     ****/
    private static String selectActionsNum = "-1";

    /**
     * Returned by getMaxActions; without a setter it stays 3.
     */
    private static int maxActions = 3; // 最大检测个数

    private static String pendingMessage;

    /**
     * The width and height bounds feed the getters below; none of them has a setter, so they keep
     * these values.
     */
    private static int minWidth2 = 100;
    private static String minWidth = "124";
    private static int minHeight = 100;
    private static int maxWidth = 100;
    private static int maxHeight = 120;

    /**
     * angleLimit and yawLimit are returned by getAngleLimit and getYawLimit and stay at 60 and 80.
     */
    private static int angleLimit = 60;
    private static int yawLimit = 80;
    private static int frameLimit = 20;

    /**
     * Returned by getPitchLimit; like rollLimit below, fixed because no setter exists.
     */
    private static int pitchLimit = 10;

    private static int rollLimit = 3;

    private static int maxScore = 2;
    private static int minScore = 1;
    private static boolean eyeEnabled;
    /**
     * 眨眼检查是否开启？
     */
    private static boolean blinkEnabled = true;

    /**
     * 点头检查是否开启？
     */
    private static boolean nodEnabled = true;

    /**
     * 打开光检测
     */
    private static boolean lightEnabled = true;

    private static float ratioHigh = 0.3f;
    private static float ratioLow = 0.4f;

    private static boolean torchEnabled;

    private static boolean autoRotate = true;
    private static boolean cameraEnabled = true; // 打开摄像头
    private static boolean flashEnabled = true; // 闪关灯开
    private static boolean detectEnabled = true;// 是否启动检测

    /**
     * The only public field, so other classes read and write it directly; it starts false.
     */
    public static boolean debugMode;
    /**
     * Returned by isDetecting; with no setter here it stays false.
     */
    private static boolean detecting;

    // ----------------活检过程中的参数------------------//

    private static int maxRetries = 5; // 重试次数
    /**
     * Neither this nor maxRetries has a setter, so getRetryCount and getMaxRetries both return 5.
     */
    private static int retryCount = 5; // 剩余次数
    private static int holdFrames = 20; // 停留帧数
    private static int stableFrames = 20; // 稳定帧数
    private static int lostFrames = 20; // 丢失帧数
    private static int timeoutFrames = 20; // 超时帧数
    private static int jitterLimit = 20; // 抖动限制
    private static int blinkLimit = 20; // 眨眼限制
    private static int faceSize = 20; // 人脸面积
    private static int eyeSize = 20; // 眼睛面积
    private static int mouthSize = 20; // 嘴面积
    private static int headSize = 20; // 头部面积

    private static int defaultDelay = 20; // 前验证偏移

    private static float scaleFactor = 200f; // 活检放大系数
    private static float offsetX = 30f; // 活检偏移量

    /**
     * @param threshold the threshold to set
     */
    public static void setThreshold(int threshold) {
        // ConfigLoader feeds this from the singleActionDectTime element; no range check, so 0 or a
        // negative number is stored as is.
        LiveDetectConfig.threshold = threshold;
    }

    /**
     * @param pendingMessage the pendingMessage to set
     */
    public static void setPendingMessage(String pendingMessage) {
        LiveDetectConfig.pendingMessage = pendingMessage;
    }

    /**
     * ConfigLoader calls this on a throwaway instance; isWaterable then returns the stored value.
     */
    public void setWaterable(boolean waterable) {
        LiveDetectConfig.waterable = waterable;
    }


    public void setRandomable(boolean randomable) {
        LiveDetectConfig.randomable = randomable;
    }


    /**
     * No validation: empty or any other text is stored and returned by getActions unchanged.
     */
    public void setActions(String actions) {
        LiveDetectConfig.actions = actions;
    }

    /**
     * 传感器是否可用？
     */
    private static boolean sensorEnabled = false;


    /**
     * @param sensorEnabled the sensorEnabled to set
     */
    public static void setSensorEnabled(boolean sensorEnabled) {
        LiveDetectConfig.sensorEnabled = sensorEnabled;
    }

    /**
     * 相机是否启动?
     */
    public static boolean isCameraEnabled() {
        return cameraEnabled;
    }

    /**
     * @return the detecting
     */
    public static boolean isDetecting() {
        return LiveDetectConfig.detecting;
    }

    /**
     * @param selectActionsNum the selectActionsNum to set
     */
    public static void setSelectActionsNum(String selectActionsNum) {
        // Kept as text; the default -1 is returned by getSelectActionsNum until ConfigLoader
        // supplies the selectActionsNum element.
        LiveDetectConfig.selectActionsNum = selectActionsNum;
    }

    /**
     * @return the blinkEnabled
     */
    public static boolean isEyeEnabled() {
        // Returns blinkEnabled, default true, and not the eyeEnabled field.
        return blinkEnabled;
    }

    /**
     * @param openSound the openSound to set
     */
    public static void setOpenSound(boolean openSound) {
        LiveDetectConfig.openSound = openSound;
    }

    /**
     * @return the nodEnabled
     */
    public static boolean isNodEnabled() {
        return nodEnabled;
    }

    /**
     * @return the randomable
     */
    public static boolean isRandomable() {
        return randomable;
    }

    /**
     * @return the actions
     */
    public static String getActions() {
        return actions;
    }

    /**
     * @return the minWidth
     */
    public static int getMinWidth() {
        // Returns the int field minWidth2, which is 100; the String field minWidth is not read
        // here.
        return minWidth2;
    }

    /**
     * @return the minHeight
     */
    public static int getMinHeight() {
        return minHeight;
    }

    /**
     * @return the maxWidth
     */
    public static int getMaxWidth() {
        return maxWidth;
    }

    /**
     * @return the maxHeight
     */
    public static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * @return the angleLimit
     */
    public static int getAngleLimit() {
        return angleLimit;
    }

    /**
     * @return the yawLimit
     */
    public static int getYawLimit() {
        return yawLimit;
    }

    /**
     * @return the pitchLimit
     */
    public static int getPitchLimit() {
        return pitchLimit;
    }

    /**
     * @return the rollLimit
     */
    public static int getRollLimit() {
        return rollLimit;
    }


    public static boolean isWaterable() {
        return waterable;
    }

    public static String getLabel() {
        return label;
    }

    public static String getCode() {
        return code;
    }

    public static boolean isSingleActionMode() {
        return singleActionMode;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static int getMaxActions() {
        return maxActions;
    }

    /**
     * @return the maxRetries
     */
    public static int getMaxRetries() {
        return maxRetries;
    }

    /**
     * @return the retryCount
     */
    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * @return the detectEnabled
     */
    public static boolean isDetectEnabled() {
        return detectEnabled;
    }

    /**
     * @return the threshold
     */
    public static int getThreshold() {
        return threshold;
    }

    /**
     * @return the openSound
     */
    public static boolean isOpenSound() {
        return openSound;
    }

    /**
     * @return the selectActionsNum
     */
    public static String getSelectActionsNum() {
        return selectActionsNum;
    }


}
