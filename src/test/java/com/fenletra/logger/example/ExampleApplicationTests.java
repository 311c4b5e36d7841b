/*
 * Drives the example application through MockMvc with the LoggerHandler bean replaced by a Mockito
 * mock. Each test captures the entry handed to complete or cause and checks its fields. The tests
 * cover a returning call, a throwing call, excluded parameters, calls that must keep their own
 * outcome when logging cannot happen or fails, and how enabling the logger fills the shared static
 * app name and server id.
 */
package com.fenletra.logger.example;

import com.fenletra.logger.AspectJLoggerRegister;
import com.fenletra.logger.EnableAspectJLogger;
import com.fenletra.logger.entity.LoggerEntity;
import com.fenletra.logger.handler.LoggerHandler;
import com.fenletra.logger.utils.InheritedConstants;

import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.util.NestedServletException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTests {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private ExampleController controller;

    /**
     * Replaces ExampleLoggerHandler in the context. Spring resets this mock after each test, so
     * each verify counts only that test's calls.
     */
    @MockBean
    private LoggerHandler loggerHandler;

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh captor.
     */
    private final ArgumentCaptor<LoggerEntity> captor = ArgumentCaptor.forClass(LoggerEntity.class);

    @Test
    void returningCallIsCompletedWithItsResult() throws Exception {
        String body = mvc.perform(get("/greet").param("name", "Ann")
                        .header("User-Agent", "test-agent").header("X-User", "alice"))
                .andReturn().getResponse().getContentAsString();

        assertEquals("Hello, Ann at 127.0.0.1", body);
        verify(loggerHandler).complete(captor.capture());
        verify(loggerHandler, never()).cause(any());
        LoggerEntity entry = captor.getValue();
        assertEquals("greet", entry.getValue());
        assertEquals("greeting", entry.getModule());
        assertEquals("example", entry.getApp());
        // The entry's serverId is the shared static filled when the logger was enabled. The
        // example leaves serverId empty, so it holds a generated, non-empty value.
        assertEquals(InheritedConstants.SERVER_ID, entry.getServerId());
        assertFalse(entry.getServerId().isEmpty());
        assertEquals("127.0.0.1", entry.getClientIp());
        assertEquals("http://localhost/greet", entry.getUrl());
        assertEquals("GET", entry.getMethod());
        assertEquals("test-agent", entry.getBrowser());
        assertEquals(ExampleController.class.getName() + ".greet", entry.getSignature());
        // Only name appears here, because greet's HttpServletRequest argument is not among the
        // logged params.
        assertEquals(Collections.singletonMap("name", "Ann"), entry.getParams());
        // The principal comes from the X-User header through ExampleUser, whose toString is the
        // bare name.
        assertEquals("alice", String.valueOf(entry.getPrincipal()));
        assertTrue(entry.isSuccess());
        assertEquals(body, entry.getResult());
        assertNull(entry.getError());
    }

    @Test
    void throwingCallIsCausedWithItsOwnError() {
        // The controller's IllegalArgumentException reaches MockMvc wrapped in
        // NestedServletException, and the assertSame below checks that the entry holds that very
        // instance.
        NestedServletException thrown = assertThrows(NestedServletException.class,
                () -> mvc.perform(post("/signup").param("name", " ").param("password", "secret")));

        verify(loggerHandler).cause(captor.capture());
        verify(loggerHandler, never()).complete(any());
        LoggerEntity entry = captor.getValue();
        assertFalse(entry.isSuccess());
        assertTrue(entry.getError() instanceof IllegalArgumentException);
        assertSame(entry.getError(), thrown.getCause());
        assertNull(entry.getResult());
    }

    @Test
    void excludedParamsStayOutOfTheEntry() throws Exception {
        mvc.perform(post("/signup").param("name", "bob").param("password", "secret"));

        verify(loggerHandler).complete(captor.capture());
        assertEquals(Collections.singletonMap("name", "bob"), captor.getValue().getParams());
    }

    @Test
    void failingToLogLeavesTheCallsOwnOutcome() throws Exception {
        // Both direct calls bypass MockMvc, so no request is bound to the thread, yet they must
        // still return or throw exactly as the methods themselves do.
        RequestContextHolder.resetRequestAttributes(); // as on a scheduled or async thread
        assertEquals("Hello, Ann at 127.0.0.1", controller.greet("Ann", new MockHttpServletRequest()));
        assertThrows(IllegalArgumentException.class, () -> controller.signUp(" ", "secret"));

        // Once complete itself throws, the HTTP call must still answer with the controller's own
        // body.
        doThrow(new IllegalStateException("handler down")).when(loggerHandler).complete(any());
        assertEquals("Welcome, bob", mvc.perform(post("/signup").param("name", "bob").param("password", "x"))
                .andReturn().getResponse().getContentAsString());
    }

    @Test
    void enablingCopiesAppAndServerIdOrMakesAUuid() {
        // APP_NAME and SERVER_ID are mutable statics read by the other tests, so they are saved
        // here and restored in the finally block.
        String app = InheritedConstants.APP_NAME;
        String serverId = InheritedConstants.SERVER_ID;
        try {
            AspectJLoggerRegister register = new AspectJLoggerRegister();
            // selectImports names the configuration class to import and, as a side effect, copies
            // the annotation's app and serverId into the statics.
            assertEquals("com.fenletra.logger.config.AspectJLoggerConfiguration",
                    register.selectImports(AnnotationMetadata.introspect(Named.class))[0]);
            assertEquals("named", InheritedConstants.APP_NAME);
            assertEquals("node-1", InheritedConstants.SERVER_ID);

            register.selectImports(AnnotationMetadata.introspect(Unnamed.class));
            assertEquals("", InheritedConstants.APP_NAME);
            // Parsing and re-printing leaves the id unchanged only if it is a canonical UUID, so
            // an empty serverId is replaced by a fresh UUID while an empty app stays empty.
            assertEquals(InheritedConstants.SERVER_ID, UUID.fromString(InheritedConstants.SERVER_ID).toString());
        } finally {
            InheritedConstants.APP_NAME = app;
            InheritedConstants.SERVER_ID = serverId;
        }
    }

    @EnableAspectJLogger(app = "named", serverId = "node-1")
    static class Named {
    }

    @EnableAspectJLogger
    static class Unnamed {
    }
}
