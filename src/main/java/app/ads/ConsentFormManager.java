/*
 * Builds the consent form, shows it once it loads and saves the user's choice in
 * AppConstants.consentStatus. The callback fires after the form closes or fails, so code waiting
 * on consent can go on either way. showConsentForm sets the consentForm field before calling load,
 * so the loaded handler can find the form and show it.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentFormManager {
    /**
     * Run when the form closes or fails to load, letting the caller carry on past the consent
     * step.
     */
    public final ActionCallback callback;
    public ConsentForm consentForm;
    public final Context context;

    public ConsentFormManager(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void showConsentForm() {
        URL url = null;
        try {
            url = new URL("http://store.apps.example/privacy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(this.context, url);
        builder.withListener(new ConsentFormListener() {
            // Shows the form as soon as it has loaded.
            @Override
            public final void onConsentFormLoaded() {
                // The field is assigned only after the form is built, so a call arriving
                // before that finds null and does nothing.
                ConsentForm consentForm = ConsentFormManager.this.consentForm;
                if (consentForm != null) {
                    consentForm.show();
                }
            }

            @Override
            public final void onConsentFormError(String reason) {
                Log.d("errorDescription", reason);

                // On error the saved consent status is left as it was, and the caller still goes
                // on.
                ConsentFormManager.this.callback.onAction();

            }

            @Override
            public final void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                Log.d("consentStatus_form", consentStatus.toString());
                // Any answer other than NON_PERSONALIZED, including UNKNOWN, is saved as
                // "PERSONALIZED".
                switch (consentStatus) {
                    case NON_PERSONALIZED:
                        AppConstants.consentStatus = "NON_PERSONALIZED";
                        break;

                    default:
                        AppConstants.consentStatus = "PERSONALIZED";

                }

                ConsentFormManager.this.callback.onAction();


            }

            @Override
            public final void onConsentFormOpened() {

            }
        });
        // Both options are offered, so the closed handler can receive either status.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        this.consentForm = builder.build();
        // Loading reports back through the listener; the form is shown only from
        // onConsentFormLoaded, not here.
        this.consentForm.load();
    }
}
