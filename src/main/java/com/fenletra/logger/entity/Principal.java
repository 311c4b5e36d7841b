package com.fenletra.logger.entity;

import java.io.Serializable;

/**
 * The logged-in user stored in each entry; the application hands in its own user type through
 * PrincipalHandler.
 */
public interface Principal extends Serializable {
}
