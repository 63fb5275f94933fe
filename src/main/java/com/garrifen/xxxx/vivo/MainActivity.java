/*
 * Runs the Unity game screen with buttons for vivo account login and several payment flows.
 * onCreate inflates the layout, routes every button to onClick and registers the account callback.
 * A successful login stores the openId in mUid, reports role info and starts an authentication
 * check whose callback sets isVerified. Each resume schedules a login attempt 1.5 seconds later
 * unless already verified, and onPause cancels it. Payment methods build an order with
 * getOrderBean, which records the order number and amount in fields so mVivoPayCallback can query
 * an order whose result is unknown.
 */
package com.garrifen.xxxx.vivo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garrifen.ZoomIn.vivo.R;
import com.garrifen.xxxx.vivo.bean.OrderBean;
import com.garrifen.xxxx.vivo.bean.RoleInfoBean;
import com.garrifen.xxxx.vivo.util.VivoUnionHelper;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.VerifyCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MainActivity extends UnityPlayerActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    private Button loginBt;
    private Button loginPayBt; // 需要登录才能支付
    private Button withoutLoginPayBt; // 不需登录也能支付
    private Button withoutLoginPayWeixinBt; // 不需登录也能支付,直接微信支付
    private Button withoutLoginPayAliBt; // 不需登录也能支付,直接支付宝支付

    // 获取openId返回结果
    private String mUid = "";

    /**
     * Order number and amount of the most recent order built by getOrderBean; the pay callback
     * reads them to query an order whose result is unknown, and each newer order overwrites them.
     */
    private String cpPayOrderNumber;
    private String cpOrderAmount;

    /**
     * 微信支付
     */
    private static final int WX_PAY = 1;

    /**
     * 支付宝支付
     */
    private static final int AL_PAY = 2;

    /**
     * Set only by mCallBack; once true, the delayed task scheduled in onResume stops calling
     * loginVivoAccount. Starts false and goes back to false on a failed check.
     */
    private boolean isVerified = false;

    /**
     * Authentication callback passed to doVerifyAction both from the login callback and from
     * loginVivoAccount.
     */
    VerifyCallback mCallBack = new VerifyCallback() {

        @Override
        public void verifyOk() {

            isVerified = true;
        }

        @Override
        public void verifyFailed(int i) {
            // After a failed check the next resume calls loginVivoAccount again, which re-verifies
            // the stored openId instead of opening the login screen when mUid is already set.
            isVerified = false;

        }
    };
    /**
     * Handles the result of every payV2 and payNowV2 call made here: 0 is success, -1 is cancel,
     * -100 is unknown, and any other code is treated as failure.
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {

        @Override
        public void onVivoPayResult(int result, OrderResultInfo orderInfo) {
            Log.i(TAG, "onVivoPayResult: " + orderInfo.getTransNo());

            Log.i(TAG, "CpOrderNumber: " + cpPayOrderNumber);

            // Only success sends the completion notice; cancel and failure just show a toast.
            if (result == 0) {
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // 支付成功后通知订单已完成
                VivoUnionHelper.sendCompleteOrderNotification(orderInfo);
            } else if (result == -1) {
                Toast.makeText(MainActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
            } else if (result == -100) {

                Toast.makeText(MainActivity.this, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
                // 状态未知时查询订单，以查询结果为准
                VivoUnionHelper.queryOrderResult(cpPayOrderNumber, orderInfo.getTransNo(), cpOrderAmount, new QueryOrderCallback() {
                    @Override
                    public void onResult(int code, OrderResultInfo orderResultInfo) {

                        switch (code) {
                            case 0: {
                                VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                                break;
                            }
                        }
                    }
                });

            } else {
                Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Stays false in this class, so the back key always goes to onBackPressed and its exit dialog.
     */
    private static boolean isBackKeyEnable = false;

    /**
     * Carries only the delayed login task, which is why onPause can clear all of its callbacks and
     * messages at once.
     */
    private Handler mHandler = new Handler();

    protected void onResume() {
        super.onResume();

        // Waits 1500 ms after resume; if verification has not succeeded by then, loginVivoAccount
        // either re-verifies the stored openId or opens the login screen.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isVerified) {
                    loginVivoAccount();
                }
            }
        }, 1500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开界面时取消未执行的自动登录，onResume 会重新安排
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true for an intercepted back key so the default handling does not run; every other
     * key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否允许点击退出键
            if (isBackKeyEnable) {
                result = super.onKeyDown(keyCode, event);
            } else {
                // Opens the SDK exit dialog instead of closing directly, while result stays true
                // to consume the event.
                onBackPressed();
            }
        } else {
            System.out.println(" onKeyDown 3");
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the user confirms; cancelling leaves it running.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                // 返回上一层级
                MainActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs come from the com.garrifen.ZoomIn.vivo R class imported above.
        setContentView(R.layout.activity_main);
        initView();

        // Registered after initView, so login results can update mUid from here on, before the
        // delayed login from onResume fires.
        VivoUnionSDK.registerAccountCallback(this, mAccountCallback);
    }

    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {

        // Each successful login stores the openId, reports role info, shows a toast, then starts
        // verification with the openId plus Config.APP_KEY and Config.APP_ID, whose result lands
        // in mCallBack.
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            // Later pay calls and loginVivoAccount read this openId.
            mUid = openId;
            // Fixed role values are reported right after every login.
            VivoRoleInfo roleInfo = new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称");
            VivoUnionHelper.reportRoleInfo(roleInfo);
            Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

            // 登录后校验账号
            AuthenticationCenter.getInstance().doVerifyAction(mCallBack, getApplicationContext(), openId, Config.APP_KEY, Config.APP_ID, getPackageName());
        }

        @Override
        public void onVivoAccountLoginCancel() {
        }

        // Cancel and logout leave mUid unchanged, so later payments still use the earlier openId.
        @Override
        public void onVivoAccountLogout(int type) {
        }
    };

    /**
     * 初始化界面
     */
    private void initView() {

        // 登录
        loginBt = findViewById(R.id.login);

        // 支付
        loginPayBt = findViewById(R.id.login_pay);
        withoutLoginPayBt = findViewById(R.id.without_login_pay);
        withoutLoginPayWeixinBt = findViewById(R.id.without_login_pay_weiXin);
        withoutLoginPayAliBt = findViewById(R.id.without_login_pay_aliPay);

        // 设置登录按钮的点击事件
        loginBt.setOnClickListener(this);

        // 支付
        loginPayBt.setOnClickListener(this);
        // Every button routes to the single onClick, which dispatches by view ID.
        withoutLoginPayBt.setOnClickListener(this);
        withoutLoginPayWeixinBt.setOnClickListener(this);
        withoutLoginPayAliBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values works because they are static final int constants in the
        // imported R class.
        switch (v.getId()) {
            case R.id.login:
                // 跳转到登录页面
                loginVivoAccount();
                break;
            case R.id.login_pay:
                payAfterLogin();
                break;

            case R.id.without_login_pay:
                payWithoutLogin();
                break;

            case R.id.without_login_pay_weiXin:
                // WX_PAY (1) and AL_PAY (2) are passed straight through as the payNowV2 channel
                // argument.
                payWithoutLogin(WX_PAY);
                break;

            case R.id.without_login_pay_aliPay:
                payWithoutLogin(AL_PAY);
                break;


            default:
                break;
        }

    }

    /**
     * 已获取openid时进行校验，否则弹出登录界面
     */
    public void loginVivoAccount() {
        // A known openId is re-verified without a new login; an empty one, the starting value,
        // opens the SDK login instead.
        if (!TextUtils.isEmpty(mUid)) {
            AuthenticationCenter.getInstance().doVerifyAction(mCallBack, getApplicationContext(), mUid, Config.APP_KEY, Config.APP_ID, getPackageName());
        } else {
            VivoUnionHelper.login(MainActivity.this);
        }
    }

    /**
     * 需要登录才能支付
     */
    public void payAfterLogin() {

        // 判断是否已登录获取到openid
        if (TextUtils.isEmpty(mUid)) {
            // Blocks payment until mUid holds an openId from a login.
            Toast.makeText(this, "支付失败，请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // getOrderBean also updates cpPayOrderNumber and cpOrderAmount before the pay call
            // starts.
            VivoPayInfo payInfo = VivoSign.createPayInfo(mUid, getOrderBean());
            VivoUnionHelper.payV2(MainActivity.this, payInfo, mVivoPayCallback);
        }
    }

    /**
     * 需要登录才能支付,直接调起支付宝或者微信支付窗口
     */
    public void payAfterLogin(int WxOrAl) {
        // Same login check as payAfterLogin, then payNowV2 with the given channel constant.
        if (TextUtils.isEmpty(mUid)) {
            Toast.makeText(this, "支付失败，请先登录", Toast.LENGTH_SHORT).show();
        } else {
            VivoPayInfo payInfo = VivoSign.createPayInfo(mUid, getOrderBean());
            VivoUnionHelper.payNowV2(MainActivity.this, payInfo, mVivoPayCallback, WxOrAl);
        }
    }

    /**
     * 不需要登录就能支付
     */
    public void payWithoutLogin() {

        // mUid may still be empty here and is passed to createPayInfo as it is.
        VivoPayInfo payInfo = VivoSign.createPayInfo(mUid, getOrderBean());
        VivoUnionHelper.payV2(MainActivity.this, payInfo, mVivoPayCallback);

    }

    /**
     * 不需要登录就能支付,直接调起支付宝或者微信支付窗口
     */
    public void payWithoutLogin(int WxOrAl) {
        VivoPayInfo payInfo = VivoSign.createPayInfo(mUid, getOrderBean());
        VivoUnionHelper.payNowV2(MainActivity.this, payInfo, mVivoPayCallback, WxOrAl);
    }

    /**
     * 订单信息
     */
    public OrderBean getOrderBean() {
        // The current time in milliseconds becomes the order number, so a clock reading of 12345
        // gives "12345"; two orders built in the same millisecond would get the same number.
        String cpOrderNumber = String.valueOf(System.currentTimeMillis());
        cpPayOrderNumber = cpOrderNumber;

        String extInfo = "扩展参数";
        String notifyUrl = "http://urlurlurl";
        String orderAmount = "1";
        // Kept so the unknown-result query sends the same amount as the order.
        cpOrderAmount = orderAmount;
        String orderTitle = "商品名称";
        String orderDesc = "商品描述";
        // Each call also builds a fresh RoleInfoBean for the order.
        return new OrderBean(cpOrderNumber, extInfo, notifyUrl, orderAmount, orderTitle, orderDesc, getRoleInfoBean());
    }

    /**
     * 角色信息
     */
    public RoleInfoBean getRoleInfoBean() {
        // Fixed role values that getOrderBean attaches to every order.
        String moneyBalance = "用户余额";
        String vipLevel = "用户vip等级";
        String userLevel = "用户角色等级";
        String party = "工会";
        String roleId = "角色ID";
        String roleName = "角色名";
        String serverName = "区服信息";
        return new RoleInfoBean(moneyBalance, vipLevel, userLevel, party, roleId, roleName, serverName);
    }


}
