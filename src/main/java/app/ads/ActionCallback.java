/*
 * onAction carries no arguments, so the listener cannot tell how the form ended.
 */
package app.ads;

/** Told when the consent form is done, whatever the outcome (ConsentFormManager). */
public interface ActionCallback {
    void onAction();
}
