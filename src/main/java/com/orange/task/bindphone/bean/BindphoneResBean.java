/*
 * Reply to phone binding, adding no fields to BaseResBean.
 */
package com.orange.task.bindphone.bean;

import com.orange.http.BaseResBean;

public class BindphoneResBean extends BaseResBean {
}
