package com.ralbevik.mobi;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

class UpdateDialogRunnable implements Runnable
{
  final MainActivity activity;

  UpdateDialogRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    LayoutInflater li = LayoutInflater.from(this.activity.activity);
    this.activity.progressDialog = new Dialog(this.activity.activity, R.style.CustomDialog);
    View view = li.inflate(R.layout.layout_update_app, null);
    this.activity.progressDialog.setCancelable(true);
    this.activity.progressDialog.setContentView(view);

    this.activity.percentText = ((TextView)view.findViewById(R.id.txtViewPercent));
    this.activity.downloadProgress = ((ProgressBar)view.findViewById(R.id.pgDownload));
    this.activity.spinner = ((ProgressBar)view.findViewById(R.id.pgInstallWaiting));

    this.activity.installingText = ((TextView)view.findViewById(R.id.txtHintInstall));
    Button btnOK = (Button)this.activity.progressDialog.findViewById(R.id.btnOK);
    TextView changeLog = (TextView)view.findViewById(R.id.txtChangeLog);
    TextView downloadingText = (TextView)view.findViewById(R.id.txtViewPercent_left);
    changeLog.setText(this.activity.changeLog);

    btnOK.setOnClickListener(new UpdateOkClickListener(this, downloadingText));
    CheckBox chkDoNotAsk = (CheckBox)view.findViewById(R.id.chkDoNotShow);
    Button btnCancel = (Button)this.activity.progressDialog.findViewById(R.id.btnCancel);

    btnCancel.setOnClickListener(new UpdateCancelClickListener(this, chkDoNotAsk));
    if (this.activity.forceUpdate)
    {
      new Thread(new AutoDownloadRunnable(this)).start();
      btnCancel.setVisibility(View.GONE);
      btnOK.setVisibility(View.GONE);
    }
    this.activity.progressDialog.show();
  }
}
