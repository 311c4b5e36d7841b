/*
 * Receives each finished entry: complete after a normal return, cause after a throw.
 */
package com.fenletra.logger.handler;

import com.fenletra.logger.entity.LoggerEntity;

public interface LoggerHandler {
    void complete(LoggerEntity loggerEntity);

    void cause(LoggerEntity loggerEntity);
}
