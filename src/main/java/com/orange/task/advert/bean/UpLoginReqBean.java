/*
 * Body of the role login report: uid, level, roleid, rolename and sid, all as strings.
 */
package com.orange.task.advert.bean;

import com.orange.http.BaseReqBean;

public class UpLoginReqBean extends BaseReqBean {
    public String uid;
    public String level;
    public String roleid;
    public String rolename;
    public String sid;
}
