package com.vivo.authentication.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 认证检测远程接口
 */
public interface IAuthenticationCheck extends IInterface {

    /**
     * 认证检测方法
     */
    String checkAuthentication(String openId, String appId) throws RemoteException;
}
