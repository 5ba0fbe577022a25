/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the result of
 * BIMGroupManager.createGroup.
 */
package com.baidu.android.imsdk.group;

public class CreateResultInfo {
    public String groupid;
}
