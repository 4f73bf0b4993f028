/*
 * Lazily creates one InstanceHolder on the first getInstance call and returns it afterwards,
 * without synchronization.
 */
package unnamed;

/**
 * 懒加载的单例，非线程安全
 */

public class InstanceHolder {
    private static InstanceHolder instance = null;

    private InstanceHolder() {
    }

    // 用于获取该单例模式的实例的静态方法
    public static InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }
}
