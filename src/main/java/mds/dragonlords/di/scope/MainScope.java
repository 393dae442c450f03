/*
 * Scope annotation: a binding marked MainScope is created once per component that is also marked
 * MainScope.
 */
package mds.dragonlords.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MainScope {
}
