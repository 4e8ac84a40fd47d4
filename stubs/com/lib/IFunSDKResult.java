// Stand-in for the camera maker's SDK (no registry serves it): the callback that receives SDK results.
package com.lib;

import android.os.Message;

public interface IFunSDKResult {
    int OnFunSDKResult(Message msg, MsgContent msgContent);
}
