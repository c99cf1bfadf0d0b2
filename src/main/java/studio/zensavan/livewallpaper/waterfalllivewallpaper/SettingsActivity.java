/*
 * Shows the settings screen with a back arrow in the action bar and a banner ad. It also supplies
 * the fragment that fills the screen from the preference XML.
 */
package studio.zensavan.livewallpaper.waterfalllivewallpaper;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.MenuItem;

import htd.studio.livewallpaper.waterfall.R;

public class SettingsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.settings_layout);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Relies on settings_layout having a view with the id adView. initBannerAd only sends a
        // request and needs no earlier initContext call.
        AdsManager.getInstance().initBannerAd(findViewById(R.id.adView));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public and static so the framework can recreate the fragment through its no-argument
     * constructor after a configuration change.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.settings_preference);
        }
    }

}
