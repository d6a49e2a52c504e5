/*
 * Handles the consent-info result: an unknown status inside the EEA, or an unknown location, opens
 * the consent form. A known status is saved and passed to AdManager.setAdColonyConsent. Every
 * branch, and a failed update, either calls the callback or opens the form, which calls the
 * callback itself, so startup never stalls.
 */
package app.ads;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ConsentFormManager manager;

    public ConsentUpdateListener(ConsentFormManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Log.d("consentStatus", consentStatus.toString());
        switch (consentStatus) {
            case UNKNOWN:

                ConsentInformation consentInformation = ConsentInformation.getInstance(manager.context);

                // An unknown status outside the EEA shows no form and leaves
                // AppConstants.consentStatus unchanged.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    this.manager.showConsentForm();
                    return;
                }

                this.manager.callback.onAction();

                return;

            case PERSONALIZED:

                AppConstants.consentStatus = "PERSONALIZED";
                // The same choice goes to AdColony as "1" for personalized and "0" for
                // non-personalized.
                AdManager.setAdColonyConsent("1");

                this.manager.callback.onAction();
                return;

            case NON_PERSONALIZED:

                AppConstants.consentStatus = "NON_PERSONALIZED";
                AdManager.setAdColonyConsent("0");

                this.manager.callback.onAction();
                return;
            default:

                this.manager.callback.onAction();


        }
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String reason) {
        // On failure the current consent status is kept and startup goes on.
        Log.e("aaa", "a");
        this.manager.callback.onAction();

    }
}
