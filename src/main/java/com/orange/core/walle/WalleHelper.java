/*
 * A lazily created singleton around WalleChannelReader that reads the channel and key/value
 * entries written into the APK. It returns the caller's default whenever the reader's result is
 * null or empty.
 */
package com.orange.core.walle;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class WalleHelper {

    private static class WalleHelperHolder{
        public static final WalleHelper holder = new WalleHelper();
    }

    //获取单例
    public static WalleHelper getInstance(){
        return WalleHelperHolder.holder;
    }

    /**
     * 获取渠道号，如果读取不到，返回defaultChannel
     * @param context
     * @param defaultChannel
     * @return
     */
    public String getChannel(Context context,String defaultChannel){
        // The reader is given a null default and the emptiness check happens here, so a null
        // result and an "" result both lead to defaultChannel.
        String channel = WalleChannelReader.getChannel(context, null);
        if(TextUtils.isEmpty(channel)){
            return defaultChannel;
        }else{
            return channel;
        }
    }

    /**
     * 通过key获取对应的value，读取不到时返回defaultValue
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public String getConfigByKey(Context context, String key, String defaultValue){
        // As with the channel, an absent key and an empty value both give defaultValue, so the
        // caller cannot tell them apart.
        String result = WalleChannelReader.get(context,key);
        if(TextUtils.isEmpty(result)){
            return defaultValue;
        }else{
            return result;
        }
    }

}
