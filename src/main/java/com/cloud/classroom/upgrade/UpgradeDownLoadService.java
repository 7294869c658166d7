/*
 * Downloads an update package in the background and then opens the system installer on it.
 * onStartCommand takes an ACTION_ADD_TO_DOWNLOAD intent carrying an UpgradeDownLoadBean and passes
 * it to downLoadFile. downLoadFile clears any old copy and starts an AsyncHttpClient download
 * whose handler callbacks drive everything else. Those callbacks update one ongoing progress
 * notification and broadcast start, finish, success or error to this app's own package. On success
 * they launch the installer and stop the service. onCreate must run first, since every
 * notification path uses the NotificationManager it fetches.
 */
package com.cloud.classroom.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;
import android.util.Log;
import android.widget.Toast;

import com.cloud.classroom.R;
import com.cloud.classroom.download.AsyncHttpClient;
import com.cloud.classroom.download.FileHttpResponseHandler;

import java.io.File;

/**
 * 更新下载服务
 */
public class UpgradeDownLoadService extends Service{
    /**
     * 下载开始action
     */
    public static final String UPGRADE_DOWNLOAD_START_ACTION = "upgrade_download_start_action";
    /**
     * 下载停止action
     */
    public static final String UPGRADE_DOWNLOAD_STOP_ACTION = "upgrade_download_stop_action";
    /**
     * 下载成功action
     */
    public static final String UPGRADE_DOWNLOAD_SCUESS_ACTION = "upgrade_download_scuess_action";
    /**
     * 下载失败action
     */
    public static final String UPGRADE_DOWNLOAD_ERROR_ACTION = "upgrade_download_error_action";
    /**
     * 增加下载action
     */
    public static final String ACTION_ADD_TO_DOWNLOAD = "upgrade_add_to_download";
    /**
     * 下载数据extra
     */
    public static final String EXTRA_DOWNLOAD_DATA    = "upgrade_downloa_data";
    //对应的url
    public static final String UPGRADE_DOWNLOAD_URL = "upgrade_download_url";
    //对应的文件bean
    public static final String UPGRADE_DOWNLOAD_FILEBEAN = "upgrade_download_filebean";


    //下载完成的action
    public static final String UPGRADE_DOWNLOAD_FINISH_ACTION = "upgrade_download_finish_action";


    NotificationManager      mNotificationManager           = null;
    /**
     * The resource's int value serves only as a fixed notification id, so every progress update
     * replaces the same notification and cancel removes it.
     */
    private static final int UPGRADE_DOWNLOAD_NOTIFY_ID      = R.string.app_des_item;
    private final        String TAG = UpgradeDownLoadService.class.getSimpleName();
    private AsyncHttpClient mAsyncHttpClient;
    //下载管理
    private FileHttpResponseHandler fHandler;


    /**
     * Example: progress 100 shows the done text, 37 shows "正在下载更新包37%", and 0 or less shows the
     * preparing text. The notification is ongoing and not auto-cancelled, so only cancel() removes
     * it.
     */
    final void displayNotifcation(UpgradeDownLoadBean bean, int progress) {
        String contentText ="";
        if (progress==100) {
            contentText = "下载更新包完成,正在安装请稍后...";
        }else if (progress>0) {
            contentText = "正在下载更新包"+progress+"%";
        }else {
            contentText="正在准备下载更新包";
        }

        Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(bean.getsFileDes()).setContentText(contentText)
        .setContentIntent(getDefalutIntent(PendingIntent.FLAG_IMMUTABLE)).setTicker(bean.getsFileDes())
        .setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setSmallIcon(bean.getLocalIconResourceId())
        .setProgress(100, progress, false);

        // 得到 Notification
        Notification notification = builder.build();

        mNotificationManager.notify(UPGRADE_DOWNLOAD_NOTIFY_ID, notification);
    }

    /**
     * 文件下载
     * @param bean
     */
    private void downLoadFile(final UpgradeDownLoadBean bean){
        // mkdirs creates any missing parent folders; its result is not checked, so a failure shows
        // up later as a download failure.
        File downFileFolder = new File(bean.getsFileFolder());
        if (!downFileFolder.exists()) {
            downFileFolder.mkdirs();
        }
        // Removes a file left by an earlier download so the new package is written fresh at the
        // same path.
        File delScreenFile = new File(downFileFolder.getAbsoluteFile() + File.separator + bean.getsFileName());
        if (delScreenFile.exists()) {
            delScreenFile.delete();
        }

        mAsyncHttpClient = new AsyncHttpClient();
        // A new client and handler are built per request, replacing the fields, so a second
        // request while one runs loses the reference to the first.
        fHandler = new FileHttpResponseHandler(bean.getsFileFolder(), bean.getsFileName()) {

            @Override
            public void onFailure(Throwable error, String content) {
                sendBroadcast(UPGRADE_DOWNLOAD_ERROR_ACTION,bean);
                mNotificationManager.cancel(UPGRADE_DOWNLOAD_NOTIFY_ID);
                // stopSelf triggers onDestroy, which cancels the notification again.
                stopSelf();
            }

            @Override
            public void onFinish() {
                // Only broadcasts; the notification and service lifetime are handled in onSuccess
                // and onFailure.
                sendBroadcast(UPGRADE_DOWNLOAD_FINISH_ACTION,bean);

            }

            @Override
            public void onProgress(long totalSize, long currentSize, long speed) {

                // Computed in float before truncation: 512 of 2048 bytes gives 25.0, shown as 25.
                float percent = currentSize*100.0F/totalSize;
                displayNotifcation(bean, (int)percent);
            }

            @Override
            public void onStart() {
                displayNotifcation(bean,0);
                sendBroadcast(UPGRADE_DOWNLOAD_START_ACTION,bean);
            }

            @Override
            public void onSuccess(byte[] binaryData) {
                sendBroadcast(UPGRADE_DOWNLOAD_SCUESS_ACTION,bean);
                mNotificationManager.cancel(UPGRADE_DOWNLOAD_NOTIFY_ID);
                // The installer is launched before stopSelf; it is a separate activity, so
                // stopping the service does not close it.
                setup(bean.getDownLoadFilePath());
                stopSelf();
            }
        };
        Toast.makeText(getApplicationContext(), "开始下载更新包...", Toast.LENGTH_SHORT).show();
        mAsyncHttpClient.download(bean.getDownloadURL(),fHandler);
    }


    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent with request code 1; the flags come from the caller, which passes
        // FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Start-only service: binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate");
        // 获得 NotificationManager 引用
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }


    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        mNotificationManager.cancel(UPGRADE_DOWNLOAD_NOTIFY_ID);
        super.onDestroy();

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can arrive when the system restarts the service; it is passed to the
        // default handling and no download starts.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);

        String action = intent.getAction();
        Log.v("UpgradeDownLoadService", "DownloadService.onStart - "+ action);
        if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
            // The bean is the serialized copy placed under EXTRA_DOWNLOAD_DATA by the sender;
            // other actions are ignored.
            UpgradeDownLoadBean downloadData = (UpgradeDownLoadBean) intent.getSerializableExtra(EXTRA_DOWNLOAD_DATA);
           downLoadFile(downloadData);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Overloads Context.sendBroadcast; setPackage limits delivery to receivers inside this app.
     * Each broadcast carries both the URL and the whole bean.
     */
    public void sendBroadcast(String action,UpgradeDownLoadBean bean){
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        Bundle  bundle = new Bundle();
        bundle.putString(UPGRADE_DOWNLOAD_URL,bean.getDownloadURL());
        bundle.putSerializable(UPGRADE_DOWNLOAD_FILEBEAN,bean);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }
    public void setup(String filePath) {
        Toast.makeText(getApplicationContext(), "更新包下载成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because a Service has no activity task to start the installer in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type makes ACTION_VIEW resolve to the system package installer.
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
