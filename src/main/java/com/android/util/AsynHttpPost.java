/*
 * Posts a form holding a code and an order value to a URL on a background thread, resending until
 * the server answers 200 or the retries run out. It returns the last status code, or null when a
 * protocol or I/O error is caught.
 */
package com.android.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AsynHttpPost extends AsyncTask<String,Integer,Integer>{
	
	/**
	 * Expects execute arguments in the order URL, code, order. With fewer than three arguments,
	 * indexing throws ArrayIndexOutOfBoundsException.
	 */
	protected Integer doInBackground(String... params) {
		String myurl = params[0];
		String code = params[1];
		String order = params[2];
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(myurl);
        Log.d("myurl",myurl);
        Log.d("code",code);
        Log.d("order",order);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    2);
            nameValuePairs.add(new BasicNameValuePair("code", code));
            nameValuePairs.add(new BasicNameValuePair("order", order));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            
            HttpResponse response = httpclient.execute(post);
            int i =0;
            
            // retry until the server answers 200, at most 11 more times
            while((response.getStatusLine().getStatusCode() != 200)&&(i<11))
            {
            	// Consuming the rejected response's body frees its connection so the same client
            	// can send the next attempt.
            	EntityUtils.consume(response.getEntity());
            	post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            	response = httpclient.execute(post);
            	i+=1;
            }
            // There are twelve attempts in total, one plus eleven retries. A server that never
            // answers 200 makes this return its last non-200 code.
            return response.getStatusLine().getStatusCode();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the client shuts down whether a status is returned or an
            // exception is caught.
            httpclient.getConnectionManager().shutdown();
        }
		return null;
	}
	
}
