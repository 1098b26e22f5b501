/*
 * Which role event a report carries. GameSdkEntity.reportRole sets it on the RoleInfo before
 * passing the role on.
 */
package com.orange.core.bean;

public enum RoleType {
    CREATE_ROLE, LOGIN_SERVER, LEVEL_UP
}
