/*
 * Defines the SDK's public surface: a lazily created singleton (concretely a UsdkManager), the
 * abstract operations the game calls, and storage for the callbacks the game registers.
 * AgentCallBack reads these callbacks through the getters when broadcasts arrive, so the game
 * should set them before starting the matching flow.
 */
package com.ky.com.usdk;

import android.app.Activity;

import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;
import com.ky.com.usdk.model.RoleParams;

public abstract class USDK {

    /**
     * Shared singleton; null until the first manager call and again after destory.
     */
    private static  USDK usdk=null;

    private LoginCallback loginCallback;
    private PayCallback payCallback;
    private LogoutCallback logoutCallback;
    private InitCallback initCallback;
    private SwitchAccountCallback switchAccountCallback;
    private ExitGameCallback exitGameCallback;

    /**
     * Creates the manager and builds the device model once, under the class lock. Later calls
     * return the existing instance and ignore their activity argument.
     */
    public static USDK manager(Activity context) {
        synchronized (USDK.class) {
            if (usdk == null) {
                System.out.println("create UsdkManager  USDK manager");
                usdk = new UsdkManager(context);
                DeviceModel.buildDevice();
            }
            return usdk;
        }
    }

    /**
     * Clears only the static reference, so the next manager call builds a new instance with no
     * callbacks set.
     */
    public void destory(){
        usdk=null;
    }

    public interface InitCallback {
        void callback();
    }

    public abstract void initSDK();
    public abstract void login();

    public abstract void showFloatView();
    public abstract void hideFloatView();

    public abstract void reLogin();

    public abstract void pay(PayParams data);

    public abstract boolean beforeUdr(RoleParams data);
    public abstract void uploadRoleInfo(RoleParams data);
    public abstract void loginResult(String is_reg);
    public abstract void logout();

    public abstract void switchAccount();

    public abstract void exitGame();

    public interface LoginCallback {
        void callbck(MemInfo data);
    }

    public interface PayCallback {
        void callback(boolean state, String cporder);
    }

    public interface LogoutCallback {
        void callbck(MemInfo data);
    }

    public interface SwitchAccountCallback {
        void callback(MemInfo initdata);

    }

    public interface ExitGameCallback {
        void callback();

    }

    /**
     * Each getter returns null until the matching setter has been called.
     */
    public InitCallback getInitCallback() {
        return initCallback;
    }


    public LoginCallback getLoginCallback() {
        return loginCallback;
    }


    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public SwitchAccountCallback getSwitchAccountCallback() {
        return switchAccountCallback;
    }

    public ExitGameCallback getExitGameCallback() {
        return exitGameCallback;
    }
    public void setInitCallback(InitCallback callback){
        this.initCallback=callback;
    }
    public void setExitGameCallback(ExitGameCallback callback) {
        this.exitGameCallback = callback;
    }

    public void setSwitchAccountCallback(SwitchAccountCallback callback) {
        this.switchAccountCallback = callback;
    }

    public void setLoginCallback(LoginCallback callback){
        this.loginCallback=callback;
    }
    public void setPayCallback(PayCallback callback){
        this.payCallback=callback;
    }

    public void setLogoutCallback(LogoutCallback callback){
        this.logoutCallback=callback;
    }


}
