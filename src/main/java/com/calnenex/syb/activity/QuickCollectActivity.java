package com.calnenex.syb.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calnenex.syb.R;
import com.calnenex.syb.model.UserInfoBean;

import java.util.List;
import java.util.Locale;

/**
 * "闪付收款": the amount keypad of a card (NFC) collection with T1/D0 settlement and its fee. The
 * card is read by PayByCardActivity, then the order is followed by TradePlayIng or shown by
 * TradeReceipt. When a collection has run, the caller gets RESULT_OK with the shop code in "code".
 */
public class QuickCollectActivity extends CollectKeypadActivity {

    /** Request code callers use to start this screen (BaseActivity and OtherLoginActivity). */
    public static final int REQUEST_CODE = 1001;
    /**
     * Same value as REQUEST_CODE (1001).
     */
    public static final int requestCode = REQUEST_CODE;

    /**
     * Local request codes for the card read and the order screens; both differ from REQUEST_CODE.
     */
    private static final int REQ_PAY = 100;
    private static final int REQ_ORDER = 101;

    TextView tvTitle;
    Toolbar toolbar;

    private String province = "";
    private String city = "";
    private String address = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_collect;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle.setText("闪付收款");
        initSettlement();
        // Shows "0.00" and a zero fee before the profile arrives.
        showMoney();
        // Runs on the main thread; the Geocoder lookup is a blocking call.
        readLocation();
        loadUser();
    }

    /** The transaction's place, sent with the order (PayByCard's province, city and address). */
    @SuppressLint("MissingPermission")
    private void readLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // Only enabled providers are checked, and the newest last-known fix wins.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null && Geocoder.isPresent()) {
                // Asks for at most one result, with place names in the Chinese locale.
                List<Address> list = new Geocoder(aty, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address place = list.get(0);
                    // Null parts become "", so the extras sent to PayByCardActivity are never
                    // null.
                    province = place.getAdminArea() == null ? "" : place.getAdminArea();
                    city = place.getLocality() == null ? "" : place.getLocality();
                    address = place.getAddressLine(0) == null ? "" : place.getAddressLine(0);
                }
            }
        } catch (Exception e) {
            // No location: the order is sent without a place.
        }
    }

    @Override
    String fee(UserInfoBean user) {
        // D0 uses the J0 rate and fee; T1 uses the J1 pair.
        return d0 ? CollectHelper.fee(money, user.getRatePosJ0(), user.getFeePosJ0())
                : CollectHelper.fee(money, user.getRatePosJ1(), user.getFeePosJ1());
    }

    public void onViewClicked(View view) {
        // Keypad and T1/D0 taps are handled first; only other views reach the switch.
        if (onKey(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_fee_desc:
                CollectHelper.showFeeDesc(this);
                break;
            case R.id.tv_sure:
                if (!amountOk()) {
                    return;
                }
                Intent intent = new Intent(aty, PayByCardActivity.class);
                intent.putExtra("money", money);
                // The fee is computed at tap time from the current amount and T1/D0 choice.
                intent.putExtra("fee", currentFee());
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("address", address);
                startActivityForResult(intent, REQ_PAY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or no data, from the pay screen leaves the user on the keypad.
        if (requestCode == REQ_PAY && data != null && (resultCode == 4 || resultCode == 3)) {
            // 4: the order was placed and is followed until it settles; 3: it failed with a reason.
            Intent intent;
            if (resultCode == 4) {
                intent = new Intent(aty, TradePlayIngActivity.class);
            } else {
                intent = new Intent(aty, TradeReceiptActivity.class);
                intent.putExtra("state", false);
                intent.putExtra("reason", data.getStringExtra("reason"));
            }
            // Both follow-up screens look the order up by this id.
            intent.putExtra("orderId", data.getStringExtra("orderId"));
            startActivityForResult(intent, REQ_ORDER);
        } else if (requestCode == REQ_ORDER) {
            finishWith(RESULT_OK, new Intent().putExtra("code", shopCode));
        }
    }
}
