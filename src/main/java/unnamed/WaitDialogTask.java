/*
 * Runs background work while a wait dialog that cannot be cancelled is showing, and dismisses the
 * dialog before passing the result to onResult on the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.yanzhenjie.permission.task.WaitDialog;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * <p>
 * Display dialog boxes while running in the matters.
 * </p>
 */
public abstract class WaitDialogTask<T> extends AsyncTask<Void, Void, T> {

    private Dialog mDialog;

    /**
     * This executor is shared by every subclass, so tasks started through runTask run one at a
     * time in the order they were started.
     */
    private static Executor executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }
    public WaitDialogTask(Context context) {
        this.mDialog = new WaitDialog(context);
        this.mDialog.setCancelable(false);
    }

    @Override
    protected final void onPreExecute() {
        if (!mDialog.isShowing()) mDialog.show();
    }

    @Override
    protected final void onPostExecute(T result) {
        if (mDialog.isShowing()) mDialog.dismiss();
        onResult(result);
    }

    /**
     * Runs only after normal completion, because a cancelled AsyncTask calls onCancelled instead.
     */
    protected abstract void onResult(T result);

    public final void runTask() {
        executeOnExecutor(executor);
    }
}
