/*
 * A Dialog in the MyLoadDialog style whose content is inflated from dialog_finger in the
 * constructor. The cancel text dismisses the dialog, and showMessage() replaces the description
 * text and plays a shake animation on it. The views and the animation are resolved once, so
 * showMessage can be called repeatedly while the dialog is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calnenex.syb.R;

public class FingerprintDialog extends Dialog {
    Context context;
    TextView describeView;
    private LayoutInflater inflater;
    Animation shakeAnimation;
    public FingerprintDialog(@NonNull Context context) {
        super(context, R.style.MyLoadDialog);
        this.context=context;
        inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root=inflater.inflate(R.layout.dialog_finger,null);

        // Loaded once and reused for every showMessage call.
        shakeAnimation= AnimationUtils.loadAnimation(this.context,R.anim.shake_y);

        root.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        describeView=root.findViewById(R.id.tv_describe);

        setContentView(root);
    }

    public void showMessage(String message){
        describeView.setText(message);
        // Restarting the same animation on each message makes every new message visibly shake.
        describeView.startAnimation(shakeAnimation);
    }
}
