/*
 * Spring configuration, imported by AspectJLoggerRegister, that registers the LoggerAspect bean
 * when the PrincipalHandler and LoggerHandler types are on the classpath. The aspect's autowired
 * handlers must still be beans.
 */
package com.fenletra.logger.config;

import com.fenletra.logger.aop.LoggerAspect;
import com.fenletra.logger.handler.LoggerHandler;
import com.fenletra.logger.handler.PrincipalHandler;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass({PrincipalHandler.class,LoggerHandler.class})
public class AspectJLoggerConfiguration {
    @Bean
    public LoggerAspect loggerAspect(){
        return new LoggerAspect();
    }
}
