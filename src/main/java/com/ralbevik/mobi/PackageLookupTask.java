package com.ralbevik.mobi;

import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PackageLookupTask extends AsyncTask<String, String, String>
{
  final MainActivity activity;

  PackageLookupTask(MainActivity activity)
  {
    this.activity = activity;
  }

  protected String queryPackage(String[] packages)
  {
    String result = null;
    try
    {
      List<NameValuePair> data = new ArrayList<NameValuePair>();
      data.add(new BasicNameValuePair("AppPackage", packages[0]));
      result = this.activity.apiClient.sendRequest("http://api.appshop.example/api/getByAppPackage", "POST", data);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      cancel(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  protected void onPackageQueryResult(String result)
  {
    if (result != null)
    {
      Log.d("result package id==>:", result + "");
      try
      {
        JSONObject response = new JSONObject(result);
        if ("true".equals(response.getString("status")))
        {
          JSONObject data = response.getJSONObject("data");
          String appIdText = data.getString("AppID");
          Intent detailIntent = new Intent(this.activity.getApplicationContext(), DetailActivity.class);
          detailIntent.putExtra("AppID", Integer.valueOf(appIdText));
          detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.activity.getApplicationContext().startActivity(detailIntent);
          this.activity.finish();
        }
        if ("false".equals(response.getString("status")))
        {
          Intent homeIntent = new Intent(this.activity, HomeActivity.class);
          this.activity.startActivity(homeIntent);
          this.activity.finish();
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        Toast.makeText(this.activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Toast.makeText(this.activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
      }
    }
    else if (this.activity.getApplicationContext() != null)
    {
      Intent homeIntent = new Intent(this.activity.getApplicationContext(), HomeActivity.class);
      this.activity.startActivity(homeIntent);
      this.activity.finish();
    }
    super.onPostExecute(result);
  }

  protected void onPreExecute()
  {
  }

  @Override
  protected String doInBackground(String[] params) {
    return queryPackage(params);
  }

  @Override
  protected void onPostExecute(String result) {
    onPackageQueryResult(result);
  }
}
