package com.fenletra.logger.example;

import com.fenletra.logger.EnableAspectJLogger;
import com.fenletra.logger.entity.Principal;
import com.fenletra.logger.handler.PrincipalHandler;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Example web application using the library as a caller would; serverId is left empty, so each
 * start gets a new UUID.
 */
@SpringBootApplication
@EnableAspectJLogger(app = "example")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * The caller's user is the request's X-User header; null when it is absent.
     */
    @Bean
    public PrincipalHandler principalHandler(HttpServletRequest request) {
        return () -> {
            String name = request.getHeader("X-User");
            return name == null ? null : new ExampleUser(name);
        };
    }

    public static class ExampleUser implements Principal {
        private final String name;

        public ExampleUser(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
