/*
 * Works out the base server address, which can be replaced at run time by a platform_url read from
 * a text file on a CDN. The constructor first clears the stored override. It then reads the
 * "lysoft_aid" value from the APK's Walle block and builds the download link from the cdn_address
 * resource. downloadCDNConfig fetches that file through CDNHelper, parses it and saves
 * platform_url under the "cdnPlatformURL" preference. The static getDomain reads that preference,
 * so callers get their default until a download in this process has parsed. The callback is called
 * on every path, whether the download ran or was skipped.
 */
package com.orange.core.utils;

import android.text.TextUtils;

import com.orange.core.datasave.SharedPreferencesUtils;
import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.walle.WalleHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 包名称：com.orange.core.utils
 * <p>
 * 描述说明：动态域名，初始化时，请在设置googleaid后，尽快调用 {@link #downloadCDNConfig(DynamicDomainCallback)}方式。
 * </p>
 */
public class DynamicDomain {

    /**
     * Local file that CDNHelper writes to and reads back; it stays null when no aid is found, and
     * downloadCDNConfig then skips.
     */
    private File cdnFile;

    private String linkURL;

    /**
     * Becomes true once a download callback has run, after which later calls go straight to the
     * callback.
     */
    private AtomicBoolean dynamicDomainDownload = new AtomicBoolean(false);

    public DynamicDomain() {
        LogUtils.v("初始化动态域名");

        // Clearing the preference first means a URL saved by an earlier process is never reused;
        // getDomain returns the caller's default until this run's file parses.
        SharedPreferencesUtils.setString("cdnPlatformURL", "");

        // A missing or empty key gives null here, so the constructor returns early and cdnFile and
        // linkURL stay null.
        String googleaid = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), "lysoft_aid", null);
        if (TextUtils.isEmpty(googleaid)) {
            return;
        }

        cdnFile = CDNHelper.getApkFile("DynamicDomain.txt");

        String cdnAddress = ResourceUtil.findStringByName("cdn_address");

        // Example: a cdn_address of "C" and an aid of "A" give the link "C/A/A.txt".
        if(!cdnAddress.endsWith("/")){
            cdnAddress += "/";
        }

        linkURL = cdnAddress + googleaid + "/" + googleaid + ".txt";
    }

    public static String getCDNDomain(){
        return SharedPreferencesUtils.getString("cdnPlatformURL");
    }

    /**
     * If nothing is stored, defaultUrl is used and must not be null. Example: stored "" with
     * default "D" returns "D/", and stored "P/" returns "P/" unchanged.
     */
    public static String getDomain(String defaultUrl){
        String cdnDomain = getCDNDomain();
        if(!TextUtils.isEmpty(cdnDomain)){
            defaultUrl = cdnDomain;
        }
        if(!defaultUrl.endsWith("/")){
            defaultUrl += "/";
        }
        return defaultUrl;
    }

    /**
     * 下载CDN上的 {aid}/{aid}.txt，并解析其中的platform_url，设置对应的域名地址
     */
    public void downloadCDNConfig(final DynamicDomainCallback callback){
        if(cdnFile == null || TextUtils.isEmpty(linkURL) || dynamicDomainDownload.get()){

            if(callback != null){
                LogUtils.v("没设置相关id，不下载动态域名。或动态域名已下载");
                callback.downloadFinish();
            }

            return ;
        }
        LogUtils.v("开始下载动态域名");
        final CDNHelper cdnHelper = new CDNHelper(cdnFile, linkURL);
        cdnHelper.downCDNFile(new CDNHelper.CDNDownloadCallback() {
            @Override
            public void downloadFinish() {
                // Marked done whether or not the content parses, so this instance never retries.
                dynamicDomainDownload.set(true);
                String content = cdnHelper.readLocalFile();
                analysisContent(content);
                if(callback != null){
                    callback.downloadFinish();
                }
                LogUtils.v("动态域名下载解析完毕");
            }
        });
    }

    /**
     * Expects JSON shaped like {"url_address":{"platform_url":...}}; malformed text or a missing
     * key throws and is swallowed, and the stored value stays as it was.
     */
    private void analysisContent(String content){
        if(TextUtils.isEmpty(content)){
            return ;
        }
        try{
            JSONObject jsonObject = new JSONObject(content);
            String platformURL = jsonObject.getJSONObject("url_address").getString("platform_url");
            SharedPreferencesUtils.setString("cdnPlatformURL", platformURL);
        }catch (Throwable e){
            // 解析失败时保留原有域名
        }
    }


    public interface DynamicDomainCallback{
        void downloadFinish();
    }

    /**
     * Built lazily on the first instance() call, with class initialisation making it thread-safe;
     * construction reads Walle data and resources, so the application context must already be
     * available.
     */
    private static class ManagerHolder {
        private static final DynamicDomain SDKMANAGER = new DynamicDomain();
    }

    public static DynamicDomain instance() {
        return ManagerHolder.SDKMANAGER;
    }

}
