// Stand-in for the Google consent SDK: no network, status kept per process (see README).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.net.URL;

// No person answers here: a shown form opens and closes at once with PERSONALIZED when only that
// option is offered, else with answer; the choice is stored like the real form does.
public class ConsentForm {
    /**
     * No such field exists in the real ConsentForm; setting it picks the simulated reply.
     */
    public static ConsentStatus answer = ConsentStatus.NON_PERSONALIZED;
    private final Builder b;

    private ConsentForm(Builder builder) { b = builder; }

    /**
     * Always reports loaded and never calls onConsentFormError; the real form fetches a page and
     * can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> b.listener.onConsentFormLoaded());
    }

    public void show() {
        ConsentStatus s = b.personalized && !b.nonPersonalized ? ConsentStatus.PERSONALIZED : answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            b.listener.onConsentFormOpened();
            ConsentInformation.getInstance(b.context).setConsentStatus(s);
            b.listener.onConsentFormClosed(s, false);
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

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
