package com.ky.com.usdk.tool;

/**
 * 权限获取工具类
 */
public class PermissionUtils {
}
