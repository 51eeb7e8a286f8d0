package com.weltetia.app.appstore.phone.support;

/**
 * 应用工具占位
 */
public final class Placeholder {
}
