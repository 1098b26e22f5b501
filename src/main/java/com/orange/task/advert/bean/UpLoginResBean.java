/*
 * Reply to the role login report, adding no fields to BaseResBean.
 */
package com.orange.task.advert.bean;

import com.orange.http.BaseResBean;

public class UpLoginResBean extends BaseResBean {
}
