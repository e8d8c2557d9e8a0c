/*
 * Stand-in for the PermissionsDispatcher library (not served by any registry): marks a method of a
 * @RuntimePermissions screen for the *PermissionsDispatcher class written beside it.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
