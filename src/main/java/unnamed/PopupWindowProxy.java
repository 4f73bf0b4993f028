/*
 * Reroutes a PopupWindow's window-manager calls through a dynamic proxy so that each view it adds
 * gets bit 8192 set in its layout flags. attach swaps the popup's private mWindowManager field for
 * the proxy, and invoke adjusts addView parameters before forwarding every call to the saved
 * original. Only addView calls made after attach are adjusted.
 */
package unnamed;

import android.os.Handler;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PopupWindowProxy implements InvocationHandler {
    /**
     * The real manager that every proxied call is forwarded to; attaching another window
     * overwrites it.
     */
    private Object windowManager;

    public static PopupWindowProxy create() {
        return new PopupWindowProxy();
    }

    public void attach(PopupWindow window) {
        if (window != null) {
            try {
                // Reflection on the private field; if it is missing or inaccessible the error is
                // printed and the popup is left unchanged.
                Field field = PopupWindow.class.getDeclaredField("mWindowManager");
                field.setAccessible(true);
                this.windowManager = field.get(window);
                // A null manager leaves the popup as it was.
                if (this.windowManager == null) {
                    return;
                }

                Object proxy = Proxy.newProxyInstance(Handler.class.getClassLoader(), new Class[]{WindowManager.class}, this);
                field.set(window, proxy);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        try {
            // Only the two-argument addView is altered; a failing cast is printed and the call is
            // still forwarded.
            if (method != null && method.getName() != null && method.getName().equals("addView") && args != null && args.length == 2) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams)args[1];
                this.addFullscreenFlags(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions thrown by the real manager surface wrapped in InvocationTargetException.
        return method.invoke(this.windowManager, args);
    }

    private void addFullscreenFlags(WindowManager.LayoutParams params) {
        this.applyFlags(params, 8192, 8192);
    }

    private void applyFlags(WindowManager.LayoutParams params, int flags, int mask) {
        if (params != null) {
            try {
                // Bits inside mask take their value from flags and the rest keep theirs, so flags
                // 0x100 becomes 0x2100.
                params.flags = flags & mask | params.flags & ~mask;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
