/*
 * Full-width popup hosting an XNumberKeyboardView inflated from ppp_keyboard and driven by a
 * SecureKeyboard controller. The constructor creates the controller before initView(), because
 * initView() hands the inflated keyboard view to it. bindEditText() then points the controller at
 * the field to be filled.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yuntian.commom.widget.BasePopuWindow;
import com.calnenex.syb.R;
import com.calnenex.syb.widget.XNumberKeyboardView;

/**
 * 自定义输入框键盘
 */
public class PasswordKeyboardPopup extends BasePopuWindow {

    /**
     * 安全键盘所在的Activity
     */
    private Activity mActivity;

    /**
     * 显示的键盘布局文件，
     */
    private XNumberKeyboardView keyboardView;
    private EditText editText;
    SecureKeyboard keyboardController;

    /**
     * 初始化
     * @param activity
     */
    public PasswordKeyboardPopup(Activity activity) {
        super(activity);
        this.mActivity = activity;
        // This must exist before initView() runs, since initView() passes it the keyboard view.
        keyboardController=new SecureKeyboard(activity);
        initView();
    }

    private void initView() {
        View view = View.inflate(mActivity,R.layout.ppp_keyboard,null);
        keyboardView = (XNumberKeyboardView) view.findViewById(R.id.view_keyboard);
        keyboardController.setKeyboardView(keyboardView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        setFocusable(true);
        //设置该属性，否则无触发点击事件
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void bindEditText(EditText editText) {
        // The field is kept here and also handed to the controller.
        this.editText=editText;
        keyboardController.bindEditText(editText);
    }
}
