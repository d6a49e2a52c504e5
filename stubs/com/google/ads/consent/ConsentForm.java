// Stand-in for the Google consent SDK: no network, status kept per process (see README).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.net.URL;

// No person answers here: a shown form opens and closes at once with PERSONALIZED when only that
// option is offered, else with answer; the choice is stored like the real form does.
public class ConsentForm {
    public static ConsentStatus answer = ConsentStatus.NON_PERSONALIZED;
    private final Builder b;

    public ConsentForm(Builder builder) { b = builder; }

    // Load.
    public void g() {
        new Handler(Looper.getMainLooper()).post(() -> b.listener.c());
    }

    // Show.
    public void h() {
        ConsentStatus s = b.personalized && !b.nonPersonalized ? ConsentStatus.PERSONALIZED : answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            b.listener.d();
            ConsentInformation.getInstance(b.context).l(s, "consent_form");
            b.listener.a(s);
        });
    }

    public static class Builder {
        final Context context;
        ConsentFormListener listener;
        boolean personalized, nonPersonalized;

        public Builder(Context context, URL privacyUrl) { this.context = context; }

        public Builder withListener(ConsentFormListener l) {
            listener = l;
            return this;
        }

        // Offer personalized ads.
        public Builder i() {
            personalized = true;
            return this;
        }

        // Offer non-personalized ads.
        public Builder h() {
            nonPersonalized = true;
            return this;
        }
    }
}
