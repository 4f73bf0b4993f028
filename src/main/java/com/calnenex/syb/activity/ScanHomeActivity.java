package com.calnenex.syb.activity;

/**
 * Scan-to-collect started from the home page for a result: reads the customer's payment code and
 * charges it; RESULT_OK when the receipt ends with success.
 */
public class ScanHomeActivity extends ScanerCodeActivity {

    public static final int requestCode = 102;

    @Override
    protected int scanType() {
        // Fixed at type 1 (collect), whatever the "type" extra holds.
        return 1;
    }
}
