package com.orange.task.event.bean;

import com.orange.http.BaseReqBean;

import java.util.Map;

/**
 * Tracking request body: a user id, an event name and extra string pairs in extData.
 */
public class TrackReqBean extends BaseReqBean {
    public String uid;
    public String eventName;
    public Map<String, String> extData;
}
