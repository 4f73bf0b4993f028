package com.calnenex.syb.activity;

import android.content.Intent;

import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.calnenex.syb.R;
import com.calnenex.syb.model.ArticleBean;
import com.calnenex.syb.model.UserInfoBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

/**
 * What the collect screens (QuickCollect, CodeCollect, ScanerCollect) share: the amount keypad,
 * the fee, the user's profile and the fee description.
 */
final class CollectHelper {

    private CollectHelper() {
    }

    /**
     * Returns the amount text after pressing the key with the given id, or null when the id is
     * not a keypad key. At most two decimals and eight integer digits are accepted.
     */
    static String press(String money, int id) {
        String key;
        if (id == R.id.tv_0) key = "0";
        else if (id == R.id.tv_1) key = "1";
        else if (id == R.id.tv_2) key = "2";
        else if (id == R.id.tv_3) key = "3";
        else if (id == R.id.tv_4) key = "4";
        else if (id == R.id.tv_5) key = "5";
        else if (id == R.id.tv_6) key = "6";
        else if (id == R.id.tv_7) key = "7";
        else if (id == R.id.tv_8) key = "8";
        else if (id == R.id.tv_9) key = "9";
        else if (id == R.id.tv_00) key = "00";
        else if (id == R.id.tv_d) key = ".";
        else if (id == R.id.fl_delete) return money.length() > 0 ? money.substring(0, money.length() - 1) : money;
        else if (id == R.id.tv_clear) return "";
        else return null;

        String result = money;
        for (char c : key.toCharArray()) {
            int dot = result.indexOf('.');
            if (c == '.') {
                if (dot >= 0) break;
                result = result.isEmpty() ? "0." : result + ".";
            } else if (dot >= 0) {
                if (result.length() - dot > 2) break;
                result += c;
            } else if (result.equals("0")) {
                result = String.valueOf(c);
            } else if (result.length() < 8) {
                result += c;
            }
        }
        return result;
    }

    /** The amount as a number; 0 for empty or unparsable text. */
    static double value(String money) {
        try {
            return Double.parseDouble(money);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Fee = amount x rate% + fixed fee, rounded to the cent. */
    static String fee(String money, double ratePercent, double fixedFee) {
        double amount = value(money);
        if (amount <= 0) {
            return "0.00";
        }
        return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(ratePercent)).divide(BigDecimal.valueOf(100))
                .add(BigDecimal.valueOf(fixedFee)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The signed parameter set (random, sign, timestr, userid) of a logged-in request. */
    static Map<String, String> signedParams() {
        Map<String, String> params = new HashMap<>();
        String userid = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        String random = UUID.randomUUID().toString();
        params.put("random", random);
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userid + random));
        params.put("timestr", timestr);
        params.put("userid", userid);
        return params;
    }

    /** Loads the user's profile (shop, rates and limits). */
    static void loadUser(BaseActivity aty, ResponseCallback<UserInfoBean> callback) {
        HttpClient.get(aty, "https://api.collect.example/yfapi/User", signedParams()).showLoading(true)
                .execute(UserInfoBean.class, callback);
    }

    /** Opens the fee description article. */
    static void showFeeDesc(final BaseActivity aty) {
        HttpClient.get(aty, "https://api.collect.example/yfapi/Article/GetArticle?ArticleId=220080617115859873", new HashMap<String, String>())
                .showLoading(true)
                .execute(ArticleBean.class, new ResponseCallback<ArticleBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ArticleBean> response) {
                        ArticleBean articleBean = response.getBody();
                        if (articleBean.getStatus().equals("1")) {
                            Intent intent = new Intent(aty, WebViewHtmlActivity.class);
                            intent.putExtra("title", articleBean.getArticleTitle());
                            intent.putExtra("url", articleBean.getTheContent());
                            aty.startActivity(intent);
                        } else {
                            Toast.show(aty, articleBean.getMsg());
                        }
                    }
                });
    }
}
