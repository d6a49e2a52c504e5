// Stand-in for the Google consent SDK: no network, status kept per process (see README).
package com.google.ads.consent;

// c: loaded, a: closed with a choice, d: opened.
public abstract class ConsentFormListener {
    public void c() {
    }

    public void onConsentFormError(String reason) {
    }

    public void a(ConsentStatus status) {
    }

    public void d() {
    }
}
