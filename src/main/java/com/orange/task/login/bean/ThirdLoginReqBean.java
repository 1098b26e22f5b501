package com.orange.task.login.bean;

import com.orange.http.BaseReqBean;

/**
 * Channel login body: the access token, the channel name and the user's id on that channel.
 */
public class ThirdLoginReqBean extends BaseReqBean {
    public String access_token;
    public String channel;
    public String channelUid;
}
