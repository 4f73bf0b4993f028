// Stand-in for the Turui bank-card OCR capture screen (com.turui.bank.ocr, a native vendor SDK
// not served by any registry). The app names only the class; no OCR engine runs behind it.
package com.turui.bank.ocr;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
