/*
 * Abstract handler whose subclasses must define what a back click does.
 */
package mds.dragonlords.base;

public abstract class BaseEventHandler {
    public abstract void onBackClicked();
}
