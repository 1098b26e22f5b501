package com.orange.task.event.bean;

import com.orange.http.BaseResBean;

/**
 * Tracking reply, adding no fields to BaseResBean.
 */
public class TrackResBean extends BaseResBean {
}
