/*
 * Logs each completed call at info with its result and each failed call at warn with its error,
 * both after a shared line of fields. The tests replace this bean with a mock.
 */
package com.fenletra.logger.example;

import com.fenletra.logger.entity.LoggerEntity;
import com.fenletra.logger.handler.LoggerHandler;

import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Writes each entry to the log, one line an entry.
 */
@Component
public class ExampleLoggerHandler implements LoggerHandler {
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ExampleLoggerHandler.class);

    @Override
    public void complete(LoggerEntity entry) {
        LOG.info("{} result={}", line(entry), entry.getResult());
    }

    @Override
    public void cause(LoggerEntity entry) {
        // Entries reaching cause carry the thrown error, which is printed through its toString.
        LOG.warn("{} error={}", line(entry), entry.getError().toString());
    }

    /**
     * Builds space-separated key=value pairs for every field except result and error, which
     * complete and cause each append themselves.
     */
    private static String line(LoggerEntity e) {
        return "value=" + e.getValue() + " module=" + e.getModule() + " app=" + e.getApp()
                + " serverId=" + e.getServerId() + " serverIp=" + e.getServerIp()
                + " clientIp=" + e.getClientIp() + " url=" + e.getUrl() + " method=" + e.getMethod()
                + " browser=" + e.getBrowser() + " signature=" + e.getSignature()
                + " params=" + e.getParams() + " spendTime=" + e.getSpendTime()
                + " invokeTime=" + e.getInvokeTime() + " principal=" + e.getPrincipal()
                + " success=" + e.isSuccess();
    }
}
