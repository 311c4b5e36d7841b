/*
 * Two logged endpoints that the tests drive. greet echoes the name with the client address, and
 * signUp welcomes a name or throws on a blank one, with password marked as excluded.
 */
package com.fenletra.logger.example;

import com.fenletra.logger.aop.Logger;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @Logger(value = "greet", module = "greeting")
    @GetMapping("/greet")
    public String greet(@RequestParam String name, HttpServletRequest request) {
        return "Hello, " + name + " at " + request.getRemoteAddr();
    }

    /**
     * Throws IllegalArgumentException for an empty name; the password stays out of the log.
     */
    @Logger(value = "sign up", module = "account", excludeParams = "password")
    @PostMapping("/signup")
    public String signUp(@RequestParam String name, @RequestParam String password) {
        // trim makes a name of only spaces count as empty, and the tests send " " to reach this
        // throwing path.
        if (name.trim().isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        return "Welcome, " + name;
    }
}
