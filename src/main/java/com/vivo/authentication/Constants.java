/*
 * Holds the keys, codes and addresses that the verification flow shares. KEY_TYPE, KEY_URL and
 * KEY_PKG_NAME are the intent extras that AlertDialogActivity reads, and the TYPE values choose
 * its dialog. TYPE_BUG_GAME and TYPE_DOWNLOAD_NEW show the same prompt, and a missing type reads
 * as TYPE_URL_DEFAULT (0). KEY_ORIGIN and KEY_ERR_CODE name the fields of finish traces. The IMEI,
 * openId, pkgName and appId keys make up the base trace. FINISH codes go to
 * VerifyCallback.verifyFailed. GAME_JUMP_URL gets a pkgName parameter appended by
 * BugDownloadClickListener, so it must keep its existing query.
 */
package com.vivo.authentication;

/**
 * 常量类
 */
@SuppressWarnings("unused")
public class Constants {

    public static final String OPEN_ID_VERIFY = "openIdVerify";
    public static final String APP_ID_VERIFY = "appIdVerify";
    /**
     * 操作码
     */
    public static final String KEY_ORIGIN = "origin";
    /**
     * 状态码
     */
    public static final String KEY_ERR_CODE = "errCode";
    /**
     * IMEI
     */
    public static final String KEY_IMEI = "imei";
    /**
     * openId
     */
    public static final String KEY_OPEN_ID = "openId";
    /**
     * 游戏Id
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_DEV_APP_ID = "devAppId";
    /**
     * 下载新版本弹框
     */
    public static final int TYPE_URL_DEFAULT = 0;
    /**
     * 游戏糟糕弹框
     */
    public static final int TYPE_BUG_GAME = 1;
    /**
     * 账号错乱弹框
     */
    public static final int TYPE_ACCOUNT_GUIDE = 2;
    /**
     * 同样展示游戏糟糕弹框
     */
    public static final int TYPE_DOWNLOAD_NEW = 3;
    /**
     * 成功
     */
    public static final String RESULT_OK = "0";
    /**
     * 用户取消弹框
     */
    public static final int FINISH_CODE_CANCEL = 1;
    /**
     * Finish codes go out as errCode text through String.valueOf, so keep them nonzero, because 0
     * would read like RESULT_OK "0". AlertDialogActivity reports FINISH_CODE_CANCEL (1) when a
     * prompt is cancelled.
     */
    public static final int FINISH_CODE_FAIL = 2;
    public static final int FINISH_CODE_BUG = 3;
    public static final int FINISH_CODE_DOWNLOAD = 4;
    public static final int FINISH_CODE_UNKNOWN = 5;
    /**
     * 最小版本号
     */
    public static final int VERSION_CODE_MIN = 660;
    /**
     * 配置地址
     */
    public static final String CONFIG_ENTRY_URL = "https://main.gamecenter.example/clientRequest/config/entry";
    /**
     * 日志上报地址
     */
    public final static String USER_LOG_URL = "https://st.gamecenter.example/clientRequest/userOperationLog";
    /**
     * 进入认证流程
     */
    public final static String ACTION_CODE_VERIFY = "1014";
    /**
     * 版本不一致弹框
     */
    public final static String ACTION_CODE_DOWNLOAD = "1015";
    /**
     * 版本不一致弹框点击下载
     */
    public final static String ACTION_CODE_DOWNLOAD_CLICK = "1016";
    /**
     * 游戏糟糕弹框
     */
    public final static String ACTION_CODE_BUG = "1017";
    /**
     * 游戏糟糕点击找bug
     */
    public final static String ACTION_CODE_GAME_JUMP = "1018";
    /**
     * 展示账号错乱弹框
     */
    public final static String ACTION_CODE_ACCOUNT_SHOW = "1019";
    /**
     * 点击账号错乱弹框
     */
    public final static String ACTION_CODE_ACCOUNT_CLICK = "1020";
    /**
     * 认证结束
     */
    public final static String ACTION_CODE_FINISH = "1021";
    /**
     * 签名、openId 或 devAppId 校验不通过
     * <p>
     * Action codes are sent as the origin value of trace reports. Keep each distinct within the
     * 1014 to 1022 run. ACTION_CODE_FINISH is shared by success and failure, and errCode tells
     * them apart.
     */
    public final static String ACTION_CODE_CHECK_FAILED = "1022";
    /**
     * 下载游戏中心页面的地址
     */
    public static final String DOWNLOAD_PAGE_URL = "https://hf.gamecenter.example/gameweb/index.html#/download_gamecenter";
    /**
     * 账号错乱弹框需要扣入的地址
     */
    public static final String ACCOUNT_GUIDE_URL = "https://hf.gamecenter.example/gameweb/index.html#/account_guide";
    /**
     * 跳转游戏中心找bug的地址，需要加上包名
     */
    public static final String GAME_JUMP_URL = "gameapp://game.example/openjump?j_type=1&t_from=sdk&quarry=2";
    /**
     * 弹框跳转的url
     */
    public static final String KEY_URL = "url";
    /**
     * 弹框类型
     */
    public static final String KEY_TYPE = "type";
    /**
     * 包名
     */
    public static final String KEY_PKG_NAME = "pkgName";
    /**
     * 认证结果
     */
    public static final String KEY_AUTH_RESULT = "authResult";
    /**
     * 返回码
     */
    public static final String KEY_RESPONSE_CODE = "responseCode";
    /**
     * 返回的信息描述
     */
    public static final String KEY_CONTENT = "content";
    /**
     * 账号切换引导的网址
     */
    public static final String ACCOUNT_SWITCH_GUIDE_URL = "account_switch_guide_url";
    /**
     * 返回的结果
     */
    public static final String KEY_DATA = "data";
    /**
     * 服务端的返回信息
     */
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_SS = "ss";
    /**
     * RSA验证
     */
    public static final String RSA_VERIFY = "rsaVerify";
}
