/*
 * Defines three log categories for API, business and error logs, each carrying a fixed Chinese
 * display label.
 */
package com.fenletra.logger.aop;

public enum LoggerType {
    API_LOG("接口日志"), BUSINESS_LOG("业务日志"), ERROR_LOG("错误日志");

    private String label;

    LoggerType(String label) {
        this.label = label;
    }


    /**
     * Returns the label set by the constructor.
     */
    public String getLabel() {
        return label;
    }
}
