/*
 * Wraps each method carrying the Logger annotation, times it, and builds a LoggerEntity from the
 * join point, the current HTTP request, the shared constants and the principal handler. The entity
 * goes to LoggerHandler.complete on a normal return or to cause on a throw. A failure while
 * building or handling the entity never changes what the caller gets back.
 */
package com.fenletra.logger.aop;

import com.fenletra.logger.entity.LoggerEntity;
import com.fenletra.logger.handler.LoggerHandler;
import com.fenletra.logger.handler.PrincipalHandler;
import com.fenletra.logger.utils.InheritedConstants;
import com.fenletra.logger.utils.InheritedHttpUtils;
import com.fenletra.logger.utils.InheritedServerUtils;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StopWatch;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
public class LoggerAspect {

    /**
     * Both handlers are autowired, so the application must supply beans implementing these
     * interfaces.
     */
    @Autowired
    private PrincipalHandler principalHandler;
    @Autowired
    private LoggerHandler loggerHandler;


    /**
     * Matches any method annotated with Logger, so the signature cast in buildBaseLogger holds.
     */
    @Pointcut("@annotation(com.fenletra.logger.aop.Logger)")
    public void logger() {
    }

    @Around("logger()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        //记录方法执行时间
        StopWatch watch = new StopWatch();
        // Started before proceed and stopped in finally, so the time covers only the method itself
        // and not the building of the entity.
        watch.start();
        Object result = null;
        Throwable error = null;
        // The method's own result is returned and its throwable rethrown unchanged; an exception
        // from building the entity or from the handler is dropped, or added to that throwable as
        // suppressed.
        try {
            result = point.proceed();
            return result;
        } catch (Throwable e) {//保存异常信息
            error = e;
            throw e;
        } finally {//构造日志实体对象，后续日志可依据实体构造日志内容，从而达到灵活定制日志内容
            watch.stop();
            try {
                LoggerEntity logger = this.buildBaseLogger(point, watch.getTotalTimeMillis());
                if (error == null) {
                    logger.setSuccess(true);
                    logger.setResult(result);
                    loggerHandler.complete(logger);
                } else {
                    logger.setSuccess(false);
                    logger.setError(error);
                    loggerHandler.cause(logger);
                }
            } catch (RuntimeException e) {
                if (error != null) {
                    error.addSuppressed(e);
                }
            }
        }
    }

    /**
     * Gathers everything except success, result and error, which the caller sets. spendTime is the
     * StopWatch total in milliseconds.
     */
    private LoggerEntity buildBaseLogger(ProceedingJoinPoint point, long spendTime) {
        LoggerEntity logger = new LoggerEntity();
        final Object[] args = point.getArgs();
        MethodSignature signature = (MethodSignature) point.getSignature();
        String[] paramNames = signature.getParameterNames();
        Method method = signature.getMethod();
        Logger loggerAnnotation = method.getAnnotation(Logger.class);
        String[] excludeParams = loggerAnnotation.excludeParams();
        Map<String, Object> params = this.buildMethodParams(paramNames, args, excludeParams);
        Class<?> clazz = method.getDeclaringClass();
        String methodSignature = clazz.getName() + "." + method.getName();
        //获取请求参数数据
        HttpServletRequest req = this.getHttpServletRequest();
        logger.setValue(loggerAnnotation.value())
                .setApp(InheritedConstants.APP_NAME)
                .setModule(loggerAnnotation.module())
                .setClientIp(InheritedHttpUtils.getRequestIp(req))
                .setServerIp(InheritedServerUtils.getServerIp())
                .setServerId(InheritedConstants.SERVER_ID)
                .setUrl(InheritedHttpUtils.getRequestUrl(req))
                .setInvokeTime(LocalDateTime.now())
                .setMethod(InheritedHttpUtils.getRequestMethod(req))
                .setBrowser(InheritedHttpUtils.getRequestBrowser(req))
                .setSignature(methodSignature)
                .setParams(params)
                .setSpendTime(spendTime)
                .setPrincipal(principalHandler.principal());
        return logger;
    }

    /**
     * Pairs names with values up to the shorter array. Example: names [id, req, pwd], values [5, a
     * ServletRequest, "x"] and excludeParams [pwd] give {id=5}. Either array being null yields an
     * empty map.
     */
    private Map<String, Object> buildMethodParams(String[] paramNames, Object[] paramValues, String[] excludeParams) {
        if (paramNames == null || paramValues == null) {
            return new HashMap<>(0);
        }
        int len = paramNames.length > paramValues.length ? paramValues.length : paramNames.length;
        Map<String, Object> params = new HashMap<>(len);
        for (int i = 0; i < len; i++) {
            if (!this.excludeParam(paramNames[i], paramValues[i], Arrays.asList(excludeParams))) {
                params.put(paramNames[i], paramValues[i]);
            }
        }
        return params;
    }

    /**
     * A parameter is dropped when its name is null or empty, when it is listed in excludeParams,
     * or when its value is a servlet request or response.
     */
    private boolean excludeParam(String paramName, Object paramValue, List<String> excludeParams) {
        return paramName == null
                || "".equals(paramName)
                || excludeParams.contains(paramName)
                || paramValue instanceof ServletRequest
                || paramValue instanceof ServletResponse;
    }

    /**
     * The cast assumes servlet-based request attributes.
     */
    private HttpServletRequest getHttpServletRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
