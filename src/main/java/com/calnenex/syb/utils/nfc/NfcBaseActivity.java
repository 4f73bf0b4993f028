package com.calnenex.syb.utils.nfc;

import com.calnenex.syb.activity.BaseActivity;

/**
 * Base of the screens that read a bank card over NFC; the subclass registers the foreground
 * dispatch and takes the tag in onNewIntent.
 */
public abstract class NfcBaseActivity extends BaseActivity {
}
