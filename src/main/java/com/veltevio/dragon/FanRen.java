/*
 * Android Cocos2d-x activity that connects the game engine to the Ssjjsy account, payment and
 * update SDK. The engine's requests arrive through the overridden hooks (login, logout, switch
 * user, purchase, update check, logs, exit), and each hook calls the SDK. SDK results come back
 * through the two listener fields and go to native code via JNIDelegateProxy. Every such call is
 * posted with Cocos2dxHelper.runOnGLThread, so it runs on the engine's GL thread rather than the
 * thread the SDK calls back on. onSetConfig fills Config and initialises the SDK whose instance
 * the other hooks fetch with Ssjjsy.getInstance().
 */
package com.veltevio.dragon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.veltevio.dragon.constant.Constant;
import com.veltevio.flplatform.core.ChuKongSDK;
import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.util.JNIDelegateProxy;
import com.veltevio.flplatform.util.LogUtil;
import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class FanRen extends Cocos2dxActivity {

    /**
     * Set to true only when the update check reports no newer version or the player declines a
     * normal update.
     */
    boolean hasCheckUpdate = false;

    /**
     * Passed to versionUpdate by onCheckUpdate. Each callback hands its own code string to
     * agentUpdateCallback, from "0" for no new version up to "8" for an SDK exception. All
     * callbacks except onNotNewVersion also show a toast.
     */
    SsjjsyVersionUpdateListener ssjjsyVersionUpdateListener = new SsjjsyVersionUpdateListener() {

        // 检测到新版本，进行更新的状态
        public void onNormalUpdateLoading() {
            Toast.makeText(getApplicationContext(), "一般更新中", Toast.LENGTH_LONG).show();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("6");
                }
            });
        }

        // 检测到新版本，进行强制更新的状态
        public void onForceUpdateLoading() {
            Toast.makeText(getApplicationContext(), "强制更新中", Toast.LENGTH_LONG).show();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("5");
                }
            });
        }

        // 未连接网络或者网络异常，无法检测版本更新回调

        public void onNetWorkError() {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("7");
                }
            });
        }

        // 无需更新版本/检测到的版本已经是最新版本

        public void onNotNewVersion() {
            // setPassUpdate(true) is reached only from this callback, onNotSDCard,
            // onCancelForceUpdate and onCancelNormalUpdate. The loading, network-error,
            // check-failure and exception paths leave it unchanged.
            hasCheckUpdate = true;

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("0");
                }
            });

            ChuKongSDK.getInstance().setPassUpdate(true);
        }

        // 没有检测到SDCARD
        public void onNotSDCard() {
            Toast.makeText(getApplicationContext(), "没有检查到SD卡", Toast.LENGTH_LONG).show();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("1");
                }
            });

            ChuKongSDK.getInstance().setPassUpdate(true);
        }

        // 取消强制版本更新，退出游戏
        public void onCancelForceUpdate() {
            Toast.makeText(getApplicationContext(), "取消强制更新", Toast.LENGTH_LONG).show();
            // The exit request is made before code "2" is posted to the GL thread, so the engine
            // receives that code after the exit has started.
            chuKongSDK.JNI_exitGame();
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("2");
                }
            });

            ChuKongSDK.getInstance().setPassUpdate(true);
        }

        // 取消一般版本更新，可以继续进入游戏

        public void onCancelNormalUpdate() {
            Toast.makeText(getApplicationContext(), "取消一般更新", Toast.LENGTH_LONG).show();

            hasCheckUpdate = true;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("3");
                }
            });

            ChuKongSDK.getInstance().setPassUpdate(true);
        }

        // 获取版本号失败
        public void onCheckVersionFailure() {
            Toast.makeText(getApplicationContext(), "版本检查失败", Toast.LENGTH_LONG).show();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("4");
                }
            });
        }

        // 检测更新的接口出现异常
        public void onSsjjsyException(SsjjsyException e) {
            Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_LONG).show();

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.agentUpdateCallback("8");
                }
            });
        }

    };

    /**
     * Shared by authorize in onGoLogin and switchUser in onGoSwitchUser, so a fresh login and a
     * user switch both reach the engine through the same onComplete.
     */
    SsjjsyDialogListener loginCallBack = new SsjjsyDialogListener() {

        @Override
        public void onSsjjsyException(SsjjsyException exception) {
            // Failures only show a toast; no callback reaches the engine, so the game keeps
            // waiting for a login result.
            Toast.makeText(getApplicationContext(), "Auth exceptions : " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(DialogError e) {
            Toast.makeText(getApplicationContext(), "登录失败 Auth errors : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete(Bundle values) {
            LogUtil.log("4399登录成功回调");
            String username = values.getString("username");
            String timestamp = values.getString("timestamp");
            String signStr = values.getString("signStr");
            String suid = values.getString("suid");
            String targetServerId = values.getString("targetServerId");
            String comeFrom = values.getString("comeFrom");
            String verifyToken = values.getString("verifyToken");

            // signStr and verifyToken are kept out of this log line; only the length of the JSON is
            // logged below.
            LogUtil.log("username=" + username + ", timestamp=" + timestamp + ", suid=" + suid + ", targetServerId=" + targetServerId + ", comeFrom=" + comeFrom);

            Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_LONG).show();

            // Any key missing from the Bundle yields a null string, and org.json's put with a null
            // value stores no mapping. That key is then simply absent from the JSON rather than
            // present as null.
            JSONObject json = new JSONObject();

            // 生成json串
            try {
                json.put("username", username);
                json.put("timestamp", timestamp);
                json.put("signStr", signStr);
                json.put("suid", suid);
                json.put("targetServerId", targetServerId);
                json.put("comeFrom", comeFrom);
                json.put("verifyToken", verifyToken);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The string is built here, on the SDK's callback thread, and made final so the
            // Runnable posted to the GL thread can capture it.
            final String jsonStr = json.toString();
            LogUtil.log("生成的json串长度为:" + jsonStr.length());

            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JNIDelegateProxy.loginCallback(jsonStr);
                }
            });
        }

        // Cancelling the login dialog sends nothing to the engine.
        @Override
        public void onCancel() {
        }

    };

    /**
     * 所有公共配置接口放到里面即可
     */
    @Override
    protected void onSetConfig() {
        LogUtil.log("onSetConfig");


        // Copies the build constants into the shared Config before the SDK is initialised, so
        // platform code reading Config sees them from the start.
        Config.GLOBAL_DEBUG_FLAG = Constant.GLOBAL_DEBUG_FLAG;
        Config.APPID = Constant.APPID;
        Config.CURRENT_PATH = Constant.CURRENT_PATH;
        Config.PLATFORM = Constant.PLATFORM;
        Config.AGENT_CODE = Constant.AGENT_CODE;

        /**
         * 这是4399的SDK初始化接口
         */
        Ssjjsy.init(this, Constant.CLIENT_ID, Constant.CLIENT_KEY);
        Ssjjsy.getInstance().activityOpenLog(this);

        // The SDK's debug-log plugin is switched on only when the global debug flag is set.
        if (Constant.GLOBAL_DEBUG_FLAG) {
            LogUtil.log("4399 SDK 使能日志自测功能（正式发布时请注释掉）");
            Ssjjsy.getInstance().invokePlugin(this, 0, "openDebugLog", true);
        }

        LogUtil.log("4399 SDK 初始化成功");
    }

    @Override
    public void onGoLogin() {
        /**
         * 判断是否登录
         */
        if (Ssjjsy.getInstance().isLogin()) {
            // An already logged-in session goes through switchUser instead of a second authorize;
            // both paths report through loginCallBack.
            onGoSwitchUser();
        } else {
            /**
             * 这是4399的登录前日志调用接口
             */
            LogUtil.log("调用4399登录前日志接口");
            Ssjjsy.getInstance().activityBeforeLoginLog(sContext);

            /**
             * 这是4399的登陆接口
             */
            LogUtil.log("调用4399登录接口");
            Ssjjsy.getInstance().authorize(sContext, loginCallBack);
        }
    }

    @Override
    public void onGoLogout() {
        /**
         * 这是4399的登出接口
         */
        LogUtil.log("调用4399登出接口");
        // Logout only clears the SDK's local data and sends no callback to the engine.
        Ssjjsy.getInstance().cleanLocalData(this);
    }

    @Override
    public void onGoSwitchUser() {
        /**
         * 这是4399的切换用户接口
         */
        LogUtil.log("调用4399切换用户接口");
        Ssjjsy.getInstance().switchUser(this, loginCallBack);
    }

    @Override
    public void onExitGame() {
        LogUtil.log("4399 SDK Demo, onExitGame()");

        /**
         * 这是4399的退出接口
         */
        Ssjjsy.getInstance().exitApp(this);
    }

    public void onCheckUpdate() {
        LogUtil.log("调用4399检查更新接口");
        // Results arrive asynchronously through ssjjsyVersionUpdateListener, not as a return
        // value.
        Ssjjsy.getInstance().versionUpdate(this, ssjjsyVersionUpdateListener);
    }

    @Override
    public void onGoPurchase(String jsonStr) {
        LogUtil.log("调用4399支付接口,jsonStr=" + jsonStr);

        try {
            // getInt throws JSONException if "type", "rmb" or "serverId" is missing or not
            // numeric. All three are read before setServerId, so a bad request stops before any
            // SDK call.
            JSONObject params = new JSONObject(jsonStr);
            int productId = params.getInt("type");
            int productPrice = params.getInt("rmb");
            int serverId = params.getInt("serverId");// 用于设置当前充值的服务器ID

            /**
             * 这是4399的设置该角色所在服务器ID接口
             */
            LogUtil.log("设置当前充值的服务器ID,serverId=" + serverId);
            Ssjjsy.getInstance().setServerId(Integer.toString(serverId));

            // The order id joins the agent code and product id with two underscores; for example,
            // agent code "abc" with type 3 gives "abc__3".
            String gameOrderId = Constant.AGENT_CODE + "__" + productId;

            /**
             * 这是4399的支付接口
             */
            Ssjjsy.getInstance().pay(this, productPrice, gameOrderId, new DialogInterface.OnDismissListener() {

                // Fires whenever the payment page closes, paid or not. purchaseCallback carries no
                // result, so the game has to confirm the payment by other means.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 此为SDK中充值页面关闭时的回调，游戏需自行判断充值是否成功。

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JNIDelegateProxy.purchaseCallback();
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowTool(String jsonStr) {
        LogUtil.log("调用SDK小助手");

        // Only registers a listener; the helper is shown later, when the SDK calls onSuccess.
        // jsonStr is not read.
        Ssjjsy.getInstance().setPluginListener(new SsjjsyPluginListener() {
            public void onSuccess() {
                LogUtil.log("调用小助手回调成功");

                Plugin.getInstance().show(Cocos2dxActivity.sContext);
            }
        });
    }

    @Override
    public void onAgentUpdate() {
        // Engine-side update requests reuse the same update check.
        onCheckUpdate();
    }

    /**
     * 调用SDK日志接口
     */
    @Override
    public void invokeLog(String jsonStr) {

        LogUtil.log("调用SDK日志接口");

        try {
            JSONObject params = new JSONObject(jsonStr);
            int type = params.getInt("type");
            // Only type 1 does any work; the server id is read and set before loginServerLog so
            // the SDK holds it when the log call is made.
            switch (type) {

                // 调用4399 SDK选服日志接口
                case 1: {
                    LogUtil.log("调用登录选服日志");
                    final int serverId = params.getInt("serverId");

                    /**
                     * 这是4399的设置该角色所在服务器ID接口
                     */
                    LogUtil.log("设置当前服务器ID,serverId=" + serverId);
                    Ssjjsy.getInstance().setServerId(Integer.toString(serverId));

                    /**
                     * 这是4399的登录选服日志调用接口
                     */
                    Ssjjsy.getInstance().loginServerLog(this);

                    break;
                }

                // Unknown types are ignored without any log or callback.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {

        LogUtil.log("4399 SDK Demo, onDestroy()");

        /**
         * 这是4399的退出接口
         */
        Ssjjsy.getInstance().exitApp(this);

        // The SDK's exitApp is called before the activity's own teardown; onExitGame makes the
        // same call, so exitApp can run twice in one session.
        super.onDestroy();
    }
}
