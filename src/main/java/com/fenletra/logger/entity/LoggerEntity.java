/*
 * Mutable record of one logged call, filled by LoggerAspect through chained setters and handed to
 * LoggerHandler. The aspect sets success together with exactly one of result or error, and fills
 * every other field before either handler method runs.
 */
package com.fenletra.logger.entity;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Map;

public class LoggerEntity implements Serializable {

    /**
     * The Logger annotation's value, empty by default.
     */
    private String value;

    /**
     * Copied from InheritedConstants.APP_NAME.
     */
    private String app;

    /**
     * The annotation's module, "default" unless given.
     */
    private String module;

    /**
     * Taken from the current request.
     */
    private String clientIp;

    /**
     * The first address chosen by InheritedServerUtils, null when none is found.
     */
    private String serverIp;

    /**
     * The configured serverId or a random UUID made at startup.
     */
    private String serverId;

    /**
     * The request URL.
     */
    private String url;

    /**
     * Set when the entry is built, after the method has finished, not when it started.
     */
    private LocalDateTime invokeTime;
    /**
     * http请求方式
     */
    private String method;
    /**
     * 方法签名
     */
    private String signature;
    /**
     * 方法参数
     */
    private Map<String, Object> params;
    /**
     * 浏览器
     */
    private String browser;
    /**
     * 方法耗时
     */
    private long spendTime;
    /**
     * 登录用户信息
     */
    private Principal principal;
    /**
     * 是否正常执行完成标识
     */
    private boolean success;
    /**
     * 正常完成状态下的返回值
     */
    private Object result;
    /**
     * 异常状态下的异常值
     */
    public Throwable error;

    public String getValue() {
        return value;
    }

    public String getApp() {
        return app;
    }

    public String getModule() {
        return module;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUrl() {
        return url;
    }

    public LocalDateTime getInvokeTime() {
        return invokeTime;
    }

    public String getMethod() {
        return method;
    }

    public String getSignature() {
        return signature;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getBrowser() {
        return browser;
    }

    /**
     * Milliseconds, measured by the aspect's StopWatch.
     */
    public long getSpendTime() {
        return spendTime;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Null after a failure, and also for void or null-returning methods.
     */
    public Object getResult() {
        return result;
    }

    /**
     * Null when success is true.
     */
    public Throwable getError() {
        return error;
    }

    /**
     * Each setter returns this so the aspect can chain them.
     */
    public LoggerEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public LoggerEntity setApp(String app) {
        this.app = app;
        return this;
    }

    public LoggerEntity setModule(String module) {
        this.module = module;
        return this;
    }

    public LoggerEntity setClientIp(String clientIp) {
        this.clientIp = clientIp;
        return this;
    }

    public LoggerEntity setServerIp(String serverIp) {
        this.serverIp = serverIp;
        return this;
    }

    public LoggerEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public LoggerEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public LoggerEntity setInvokeTime(LocalDateTime invokeTime) {
        this.invokeTime = invokeTime;
        return this;
    }

    public LoggerEntity setMethod(String method) {
        this.method = method;
        return this;
    }

    public LoggerEntity setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    /**
     * Stores the given map itself, so later changes to it show here.
     */
    public LoggerEntity setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public LoggerEntity setBrowser(String browser) {
        this.browser = browser;
        return this;
    }

    public LoggerEntity setSpendTime(long spendTime) {
        this.spendTime = spendTime;
        return this;
    }

    public LoggerEntity setPrincipal(Principal principal) {
        this.principal = principal;
        return this;
    }

    public LoggerEntity setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoggerEntity setResult(Object result) {
        this.result = result;
        return this;
    }

    public LoggerEntity setError(Throwable error) {
        this.error = error;
        return this;
    }
}
