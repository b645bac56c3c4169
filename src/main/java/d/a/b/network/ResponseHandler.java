/*
 * Funnels the text response handler's callbacks into one handleResult(success, response) method
 * for subclasses. The response is the body string for text success and text failure, or the
 * Throwable for a byte-level failure.
 */
package d.a.b.network;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class ResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(getClass().getSimpleName(), "" + responseString);
        handleResult(false, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        handleResult(true, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // This path passes the Throwable instead of a body, so handleResult must check the
        // response's type whenever success is false.
        Log.e(getClass().getSimpleName(), "" + throwable.getLocalizedMessage());
        handleResult(false, throwable);
    }

    public abstract void handleResult(boolean success, Object response);
}
