/*
 * Empty class with an injectable no-argument constructor and no members.
 */
package mds.dragonlords.di.util;

import javax.inject.Inject;

public class ViewModelUtil {

    @Inject
    public ViewModelUtil() {
    }
}
