/*
 * Supplies the user attached to each entry, asked once per logged call.
 */
package com.fenletra.logger.handler;

import com.fenletra.logger.entity.Principal;

public interface PrincipalHandler {
    Principal principal();
}
