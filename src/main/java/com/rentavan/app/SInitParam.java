package com.rentavan.app;

/**
 * SDK初始化参数, handed to FunSDK.Init as bytes.
 */
public class SInitParam {
    public int st_0_nAppType;
}
