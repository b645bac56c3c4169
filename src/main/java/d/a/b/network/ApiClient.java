/*
 * Configures an async HTTP client with a 60-second timeout and headers built once in the
 * constructor. The headers come from AppPrefs, the locale, the package name, the app version, a
 * string resource and device data. Changes to AppPrefs after construction do not reach an existing
 * client.
 */
package d.a.b.network;

import android.content.Context;

import com.drarelix.xemtivi.xembongda.R;
import com.loopj.android.http.AsyncHttpClient;

import com.common.lib.util.AppPrefs;
import com.common.lib.util.DeviceInfo;

import java.util.Locale;

public class ApiClient extends AsyncHttpClient
{

  /**
   * Resolved once when the class loads, from the value of AppPrefs.urlValue at that moment.
   */
  public static final String baseUrl = DeviceInfo.resolveUrl(AppPrefs.urlValue);

  public ApiClient(Context context)
  {
    setTimeout(60000);
    this.addHeader("t", "android");
    this.addHeader("a", AppPrefs.getInstance(context).getString("a", ""));
    this.addHeader("lang", Locale.getDefault().getLanguage());
    this.addHeader("p", context.getPackageName());
    this.addHeader("apiKey", AppPrefs.getInstance(context).getString("apiKey", ""));
    this.addHeader("appVersion", "" + DeviceInfo.getAppVersion(context));
    this.addHeader("ak", context.getResources().getString(R.string.ak));

    // The country and deviceId headers are left out, not sent, when DeviceInfo returns null.
    String country = DeviceInfo.getCountry(context);
    if (country != null) {
      this.addHeader("country", country);
    }
    String deviceId = DeviceInfo.getDeviceId(context);
    if (deviceId != null) {
      this.addHeader("deviceId", deviceId);
    }
  }
}
