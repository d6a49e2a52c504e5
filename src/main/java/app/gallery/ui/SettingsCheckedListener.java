/*
 * Persists each toggle of the home switch and recolors the settings label to match; the listener
 * keeps the activity it was built with and reaches straight into its prefsHelper and
 * homeStatusText.
 */
package app.gallery.ui;

import android.widget.CompoundButton;

import com.valriVo.Gifs.WishesMessages.Chinese_GoodMorning.R;
import com.valriVo.gallery.wallpaper.greetings_card.SettingActivity;

/**
 * The home switch: saves "ld_home", which SplashActivity reads into homeEnabled at the next start,
 * and sets the label the way SettingActivity does.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public SettingsCheckedListener(SettingActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // apply writes to disk asynchronously, but later reads of the same preferences in this
        // process already see the new value.
        activity.prefsHelper.preferences.edit().putBoolean("ld_home", isChecked).apply();
        if (isChecked) {
            activity.homeStatusText.setText("Turn ON");
            activity.homeStatusText.setTextColor(activity.getResources().getColor(R.color.fbutton_color_green_sea));
        } else {
            activity.homeStatusText.setText("Turn OFF");
            activity.homeStatusText.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }
}
