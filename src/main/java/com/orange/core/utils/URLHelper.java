/*
 * Builds the web page URLs for the protocol, privacy, ID-card consent and customer-service pages
 * by adding fixed path segments to a base domain. The base is the dynamic CDN domain when one is
 * stored, otherwise the domainAddress string resource. It always ends with "/", so the segments
 * join directly.
 */
package com.orange.core.utils;

import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;

public class URLHelper {

    /**
     * 资源file里 domainAddress配置的域名地址
     * @return
     */
    private static String resourceDomainAddress(){
        String domainAddress = ResourceUtil.findStringByName("domainAddress");
        if(!domainAddress.endsWith("/")){
            domainAddress += "/";
        }
        return domainAddress;
    }

    /**
     * 获取域名，会先取动态域名，其次取resource资源查询
     * @return
     */
    public static String getDomainAddress(){
        // The resource value is read and normalised even when a stored dynamic domain replaces it.
        return DynamicDomain.getDomain(resourceDomainAddress());
    }

    //用户协议
    public static String userProtocol(){
        String str = getDomainAddress()+"protocol";
        LogUtils.v("用户协议："+str);
        return str;
    }

    //隐私政策
    public static String userPrivate(){
        String str = getDomainAddress()+"service";
        LogUtils.v("隐私政策："+str);
        return str;
    }

    //实名认证信息收集知情同意书
    public static String userRegister(){
        String str = getDomainAddress()+"idcard";
        LogUtils.v("用户注册协议："+str);
        return str;
    }

    public static String customerService() {
        String str = getDomainAddress()+"cs";
        LogUtils.v("客服地址："+str);
        return str;
    }

    /**
     * 去掉结尾"/"
     * @param str
     * @return
     */
    public static String delSlash(String str){
        // Removes only one trailing slash, so "a//" becomes "a/"; null input throws.
        if (str.endsWith("/")) {
            str = str.substring(0,str.length()-1);
        }
        return str;
    }

}
