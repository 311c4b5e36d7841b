/*
 * Reads the EnableAspectJLogger attributes on the importing class and stores the app name and a
 * server id in the static fields of InheritedConstants. It then returns the configuration class
 * name for Spring to import, so those fields are set before the aspect that reads them is created.
 */
package com.fenletra.logger;

import com.fenletra.logger.utils.InheritedConstants;

import java.util.UUID;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.StringUtils;

public class AspectJLoggerRegister implements ImportSelector {
    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        AnnotationAttributes attributes = AnnotationAttributes.fromMap(
                importingClassMetadata.getAnnotationAttributes(EnableAspectJLogger.class.getName())
        );
        assert attributes != null;
        InheritedConstants.APP_NAME = attributes.getString("app");
        String serverId=attributes.getString("serverId");
        // isEmpty is true for both null and "", so leaving serverId at its default gives each
        // startup a fresh random id.
        if(StringUtils.isEmpty(serverId)){
            serverId=UUID.randomUUID().toString();
        }
        InheritedConstants.SERVER_ID = serverId;
        return new String[]{"com.fenletra.logger.config.AspectJLoggerConfiguration"};
    }
}
